package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {

	public Context context;

	public Sprite renderer;
	public GL10 gl = null;

	public int animationTick;
	public float animationProgress;
	public float animationScale;

	public Random random = new Random();

	public int waitCounter = 0;
	public boolean animating5 = false;
	public boolean paused = false;

	public static int stageIndex = 0;

	public Sprite2 dragItem = null;
	public Sprite2 cursorCookie = null;

	public Sprite2 selected = null;

	public Sprite2 hintPiece = null;

	public Sprite2 hoverCookie = null;

	public boolean boardChanged2 = false;

	public boolean animating6 = false;

	public boolean visible = false;
	public int bonusIndex;

	public boolean animating7 = false;
	public static int comboCount = 0;
	public static int bonusCount = 0;

	public boolean cascading = false;

	public boolean animRunning = false;

	public SpriteAnimation bgLayerA = new SpriteAnimation();
	public SpriteAnimation bgLayerB = new SpriteAnimation();
	public SpriteAnimation bgLayerC = new SpriteAnimation();
	public SpriteAnimation bgLayerD = new SpriteAnimation();

	public SpriteAnimation[] tileSprites = new SpriteAnimation[10];

	public SpriteAnimation[] cellSlotsB = new SpriteAnimation[9];

	public SpriteAnimation cellFrameA = new SpriteAnimation();
	public SpriteAnimation cellImageMid = new SpriteAnimation();

	public SpriteAnimation bombMesh = new SpriteAnimation();
	public SpriteAnimation bombAnims = new SpriteAnimation();

	public SpriteAnimation cellFrameD = new SpriteAnimation();
	public SpriteAnimation cellO = new SpriteAnimation();

	public SpriteAnimation bannerImage = new SpriteAnimation();
	public SpriteAnimation badgeImage = new SpriteAnimation();
	public SpriteAnimation cellR = new SpriteAnimation();
	public SpriteAnimation backgroundLayer = new SpriteAnimation();
	public SpriteAnimation cellT = new SpriteAnimation();
	public SpriteAnimation cellU = new SpriteAnimation();

	public SpriteAnimation cellFrameH = new SpriteAnimation();

	public SpriteAnimation cellFrameI = new SpriteAnimation();

	public SpriteAnimation cellX = new SpriteAnimation();
	public SpriteAnimation cellY = new SpriteAnimation();
	public SpriteAnimation cellZ = new SpriteAnimation();

	public SpriteAnimation cellAa = new SpriteAnimation();
	public SpriteAnimation cellAb = new SpriteAnimation();
	public SpriteAnimation cellAc = new SpriteAnimation();

	public Sprite2 bigTile = new Sprite2();

	public SpriteAnimation cellAe = new SpriteAnimation();

	public SpriteAnimation bonusMainFrame = new SpriteAnimation();

	public int bonusStep = 0;

	public Sprite2 cellAp = new Sprite2();
	public static boolean paused2 = false;

	public static int busyTimer = 0;
	public static int bonusScore = 0;

	public static boolean hasBoosterA = false;

	private int comboCount4 = 0;
	public static int[] cellTimers;

	private int boardVersion = 0;

	public static boolean isSwapping = false;

	public boolean animating2 = false;
	public boolean cascadeLeftDone = false;

	public static int screenState;
	public static Sprite2 cursorItem;
	public static Sprite2 boardSprite;
	public static Sprite2 dragSprite;
	public static Sprite2 dropTargetSprite;
	public boolean cascadeRightDone = false;
	public boolean cascadeDownDone = false;

	public SpriteAnimation hudLeft = new SpriteAnimation();
	public SpriteAnimation gameUiTop2 = new SpriteAnimation();

	public SpriteAnimation bonusAnim = new SpriteAnimation();
	public SpriteAnimation comboAnim = new SpriteAnimation();

	Sprite2 backgroundSprite = new Sprite2();

	public static boolean comboActive;
	public static ArrayList<Sprite2> activeSprites = new ArrayList<>();
	public static ArrayList<Sprite2> boosterItems;

	public SpriteAnimation mainUiSprite5 = new SpriteAnimation();
	public SpriteAnimation background = new SpriteAnimation();

	public static boolean bonusStage = false;

	public static ArrayList<Sprite2> burstEffects2 = new ArrayList<>();
	public static ArrayList<Sprite2> boosterSprites = new ArrayList<>();
	public static ArrayList<Sprite2> bouncingTiles = new ArrayList<>();
	private static ArrayList<Sprite2> bonusSprites;
	public static String languageCode2;

	public static boolean finished = false;

	public static MediaPlayer musicPlayer2;
	public static MediaPlayer musicPlayer3;

	public static int frameRateLimit;

	public static int messageId = 0;

	/**
	 * Draws one frame for the current screenState: 0, 1 and 2 are menu screens that pause both
	 * music players, 4 draws a separate scene, and any other value runs the full board update. gl
	 * must be assigned first, because synchronizing on a null gl throws NullPointerException.
	 */
	public void render() {
		synchronized (gl) {

			updateScreen();

			Sprite.textRenderer.begin(renderer);

			if (screenState == 0) {

				if (musicPlayer2.isPlaying()) {
					musicPlayer2.pause();
				}
				if (musicPlayer3.isPlaying()) {
					musicPlayer3.pause();
				}

				cursorItem.updateActions(renderer);

			} else if (screenState == 1) {

				if (musicPlayer2.isPlaying()) {
					musicPlayer2.pause();
				}
				if (musicPlayer3.isPlaying()) {
					musicPlayer3.pause();
				}

				dragSprite.updateActions(renderer);
				dropTargetSprite.updateActions(renderer);

				btnPause.draw(gl, 0, renderer, null);
				btnRestart.draw(gl, 0, renderer, null);
				btnHome.draw(gl, 0, renderer, null);

				bannerSprite.draw(gl, 0, renderer, null);
				btnClose.draw(gl, 0, renderer, null);

			} else if (screenState == 2) {

				if (musicPlayer2.isPlaying()) {
					musicPlayer2.pause();
				}
				if (musicPlayer3.isPlaying()) {
					musicPlayer3.pause();
				}
				boardSprite.updateActions(renderer);

				if (gameOverFlag == false) {
					btnMenu.draw(gl, 0, renderer, null);
				} else {

					// frameRateLimit cycles through 0..80, which is 81 ticks, and each comboAnim
					// frame lasts 10 ticks. Frame 7 covers ticks 70..80, so it stays on screen for
					// 11 ticks. For example, tick 35 shows frame 3.
					if (frameRateLimit < 80) {

						frameRateLimit++;

					} else {

						frameRateLimit = 0;
					}

					// The combo frames are drawn only while boardSprite.state is 0 or 1. The
					// counter keeps advancing in other states, so the animation resumes mid-cycle.
					if (boardSprite.state == 0 || boardSprite.state == 1) {

						if (frameRateLimit >= 0 && frameRateLimit < 10) {
							comboAnim.drawAt(renderer, 360, 840, 0, 0);
						}

						else if (frameRateLimit >= 10 && frameRateLimit < 20) {
							comboAnim.drawAt(renderer, 360, 840, 1, 0);
						}

						else if (frameRateLimit >= 20 && frameRateLimit < 30) {
							comboAnim.drawAt(renderer, 360, 840, 2, 0);
						}

						else if (frameRateLimit >= 30 && frameRateLimit < 40) {
							comboAnim.drawAt(renderer, 360, 840, 3, 0);
						}

						else if (frameRateLimit >= 40 && frameRateLimit < 50) {
							comboAnim.drawAt(renderer, 360, 840, 4, 0);
						}

						else if (frameRateLimit >= 50 && frameRateLimit < 60) {
							comboAnim.drawAt(renderer, 360, 840, 5, 0);
						}

						else if (frameRateLimit >= 60 && frameRateLimit < 70) {
							comboAnim.drawAt(renderer, 360, 840, 6, 0);
						}

						else if (frameRateLimit >= 70 && frameRateLimit <= 80) {
							comboAnim.drawAt(renderer, 360, 840, 7, 0);
						}

					}
				}

				if (comboActive == false) {
					buttonW.draw(gl, 0, renderer, null);
				}

				drawNetworkErrorDialog();

			} else if (screenState == 4) {

				drawScene();

			} else {

				if (!isSwapping && !bmSyncing && bmSynced) {
				}

				renderer.moveTowards(0.0f, 0.0f, 1000.0f);

				boardChanged2 = false;

				// Fades the background in over the first 10 frames, adding 0.1 alpha per frame,
				// and then holds it at exactly 1 so float drift cannot push it past full opacity.
				if (animationTick < 10) {
					backgroundSprite.alpha += 0.1f;
					animationTick++;
				} else {
					backgroundSprite.alpha = 1;
				}

				backgroundSprite.updateActions(renderer);

				drawTiles();

				// busyTimer and bonusScore are cleared every frame before countSpecials and the
				// update calls run, so they hold only this frame's values. updateOverlays opens
				// its panel only when busyTimer is still 0.
				busyTimer = 0;
				bonusScore = 0;

				countSpecials();

				updateCells();

				mainUiSprite5.drawAt(renderer, 360, 110, 0, 0);
				renderColumns();
				renderRowCookies();
				drawScene2();

				countMoves();

				updateBadges();

				flagHintedItems();

				processPhaseTouches();

				resetCells();
				updateCookies();
				checkSwapResult();
				updateBursts();
				updateSweeps();
				updateEffects();
				updateFallingSprites();
				updateFadingCells();
				drawBonusIcons();
				drawScoreBoard();
				updateCellDrops();
				updateTileMatches();
				updateSpecialTiles();
				updateScorePopups();
				updateLineEffects();
				updateBombEffects();
				updateComboEffects();
				updateStarEffects();
				updateGoalPanel();
				updateMovePanel();
				updateItemButtons();
				updateBoosterEffects();
				updateHintEffects();
				updateShuffle();
				updateLevelClear();
				updateLevelFailed();
				updateTutorial();
				updateRewards();
				updateStarRating();
				updateParticles();
				updateFloatingText();
				updateTouchState();

				renderer.updatePosition();

				animRunning = false;
				drawTopBar();
				drawBottomBar();
				spawnAutoMoves();

				drawStageHints();

				drawPopups();

				// This sends message 0 on every frame for as long as MainActivity.purchaseDone
				// stays true.
				if (MainActivity.purchaseDone) {
					((MainActivity) context).resetHandler
							.sendEmptyMessage(0);
				}

				updateResultMenu();
				updatePauseMenu();

				Sprite.textRenderer.end(renderer);

			}

		}

	}

	private void checkBonusStage() {
		if (stageIndex == 8) {
		}
	}

	/**
	 * Shows a stage's hint image when comboCount4 equals cellTimers[stageIndex]. cellTimers must
	 * be set and hold at least 21 entries, because it is indexed up to stage 20.
	 */
	private void drawStageHints() {

		if (stageIndex == 1) {

			if (comboCount4 == cellTimers[stageIndex]) {
				cellSlotsB[0].drawAt(renderer, 360, 640, 0, 0);
			}

		} else if (stageIndex == 2) {

			if (comboCount4 == cellTimers[stageIndex]) {
				cellSlotsB[1].drawAt(renderer, 360, 640, 0, 0);
			}

		}

		else if (stageIndex == 4) {

			if (comboCount4 == cellTimers[stageIndex]) {
				cellSlotsB[2].drawAt(renderer, 360, 640, 0, 0);
			}

		}

		else if (stageIndex == 5) {

			if (comboCount4 == cellTimers[stageIndex]) {
				cellSlotsB[3].drawAt(renderer, 360, 640, 0, 0);
			}

		}

		else if (stageIndex == 6) {

			if (comboCount4 == cellTimers[stageIndex]) {

				// bonusIndex is incremented before the check, so the hint is drawn while the new
				// value is 1..149. That is 149 frames, after which it stays hidden. bonusIndex is
				// shared by stages 6, 7 and 20 and is not reset here.
				if (bonusIndex < 150) {
					bonusIndex++;
				}

				if (bonusIndex < 150) {
					cellSlotsB[4].drawAt(renderer, 360, 640, 0, 0);
				}
			}

		}

		else if (stageIndex == 7) {

			if (comboCount4 == cellTimers[stageIndex]) {

				if (bonusIndex < 150) {
					bonusIndex++;
				}

				if (bonusIndex < 150) {
					cellSlotsB[5].drawAt(renderer, 360, 1123, 0, 0);
				}
			}

		}

		else if (stageIndex == 8) {

			if (comboCount4 == cellTimers[stageIndex]) {
			}

		}

		else if (stageIndex == 15) {

			if (comboCount4 == cellTimers[stageIndex]) {
				cellSlotsB[7].drawAt(renderer, 360, 640, 0, 0);
			}

		}

		else if (stageIndex == 20) {

			if (comboCount4 == cellTimers[stageIndex]) {

				if (bonusIndex < 150) {
					bonusIndex++;
				}

				if (bonusIndex < 150) {
					cellSlotsB[8].drawAt(renderer, 360, 640, 0, 0);
				}
			}

		}

	}

	public static boolean bmSyncing = false;
	public static boolean bmSynced = false;

	/**
	 * Shows the modal message from sprite group comboEffect while finished is set. Sprite 3 is the
	 * dialog panel, so the group must already hold at least 4 sprites.
	 */
	private void drawNetworkErrorDialog() {
		if (finished) {

			cellAp.visible = false;
			cellAp.updateActions(renderer);
			comboEffect.activeSprites.get(3).animIndex = 0;
			comboEffect.drawAll(gl, renderer, Sprite.textRenderer);

			// Text is centred horizontally on the panel. The three lines sit 40 px apart, at half
			// the panel height minus 60, minus 20 and plus 20.
			int x = comboEffect.activeSprites.get(3).getWidth() / 2;
			int y1 = comboEffect.activeSprites.get(3).getHeight() / 2 - 60;
			int y2 = comboEffect.activeSprites.get(3).getHeight() / 2 - 20;
			int y3 = comboEffect.activeSprites.get(3).getHeight() / 2 + 20;

			// Only messageId 999 and 1000 have text. Any other id shows an empty panel that can
			// still be dismissed. The Korean strings are chosen when languageCode2 contains "ko",
			// and languageCode2 must be non-null.
			if (messageId == 999) {
				if (languageCode2.contains("ko")) {
					// 한글
					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y1,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"네트워크 오류", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y2,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"네트워크가 불안정합니다", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y3,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"게임을 종료합니다", 1);
				} else {
					// 영어
					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y1,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"Network Error", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y2,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"Network is unstable", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y3,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"Exiting the game", 1);
				}
			} else if (messageId == 1000) {
				if (languageCode2.contains("ko")) {
					// 한글
					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y1,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"디바이스가 변경되었습니다", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y2,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"데이터를 이전하였습니다", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y3,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"디바이스를 재시작해주세요", 1);
				} else {
					// 영어
					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y1,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"Device has been changed", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y2,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"Successfully transffered data", 1);

					Sprite.textRenderer.drawText(gl, renderer, comboEffect.activeSprites
									.get(3), x, y3,
							245.0f / 255.0f,
							225.0f / 255.0f,
							172.0f / 255.0f, 26,
							"Please restart", 1);
				}
			}

			for (int i = 0; i < comboEffect.activeSprites.size(); i++) {

				// Both buttons, linkIndex 1 and 2, behave the same: buttonState 101 marks a press.
				// For messages 999 and 1000, closing the dialog ends the process with
				// System.exit(0).
				if (comboEffect.activeSprites.get(i).linkIndex == 1) {
					if (comboEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						comboEffect.activeSprites.get(i).resetState();
						comboEffect.reset(renderer);
						finished = false;

						if (messageId == 999 || messageId == 1000) {
							System.exit(0);
						}
					}
				} else if (comboEffect.activeSprites.get(i).linkIndex == 2) {
					if (comboEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						comboEffect.activeSprites.get(i).resetState();
						comboEffect.reset(renderer);
						finished = false;

						if (messageId == 999 || messageId == 1000) {
							System.exit(0);
						}
					}
				}

			}

		}
	}

	public AnimatedSprite buttonW;
	public AnimatedSprite btnClose;
	public AnimatedSprite btnHome;
	public AnimatedSprite btnRestart;
	public AnimatedSprite bannerSprite;
	public AnimatedSprite btnPause;
	public AnimatedSprite btnMenu;
	public boolean gameOverFlag;

	public boolean animating4;
	public SpriteSheet bombEffect;

	public static boolean bombActive = false;

	public static boolean comboActive2 = false;

	public SpriteSheet comboEffect;

	public SpriteSheet creditUiLayout;

	/**
	 * The credit dialog opens while comboActive2 is set. Either button, linkIndex 1 or 2, plays
	 * the sound, resets the group and closes it.
	 */
	private void drawDeviceChangedDialog() {
		if (comboActive2) {

			cellAp.visible = false;
			cellAp.updateActions(renderer);

			creditUiLayout.drawAll(gl, renderer, Sprite.textRenderer);

			for (int i = 0; i < creditUiLayout.activeSprites.size(); i++) {

				if (creditUiLayout.activeSprites.get(i).linkIndex == 1) {
					if (creditUiLayout.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						creditUiLayout.activeSprites.get(i).resetState();
						creditUiLayout.reset(renderer);
						comboActive2 = false;
					}
				} else if (creditUiLayout.activeSprites.get(i).linkIndex == 2) {
					if (creditUiLayout.activeSprites.get(i).buttonState == 101) {
						if (creditUiLayout.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							creditUiLayout.activeSprites.get(i).resetState();
							creditUiLayout.reset(renderer);
							comboActive2 = false;
						}
					}
				}

			}

		}

		// The group is filled only when it is empty and only after drawing. It is therefore ready
		// from the next call on, even while the dialog is closed.
		if (creditUiLayout.activeSprites.size() == 0) {
			creditUiLayout.populateGroup(0, 0, 0.8f);
		}
	}

	/**
	 * Sprite 5's animIndex is a step value kept within 0..11. Button 2 steps it down and button 3
	 * steps it up, while buttons 1 and 4 both close the popup. The group must already be populated
	 * before bombActive is set, or get(5) throws.
	 */
	private void drawPausePopup() {
		if (bombActive) {

			cellAp.visible = false;
			cellAp.updateActions(renderer);

			bombEffect.drawAll(gl, renderer, Sprite.textRenderer);

			// disable the step buttons at the ends of the 0..11 range
			if (bombEffect.activeSprites.get(5).animIndex == 0) {
				bombEffect.activeSprites.get(2).enabled = false;
				bombEffect.activeSprites.get(3).enabled = true;
			} else if (bombEffect.activeSprites.get(5).animIndex == 11) {
				bombEffect.activeSprites.get(2).enabled = true;
				bombEffect.activeSprites.get(3).enabled = false;
			} else {
				bombEffect.activeSprites.get(2).enabled = true;
				bombEffect.activeSprites.get(3).enabled = true;
			}

			for (int i = 0; i < bombEffect.activeSprites.size(); i++) {

				if (bombEffect.activeSprites.get(i).linkIndex == 1) {
					if (bombEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						bombEffect.activeSprites.get(i).resetState();
						bombEffect.reset(renderer);
						bombActive = false;
					}
				} else if (bombEffect.activeSprites.get(i).linkIndex == 2) {
					if (bombEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						bombEffect.activeSprites.get(i).resetState();

						// This guard keeps animIndex from dropping below 0. The matching guard on
						// button 3 stops it at 11.
						if (bombEffect.activeSprites.get(5).animIndex >= 1) {
							bombEffect.activeSprites.get(5).animIndex--;
						}
					}
				} else if (bombEffect.activeSprites.get(i).linkIndex == 3) {
					if (bombEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						bombEffect.activeSprites.get(i).resetState();

						if (bombEffect.activeSprites.get(5).animIndex < 11) {
							bombEffect.activeSprites.get(5).animIndex++;
						}
					}
				}

				else if (bombEffect.activeSprites.get(i).linkIndex == 4) {
					if (bombEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						bombEffect.activeSprites.get(i).resetState();
						bombEffect.reset(renderer);
						bombActive = false;
					}
				}

			}

		}
		// The group is populated lazily and only when empty, so an existing selection is never
		// overwritten.
		if (bombEffect.activeSprites.size() == 0) {
			bombEffect.populateGroup(0, 0, 0.8f);
		}
	}

	/**
	 * Opens the booster panel only when the board is idle: every effect list is empty, animating4
	 * is clear and busyTimer is 0. boosterItems and bonusSprites must be non-null for the size
	 * checks.
	 */
	public void updateOverlays() {
		if (activeSprites.size() == 0 && burstEffects2.size() == 0
				&& boosterItems.size() == 0 && bonusSprites.size() == 0
				&& !animating4 && boosterSprites.size() == 0
				&& bouncingTiles.size() == 0 && busyTimer == 0) {

			if (hasBoosterA) {

				// On stage 1, a pending bonusStage resets the step value to 0. bonusStage is then
				// cleared on every stage, so this reset applies once per opening.
				if (stageIndex == 1) {
					if (bonusStage) {
						bombEffect.activeSprites.get(5).animIndex = 0;
					}
				}

				bonusStage = false;

				// disable the step buttons at the ends of the 0..11 range
				if (bombEffect.activeSprites.get(5).animIndex == 0) {
					bombEffect.activeSprites.get(2).enabled = false;
					bombEffect.activeSprites.get(3).enabled = true;
				} else if (bombEffect.activeSprites.get(5).animIndex == 11) {
					bombEffect.activeSprites.get(2).enabled = true;
					bombEffect.activeSprites.get(3).enabled = false;
				} else {
					bombEffect.activeSprites.get(2).enabled = true;
					bombEffect.activeSprites.get(3).enabled = true;
				}

				// The backdrop is drawn before the sprite group so that the panel appears on top
				// of it.
				background.drawAt(renderer, 360, 640, 0, 0);
				bombEffect.drawAll(gl, renderer, Sprite.textRenderer);

				// The buttons behave as in drawPausePopup, but closing clears hasBoosterA instead
				// of bombActive.
				for (int i = 0; i < bombEffect.activeSprites.size(); i++) {
					if (bombEffect.activeSprites.get(i).linkIndex == 1) {
						if (bombEffect.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							bombEffect.activeSprites.get(i).resetState();
							bombEffect.reset(renderer);
							hasBoosterA = false;
						}
					} else if (bombEffect.activeSprites.get(i).linkIndex == 2) {
						if (bombEffect.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							bombEffect.activeSprites.get(i).resetState();

							if (bombEffect.activeSprites.get(5).animIndex >= 1) {
								bombEffect.activeSprites.get(5).animIndex--;
							}
						}
					} else if (bombEffect.activeSprites.get(i).linkIndex == 3) {
						if (bombEffect.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							bombEffect.activeSprites.get(i).resetState();

							if (bombEffect.activeSprites.get(5).animIndex < 11) {
								bombEffect.activeSprites.get(5).animIndex++;
							}
						}
					}

					else if (bombEffect.activeSprites.get(i).linkIndex == 4) {
						if (bombEffect.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							bombEffect.activeSprites.get(i).resetState();
							bombEffect.reset(renderer);
							hasBoosterA = false;
						}
					}

				}

				if (hasBoosterA == false) {
				}

			}

			// This runs only when the board is idle. An empty group is therefore filled before
			// hasBoosterA first reads sprites 2, 3 and 5 on a later frame.
			if (bombEffect.activeSprites.size() == 0) {
				bombEffect.populateGroup(0, 0, 0.8f);
			}

			if (!isSwapping && !hasBoosterA && boardVersion <= 0) {
			}

		}
	}

}
