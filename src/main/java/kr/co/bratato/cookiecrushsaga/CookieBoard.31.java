package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen controller for the stage map and its pop-up panels. Most state is static so other screens
 * and handlers can raise flags such as messageId/finished that this frame loop reacts to.
 */
public class CookieBoard {

	public static MediaPlayer musicPlayer;
	public static MediaPlayer effectPlayer;
	public static boolean paused2 = false;
	public static int stageIndex = 0;
	public static int bonusCount2 = 0;
	public static int bonusCursor = 0;
	public static int[] boosterCounts = new int[5];
	public static int[] bonusTimers = new int[5];
	public static int bonusScore = 0;
	public static boolean finished = false;
	public static boolean comboActive2 = false;
	public static boolean bombActive = false;
	public static int messageId = 0;
	public static int pendingEvent = 0;
	public static int[] bonusType = new int[30];
	public static int[] bonusClaimed = new int[30];
	public static long[] bonusTime = new long[30];
	public static boolean isFirstRun = false;
	public static boolean helpShown = false;
	public static boolean bombBoosterUsed = false;
	public static boolean colorBoosterUsed = false;
	public static boolean isBoosterA = false;
	public static boolean isBoosterD = false;
	public static boolean boosterActive = false;
	public static boolean isMonsterAlive = false;
	public static boolean iceModeActive = false;
	public static boolean chocoModeActive = false;
	public static boolean isPlayingIntro = false;
	public static boolean isHintShown = false;
	public static boolean cookieDetailOpen = false;
	public static boolean newCookieOpen = false;
	public static boolean dropDone = false;
	public static boolean rouletteSpinning = false;
	public static ArrayList<Sprite2> levelList = new ArrayList<>();
	public static String playerName2;
	public static boolean canResetData;
	public static boolean gameOver;
	public static boolean hasPremium;
	public static boolean hintShown;
	public static boolean bonusActive2;
	public static int totalScore;
	public static int score;
	public static int bonusCell;
	public static int[] characterHp;
	public static int[] characterPower;
	public static int[] bonusCounts;
	public static int[] equippedItems;
	public static int activeCookieType;
	public static int activeCookieLevel;
	public static int coinCount;
	public static int[] stageScores;
	public static int myRankScore;
	public static int backdropCount;
	public static String[][][] rankRows;
	public static int myRank;
	public static int[] rankingTypes;
	public static int[] rankingCounts;
	public static int downloadState;
	public static long downloadedBytes;
	public static long downloadTotalBytes;
	public static int heartCount2;
	public static long heartMinusSaveTime;
	public static int[] characterSkill;
	public static int[] stageStars;
	public static ArrayList<AnimatedSprite> cellSprites2;
	public static ArrayList<AnimatedSprite> extraButtons;
	public static ArrayList<AnimatedSprite> stageIcons;
	public static ArrayList<AnimatedSprite> stageIconBacks;
	public static ArrayList<AnimatedSprite> stageIconFrames;
	public static int selectedCharacter;
	public static boolean rankingLoaded;
	public static boolean musicOn;
	public static boolean bgmCheckFlag;
	public static ArrayList<AnimatedSprite> activeCandies;
	public static ArrayList<AnimatedSprite> bottomBanners;
	public static int rewardIndex;
	public static ArrayList<AnimatedSprite> rankingRows;
	public static ArrayList<AnimatedSprite> rankingLabels;
	public static ArrayList<AnimatedSprite> messageRows;
	public static ArrayList<AnimatedSprite> messageLabels;
	public static ArrayList<AnimatedSprite> dialogSpritesA;
	public static ArrayList<AnimatedSprite> chocolateTiles;
	public static String languageCode2;
	public int animTarget;
	public int menuTimer;
	public int hintTimer;
	public int cascadeCount;
	public GL10 gl = null;
	public Random random = new Random();
	public int moveCount2 = 0;
	public boolean animating5 = false;
	public Sprite2 selected = null;
	public boolean boardChanged2 = false;
	public boolean visible = false;
	public boolean animating7 = false;
	public boolean active = false;
	public SpriteAnimation bgLayerA = new SpriteAnimation();
	public SpriteAnimation bgLayerB = new SpriteAnimation();
	public SpriteAnimation bgLayerC = new SpriteAnimation();
	public SpriteAnimation bgLayerD = new SpriteAnimation();
	public SpriteAnimation cellFrameA = new SpriteAnimation();
	public SpriteAnimation cellImageMid = new SpriteAnimation();
	public SpriteAnimation bombMesh = new SpriteAnimation();
	public SpriteAnimation heartDigits = new SpriteAnimation();
	public SpriteAnimation timerDigits = new SpriteAnimation();
	public SpriteAnimation scoreDigits = new SpriteAnimation();
	public SpriteAnimation coinDigits = new SpriteAnimation();
	public SpriteAnimation backgroundLayer = new SpriteAnimation();
	public SpriteAnimation numberFont = new SpriteAnimation();
	public SpriteAnimation bonusMainFrame = new SpriteAnimation();
	public Sprite2 dimOverlay = new Sprite2();
	public Sprite2 bonusSprite2 = new Sprite2();
	public AnimatedSprite[] boosters = new AnimatedSprite[5];
	public AnimatedSprite[] statusIcons = new AnimatedSprite[3];
	public AnimatedSprite[] statusButtons = new AnimatedSprite[3];
	public boolean animating = false;
	public boolean animating2 = false;
	public boolean animating3 = false;
	public float[] buttonScales = new float[5];
	public int noMatchTicks = 0;
	public boolean boardLocked = false;
	public SpriteAnimation overlayAnim = new SpriteAnimation();
	public SpriteAnimation highlightAnim = new SpriteAnimation();
	Sprite2 flyingCookie = new Sprite2();
	public int cellDelayB;
	public int rouletteStep;
	public int rouletteTicks;
	public SpriteAnimation backdropA;
	public SpriteAnimation backdropB;
	public SpriteAnimation[] backdropLayersA;
	public SpriteAnimation[] backdropLayersB;
	public Sprite2[] cellSprites;
	public AnimatedSprite[] cellLabels;
	private int charHp;
	private int charMaxHp;
	private int charPower;
	public boolean bonusOneUnlocked;
	public boolean bonusTwoUnlocked;
	public boolean bonusThreeUnlocked;
	public boolean hasBoosterTier1;
	public boolean hasBoosterTier2;
	public boolean bonusEnabled;
	public boolean hasBoosterTier4;
	private int charSkill;
	public AnimatedSprite bonusSprite1;
	public AnimatedSprite bonusSprite22;
	public AnimatedSprite bonusSprite3;

	/**
	 * Runs once per frame. It draws the map, handles taps, regenerates hearts, draws the counters,
	 * then drives whichever pop-up flags are set. The pop-up blocks run in a fixed order, so one
	 * drawn later paints over one drawn earlier in the same frame.
	 */
	public void drawScene() {
		for (int i = 0; i < levelList.size(); i++) {
			levelList.get(i).draw(renderer);
		}
		for (int i = 0; i < cellSprites2.size(); i++) {
			cellSprites2.get(i).render(gl, 1, renderer, null);
			checkTouch(cellSprites2.get(i));
		}
		for (int i = 0; i < extraButtons.size(); i++) {
			extraButtons.get(i).render(gl, 1, renderer, null);
			checkTouch(extraButtons.get(i));
		}
		for (int i = 0; i < activeCandies.size(); i++) {
			activeCandies.get(i).render(gl, 1, renderer, null);
			checkTouch(activeCandies.get(i));
		}
		for (int i = 1; i < bottomBanners.size(); i++) {
			bottomBanners.get(i).render(gl, 1, renderer, null);
			checkTouch(bottomBanners.get(i));
		}
		for (int i = 0; i < stageIcons.size(); i++) {
			stageIconBacks.get(i).render(gl, 1, renderer, null);
			stageIconFrames.get(i).render(gl, 1, renderer, null);
			stageIcons.get(i).render(gl, 1, renderer, null);
		}
		bonusSprite22.render(gl, 1, renderer, null);
		bonusSprite3.render(gl, 1, renderer, null);
		bonusSprite1.render(gl, 1, renderer, null);

		// Map taps are only handled when no pop-up flag is set. Otherwise a tap on an open panel
		// would also hit the stage icon underneath it.
		if (!isFirstRun && !isBoosterD && !dropDone && !boosterActive
				&& !isMonsterAlive && !iceModeActive && !isPlayingIntro
				&& !helpShown && !colorBoosterUsed && !isBoosterA
				&& !bombBoosterUsed && !chocoModeActive) {
			for (int i = 0; i < cellSprites2.size(); i++) {
				if (cellSprites2.get(i).state == 2) {
					if (cellSprites2.get(i).buttonState == 101) {
						playSound(2);
						cellSprites2.get(i).resetState();
						if (heartCount2 > 0) {
							if (gameOver) {
								// Stage numbers are 1-based: list position i is stage i + 1. Every
								// later stageStars[stageIndex - 1] lookup depends on this.
								stageIndex = i + 1;
								if (boosterPanel.activeSprites.size() > 0) {
									boosterPanel.reset(renderer);
								}
								buildStageRanking();
								boosterActive = true;
								animTarget = 100;
							} else if (i + 1 <= bonusCell) {
								stageIndex = i + 1;
								if (boosterPanel.activeSprites.size() > 0) {
									boosterPanel.reset(renderer);
								}
								buildStageRanking();
								boosterActive = true;
								animTarget = 100;
							}
						} else {
							// With no hearts left, the tap opens the heart shop (the
							// bombBoosterUsed block below) instead of the stage panel.
							bombBoosterUsed = true;
						}
					}
				}
			}
			for (int i = 0; i < activeCandies.size(); i++) {
				if (activeCandies.get(i).state == 2) {
					if (activeCandies.get(i).buttonState == 101) {
						playSound(2);
						activeCandies.get(i).resetState();
						// rewardIndex is the map page. In bonusActive2 mode it can advance to the
						// last levelList entry; otherwise it stops at page 3, and a further tap
						// raises message 43.
						if (bonusActive2) {
							if (rewardIndex < levelList.size() - 1) {
								rewardIndex++;
							}
						} else {
							if (rewardIndex < 3) {
								rewardIndex++;
							} else {
								messageId = 43;
								finished = true;
							}
						}
					}
				}
			}
			for (int i = 0; i < bottomBanners.size(); i++) {
				if (bottomBanners.get(i).state == 2) {
					if (bottomBanners.get(i).buttonState == 101) {
						playSound(2);
						bottomBanners.get(i).resetState();
						// Paging back stops at page 0, so rewardIndex never goes negative.
						if (rewardIndex > 0) {
							rewardIndex--;
						}
					}
				}
			}
		}

		// isPieceMoving means the camera should jump to the current stage's page. The very large
		// speed makes moveTowards arrive in one frame; the 50.0f in the else branch scrolls
		// gradually.
		if (isPieceMoving) {
			// A page holds 20 stages. For example, stage 20 gives (20-1)/20 = page 0 and stage 21
			// gives page 1. Stages 0 and 1 use stageIndex/20, which is also page 0.
			if (stageIndex < 2) {
				rewardIndex = stageIndex / 20;
			} else {
				rewardIndex = (stageIndex - 1) / 20;
			}
			renderer.moveTowards(renderer.posX, levelList.get(rewardIndex).top, 100000.0f);
			isPieceMoving = false;
		} else {
			renderer.moveTowards(renderer.posX, levelList.get(rewardIndex).top, 50.0f);
		}
		boosters[0].render(gl, 0, renderer, null);
		boosters[1].render(gl, 0, renderer, null);
		boosters[2].render(gl, 0, renderer, null);
		boosters[3].render(gl, 0, renderer, null);
		boosters[4].render(gl, 0, renderer, null);
		checkTouch(boosters[0]);
		checkTouch(boosters[1]);
		checkTouch(boosters[2]);
		checkTouch(boosters[3]);
		checkTouch(boosters[4]);

		statusIcons[0].render(gl, 0, renderer, null);
		statusIcons[1].render(gl, 0, renderer, null);
		statusIcons[2].render(gl, 0, renderer, null);

		statusButtons[0].render(gl, 0, renderer, null);
		statusButtons[1].render(gl, 0, renderer, null);
		statusButtons[2].render(gl, 0, renderer, null);

		// statusIcons[1] is drawn but never passed to checkTouch, so it does not react to taps
		// here.
		checkTouch(statusIcons[0]);
		checkTouch(statusIcons[2]);

		checkTouch(statusButtons[0]);
		checkTouch(statusButtons[1]);
		checkTouch(statusButtons[2]);

		//하트 충전: 1200초마다 하나씩, 최대 5개까지.
		long currentTimeMillis;
		// Stays 0 when hearts are full or no clock is running, so the countdown shows 00:00.
		long timeSeconds = 0;
		int minutes = 0;

		long lastHeartTime = heartMinusSaveTime;
		currentTimeMillis = System.currentTimeMillis();
		if (heartCount2 < 5 && heartMinusSaveTime != 0
				&& currentTimeMillis > lastHeartTime) {
			// Example: 2500 seconds elapsed gives 2 hearts (2500/1200). The countdown shows 1200 -
			// 2500 % 1200 = 1100 seconds, which is 18:20.
			long elapsedSeconds = (currentTimeMillis - lastHeartTime) / 1000;
			minutes = (int) elapsedSeconds / 1200;
			SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			if (minutes > 0) {
				if (heartCount2 < 5) {
					// The total is capped at 5 however long the app was closed. The new count is
					// written right away so a restart does not grant it twice.
					heartCount2 = heartCount2 + minutes;

					if (heartCount2 > 5) {
						heartCount2 = 5;
					}
					editor.putInt("c_m_heart_count", heartCount2);
					editor.commit();
				}
				// The period start moves to now, not to the end of the last full period. The
				// partial period already elapsed is dropped.
				heartMinusSaveTime = System.currentTimeMillis();
				editor.putLong("c_m_heart_minus_save_time", heartMinusSaveTime);
				editor.commit();
			}
			// Computed from the elapsed time before the reset above. In the frame that grants a
			// heart, the countdown therefore shows the remainder of the old period.
			timeSeconds = 1200 - (int) elapsedSeconds % 1200;
		}

		int minuteDisplay = (int) (timeSeconds / 60);
		int secondDisplay = (int) (timeSeconds % 60);

		// At 1000 or more, only the last three digits are shown; for example, 1234 displays as
		// 234.
		if (heartCount2 >= 1000) {
			heartDigits.drawDigit(renderer, 30, 55, 0, (heartCount2 % 1000) / 100, true);
			heartDigits.drawDigit(renderer, 44, 55, 0, (heartCount2 % 100) / 10, true);
			heartDigits.drawDigit(renderer, 58, 55, 0, heartCount2 % 10, true);
		} else if (heartCount2 >= 100) {
			heartDigits.drawDigit(renderer, 30, 55, 0, heartCount2 / 100, true);
			heartDigits.drawDigit(renderer, 44, 55, 0, (heartCount2 % 100) / 10, true);
			heartDigits.drawDigit(renderer, 58, 55, 0, heartCount2 % 10, true);
		} else if (heartCount2 >= 10) {
			heartDigits.drawDigit(renderer, 38, 55, 0, heartCount2 / 10, true);
			heartDigits.drawDigit(renderer, 52, 55, 0, heartCount2 % 10, true);
		} else {
			heartDigits.drawDigit(renderer, 45, 55, 0, heartCount2, true);
		}

		// Shows MM:SS. The middle glyph uses frame 1, which is the separator image, not a digit.
		timerDigits.drawDigit(renderer, 90, 55, 0, minuteDisplay / 10, true);
		timerDigits.drawDigit(renderer, 105, 55, 0, minuteDisplay % 10, true);
		timerDigits.drawDigit(renderer, 120, 55, 1, 0L, true);
		timerDigits.drawDigit(renderer, 135, 55, 0, secondDisplay / 10, true);
		timerDigits.drawDigit(renderer, 150, 55, 0, secondDisplay % 10, true);

		// The score has six digit slots, right-aligned at x 390. Each threshold hides leading
		// zeros: 4071 draws 4, 0, 7, 1 from x 345. At 1,000,000 or more, the first slot shows a
		// two-digit quotient.
		if (totalScore >= 100000) {
			scoreDigits.drawDigit(renderer, 315, 55, 0, totalScore / 100000, true);
		}
		if (totalScore >= 10000) {
			scoreDigits.drawDigit(renderer, 330, 55, 0, (totalScore % 100000) / 10000, true);
		}
		if (totalScore >= 1000) {
			scoreDigits.drawDigit(renderer, 345, 55, 0, (totalScore % 10000) / 1000, true);
		}

		if (totalScore >= 100) {
			scoreDigits.drawDigit(renderer, 360, 55, 0, (totalScore % 1000) / 100, true);
		}
		if (totalScore >= 10) {
			scoreDigits.drawDigit(renderer, 375, 55, 0, (totalScore % 100) / 10, true);
		}
		scoreDigits.drawDigit(renderer, 390, 55, 0, totalScore % 10, true);

		// Coins use four slots ending at x 565, with the same leading-zero rule as the score.
		if (coinCount >= 1000) {
			coinDigits.drawDigit(renderer, 520, 55, 0, coinCount / 1000, true);
		}
		if (coinCount >= 100) {
			coinDigits.drawDigit(renderer, 535, 55, 0, (coinCount % 1000) / 100, true);
		}
		if (coinCount >= 10) {
			coinDigits.drawDigit(renderer, 550, 55, 0, (coinCount % 100) / 10, true);
		}
		coinDigits.drawDigit(renderer, 565, 55, 0, coinCount % 10, true);

		if (animating) {
		}

		// Stage info panel. Every stageStars/stageScores access below uses stageIndex - 1, so
		// stageIndex must be at least 1 while this panel is open.
		if (boosterActive) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			if (selectedCharacter == 1) {

				boosterPanel.activeSprites.get(5).animIndex = 0;
				// At 20 or more stars, frame 1 is shown on the character badge; below that, frame
				// 0.
				if (stageStars[stageIndex - 1] >= 20) {
					boosterPanel.activeSprites.get(5).frameTime = 1;
				} else {
					boosterPanel.activeSprites.get(5).frameTime = 0;
				}
			} else if (selectedCharacter == 2) {
				boosterPanel.activeSprites.get(5).animIndex = 1;

				if (stageStars[stageIndex - 1] >= 20) {
					boosterPanel.activeSprites.get(5).frameTime = 1;
				} else {
					boosterPanel.activeSprites.get(5).frameTime = 0;
				}
			}

			// Equipped item codes come in bands of five (11-15, 21-25, 31-35, 41-45). Each band
			// selects one icon. Codes outside every band leave the previous animIndex unchanged.
			if (equippedItems[0] == 0) {
				boosterPanel.activeSprites.get(6).animIndex = 0;
			} else if (equippedItems[0] >= 11 && equippedItems[0] <= 15) {
				boosterPanel.activeSprites.get(6).animIndex = 1;
			} else if (equippedItems[0] >= 21 && equippedItems[0] <= 25) {
				boosterPanel.activeSprites.get(6).animIndex = 2;
			} else if (equippedItems[0] >= 31 && equippedItems[0] <= 35) {
				boosterPanel.activeSprites.get(6).animIndex = 3;
			} else if (equippedItems[0] >= 41 && equippedItems[0] <= 45) {
				boosterPanel.activeSprites.get(6).animIndex = 4;
			}

			if (equippedItems[1] == 0) {
				boosterPanel.activeSprites.get(7).animIndex = 0;
			} else if (equippedItems[1] >= 11 && equippedItems[1] <= 15) {
				boosterPanel.activeSprites.get(7).animIndex = 1;
			} else if (equippedItems[1] >= 21 && equippedItems[1] <= 25) {
				boosterPanel.activeSprites.get(7).animIndex = 2;
			} else if (equippedItems[1] >= 31 && equippedItems[1] <= 35) {
				boosterPanel.activeSprites.get(7).animIndex = 3;
			} else if (equippedItems[1] >= 41 && equippedItems[1] <= 45) {
				boosterPanel.activeSprites.get(7).animIndex = 4;
			}

			if (stageScores[stageIndex - 1] >= 10000) {
				boosterPanel.activeSprites.get(20).animIndex = 3;
			} else {
				boosterPanel.activeSprites.get(20).animIndex = 2;
			}

			// Stars fill four meters of five frames each. Up to 9 stars add one frame per star.
			// From 10 on, each pair of stars adds one frame. Example: 13 stars gives 5, 5, 1, 0,
			// and 30 or more fills all four.
			if (stageStars[stageIndex - 1] == 0) {
				boosterPanel.activeSprites.get(16).frameTime = 0;
				boosterPanel.activeSprites.get(17).frameTime = 0;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 1) {
				boosterPanel.activeSprites.get(16).frameTime = 1;
				boosterPanel.activeSprites.get(17).frameTime = 0;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 2) {
				boosterPanel.activeSprites.get(16).frameTime = 2;
				boosterPanel.activeSprites.get(17).frameTime = 0;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 3) {
				boosterPanel.activeSprites.get(16).frameTime = 3;
				boosterPanel.activeSprites.get(17).frameTime = 0;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 4) {
				boosterPanel.activeSprites.get(16).frameTime = 4;
				boosterPanel.activeSprites.get(17).frameTime = 0;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 5) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 0;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 6) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 1;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 7) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 2;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 8) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 3;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 9) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 4;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 10 || stageStars[stageIndex - 1] == 11) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 0;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 12 || stageStars[stageIndex - 1] == 13) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 1;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 14 || stageStars[stageIndex - 1] == 15) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 2;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 16 || stageStars[stageIndex - 1] == 17) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 3;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 18 || stageStars[stageIndex - 1] == 19) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 4;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 20 || stageStars[stageIndex - 1] == 21) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 5;
				boosterPanel.activeSprites.get(19).frameTime = 0;

			} else if (stageStars[stageIndex - 1] == 22 || stageStars[stageIndex - 1] == 23) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 5;
				boosterPanel.activeSprites.get(19).frameTime = 1;

			} else if (stageStars[stageIndex - 1] == 24 || stageStars[stageIndex - 1] == 25) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 5;
				boosterPanel.activeSprites.get(19).frameTime = 2;

			} else if (stageStars[stageIndex - 1] == 26 || stageStars[stageIndex - 1] == 27) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 5;
				boosterPanel.activeSprites.get(19).frameTime = 3;

			} else if (stageStars[stageIndex - 1] == 28 || stageStars[stageIndex - 1] == 29) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 5;
				boosterPanel.activeSprites.get(19).frameTime = 4;

			} else if (stageStars[stageIndex - 1] >= 30) {
				boosterPanel.activeSprites.get(16).frameTime = 5;
				boosterPanel.activeSprites.get(17).frameTime = 5;
				boosterPanel.activeSprites.get(18).frameTime = 5;
				boosterPanel.activeSprites.get(19).frameTime = 5;
			}

			// Three digit sprites show the stage number; for example, 127 gives frames 1, 2, 7.
			// Stages above 999 wrap the hundreds digit.
			boosterPanel.activeSprites.get(21).frameTime = stageIndex / 100;
			boosterPanel.activeSprites.get(22).frameTime = (stageIndex % 100) / 10;
			boosterPanel.activeSprites.get(23).frameTime = stageIndex % 10;

			// While animTarget is between 1 and 29 the panel is still opening, so the number stays
			// hidden. Afterwards, leading-zero digits are hidden by size.
			if (animTarget >= 1 && animTarget < 30) {
				boosterPanel.activeSprites.get(21).visible = false;
				boosterPanel.activeSprites.get(22).visible = false;
				boosterPanel.activeSprites.get(23).visible = false;
			} else if (animTarget >= 30 || animTarget == 0) {
				if (stageIndex >= 100) {
					boosterPanel.activeSprites.get(21).visible = true;
					boosterPanel.activeSprites.get(22).visible = true;
					boosterPanel.activeSprites.get(23).visible = true;
				} else if (stageIndex < 100 && stageIndex >= 10) {
					boosterPanel.activeSprites.get(21).visible = false;
					boosterPanel.activeSprites.get(22).visible = true;
					boosterPanel.activeSprites.get(23).visible = true;
				} else {
					boosterPanel.activeSprites.get(21).visible = false;
					boosterPanel.activeSprites.get(22).visible = false;
					boosterPanel.activeSprites.get(23).visible = true;
				}
			}

			// Opening is set to 100, so this counter runs up to 1001 and then stops. That keeps
			// the "> 10" and ">= 30" tests true without the value growing further.
			if (animTarget > 0 && animTarget <= 1000) {
				animTarget++;
			}

			boosterPanel.draw(gl, renderer, Sprite.textRenderer);

			for (int i = 0; i < chocolateTiles.size(); i++) {
				// At tick 1, the rows are reset to half alpha. From tick 11 on, they fade in by
				// 0.05 per frame, reaching full alpha after about 10 frames.
				if (animTarget == 1) {
					dialogSpritesA.get(i).visible = false;
					dialogSpritesA.get(i).fade = 0.5f;

					chocolateTiles.get(i).visible = false;
					chocolateTiles.get(i).fade = 0.5f;
				} else if (animTarget > 10) {
					if (dialogSpritesA.get(i).fade < 1.0f) {
						dialogSpritesA.get(i).fade = dialogSpritesA.get(i).fade + 0.05f;
					}
					if (chocolateTiles.get(i).fade < 1.0f) {
						chocolateTiles.get(i).fade = chocolateTiles.get(i).fade + 0.05f;
					}
					dialogSpritesA.get(i).visible = true;
					chocolateTiles.get(i).visible = true;
				} else {
					dialogSpritesA.get(i).visible = false;
					chocolateTiles.get(i).visible = false;
				}
				dialogSpritesA.get(i).render(gl, 0, renderer, Sprite.textRenderer);
				chocolateTiles.get(i).render(gl, 0, renderer, Sprite.textRenderer);
			}

			// Only stage 8 draws bonusSprite2, and only between ticks 101 and 299 of the panel
			// counter.
			if (stageIndex == 8) {
				if (animTarget > 100 && animTarget < 300) {
					bonusSprite2.visible = false;
					bonusSprite2.draw(renderer);
				}
			}

			for (int j = 0; j < boosterPanel.activeSprites.size(); j++) {
				// linkIndex identifies the button: 1 closes, 20 starts the stage, 2/3/4/11 open
				// other panels, 12 buys, and 13-15 toggle extras. Tap buttons react to buttonState
				// 101; toggles react to 103.
				if (boosterPanel.activeSprites.get(j).linkIndex == 1) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();
						boosterPanel.reset(renderer);
						boosterActive = false;
						animTarget = 0;
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 20) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();
						boosterPanel.reset(renderer);
						boosterActive = false;
						animTarget = 0;
						// Star count sets the booster tiers for the run. Tiers are cumulative: 5
						// stars unlocks tier 1, 10 adds tier 2, 20 adds the bonus, 30 adds tier 4.
						// Below 5 stars, all are off.
						if (stageStars[stageIndex - 1] >= 5 &&
								stageStars[stageIndex - 1] < 10) {
							hasBoosterTier1 = true;
							hasBoosterTier2 = false;
							bonusEnabled = false;
							hasBoosterTier4 = false;
						} else if (stageStars[stageIndex - 1] >= 10 &&
								stageStars[stageIndex - 1] < 20) {
							hasBoosterTier1 = true;
							hasBoosterTier2 = true;
							bonusEnabled = false;
							hasBoosterTier4 = false;
						} else if (stageStars[stageIndex - 1] >= 20 &&
								stageStars[stageIndex - 1] < 30) {
							hasBoosterTier1 = true;
							hasBoosterTier2 = true;
							bonusEnabled = true;
							hasBoosterTier4 = false;
						} else if (stageStars[stageIndex - 1] >= 30) {
							hasBoosterTier1 = true;
							hasBoosterTier2 = true;
							bonusEnabled = true;
							hasBoosterTier4 = true;
						} else {
							hasBoosterTier1 = false;
							hasBoosterTier2 = false;
							bonusEnabled = false;
							hasBoosterTier4 = false;
						}

						SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						// Starting a stage costs one heart, saved immediately. The count is not
						// checked here; the map tap only opens this panel when hearts are above 0.
						heartCount2--;
						editor.putInt("c_m_heart_count", heartCount2);
						editor.commit();

						// The regeneration clock starts only when the count first drops below the
						// cap of 5. When hearts are already below 5, the running period keeps its
						// start time.
						if (heartCount2 == 4) {
							heartMinusSaveTime = System.currentTimeMillis();
							editor.putLong("c_m_heart_minus_save_time", heartMinusSaveTime);
							editor.commit();
						}

						// Each enabled extra costs coins at start (6, 12, 12). The same amounts
						// are summed in the affordability checks for buttons 12-15, so changing a
						// price means changing it in every place.
						if (bonusOneUnlocked) {
							coinCount = coinCount - 6;
							score = score + 6;
							((MainActivity) context).dbHandler.sendEmptyMessage(58);
						}

						if (bonusTwoUnlocked) {
							coinCount = coinCount - 12;
							score = score + 12;
							((MainActivity) context).dbHandler.sendEmptyMessage(59);
						}

						if (bonusThreeUnlocked) {
							coinCount = coinCount - 12;
							score = score + 12;
							((MainActivity) context).dbHandler.sendEmptyMessage(60);
						}

						playSound(16);

						// These stage numbers show a one-off message before play. In that case
						// retryStage is not called from here.
						if (stageIndex == 3) {
							messageId = 34;
							finished = true;
						} else if (stageIndex == 15) {
							messageId = 35;
							finished = true;
						} else if (stageIndex == 9) {
							messageId = 36;
							finished = true;
						} else if (stageIndex == 35) {
							messageId = 39;
							finished = true;
						} else if (stageIndex == 31) {
							messageId = 37;
							finished = true;
						} else if (stageIndex == 25) {
							messageId = 41;
							finished = true;
						} else if (stageIndex == 27) {
							messageId = 40;
							finished = true;
						} else if (stageIndex == 41) {
							messageId = 42;
							finished = true;
						} else if (stageIndex == 45) {
							messageId = 38;
							finished = true;
						} else {
							retryStage();
						}
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 2) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();
						iceModeActive = true;
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 3) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();
						isHintShown = false;
						isPlayingIntro = true;
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 4) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();
						isHintShown = true;
						isPlayingIntro = true;
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 11) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();
						chocoModeActive = true;
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 12) {
					if (boosterPanel.activeSprites.get(j).buttonState == 101) {
						checkTouch(boosterPanel.activeSprites.get(j));
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();

						// Total coins already committed to the enabled extras.
						int usedStamina = 0;

						if (bonusOneUnlocked) {
							usedStamina = usedStamina + 6;
						}
						if (bonusTwoUnlocked) {
							usedStamina = usedStamina + 12;
						}
						if (bonusThreeUnlocked) {
							usedStamina = usedStamina + 12;
						}

						if (stageStars[stageIndex - 1] >= 30) {
							messageId = 3;
							finished = true;
						} else {
							// Needs 10 coins plus the committed extras. Example: with all three
							// extras on, 6 + 12 + 12 = 30, so 40 coins are needed.
							if (coinCount >= usedStamina + 10) {
								messageId = 2;
								finished = true;
							} else {
								messageId = 19;
								finished = true;
							}
						}
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 13) {
					// Toggle buttons report 103. frameTime is the new toggle position: 0 is off
					// and 1 is on.
					if (boosterPanel.activeSprites.get(j).buttonState == 103) {

						playSound(2);

						boosterPanel.activeSprites.get(j).resetState();

						// Counts the other two extras only, because this toggle's own cost of 6 is
						// added in the check below.
						int usedStamina = 0;
						if (bonusTwoUnlocked) {
							usedStamina = usedStamina + 12;
						}
						if (bonusThreeUnlocked) {
							usedStamina = usedStamina + 12;
						}

						if (boosterPanel.activeSprites.get(j).frameTime == 0) {
							bonusOneUnlocked = false;

							SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = Pref.edit();
							editor.putBoolean("c_Char_Special_Rolipop_Create_Flag", bonusOneUnlocked);
							editor.commit();
						} else if (boosterPanel.activeSprites.get(j).frameTime == 1) {
							if (coinCount >= usedStamina + 6) {
								bonusOneUnlocked = true;

								SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = Pref.edit();
								editor.putBoolean("c_Char_Special_Rolipop_Create_Flag", bonusOneUnlocked);
								editor.commit();
							} else {
								// When coins are short, the toggle is snapped back to off and
								// message 20 explains why. The saved flag is left unchanged.
								boosterPanel.activeSprites.get(j).frameTime = 0;
								messageId = 20;
								finished = true;
							}
						}
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 14) {
					if (boosterPanel.activeSprites.get(j).buttonState == 103) {
						playSound(2);
						boosterPanel.activeSprites.get(j).resetState();

						int usedStamina = 0;

						if (bonusOneUnlocked) {
							usedStamina = usedStamina + 6;
						}

						if (bonusThreeUnlocked) {
							usedStamina = usedStamina + 12;
						}

						if (boosterPanel.activeSprites.get(j).frameTime == 0) {
							bonusTwoUnlocked = false;

							SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = Pref.edit();
							editor.putBoolean("c_Char_Shiled2_Flag", bonusTwoUnlocked);
							editor.commit();
						} else if (boosterPanel.activeSprites.get(j).frameTime == 1) {
							if (coinCount >= usedStamina + 12) {
								bonusTwoUnlocked = true;

								SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = Pref.edit();
								editor.putBoolean("c_Char_Shiled2_Flag", bonusTwoUnlocked);
								editor.commit();
							} else {
								boosterPanel.activeSprites.get(j).frameTime = 0;
								messageId = 21;
								finished = true;
							}
						}
					}
				} else if (boosterPanel.activeSprites.get(j).linkIndex == 15) {
					if (boosterPanel.activeSprites.get(j).buttonState == 103) {

						playSound(2);

						boosterPanel.activeSprites.get(j).resetState();

						int usedStamina = 0;

						if (bonusOneUnlocked) {
							usedStamina = usedStamina + 6;
						}
						if (bonusTwoUnlocked) {
							usedStamina = usedStamina + 12;
						}

						if (boosterPanel.activeSprites.get(j).frameTime == 0) {
							bonusThreeUnlocked = false;

							SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = Pref.edit();
							editor.putBoolean("c_Char_Skill_TimeUp_Flag", bonusThreeUnlocked);
							editor.commit();
						} else if (boosterPanel.activeSprites.get(j).frameTime == 1) {
							if (coinCount >= usedStamina + 12) {
								bonusThreeUnlocked = true;

								SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = Pref.edit();
								editor.putBoolean("c_Char_Skill_TimeUp_Flag", bonusThreeUnlocked);
								editor.commit();
							} else {
								boosterPanel.activeSprites.get(j).frameTime = 0;
								messageId = 22;
								finished = true;
							}
						}
					}
				}
			}
		}
		if (boosterPanel.activeSprites.size() == 0) {
		}

		if (iceModeActive) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			// Without premium, the character-switch buttons (sprites 2 and 3) show only past stage
			// 40. The handlers below use the same bonusCell > 40 test.
			if (!hasPremium) {
				if (bonusCell > 40) {
					cakeEffect.activeSprites.get(2).visible = true;
					cakeEffect.activeSprites.get(3).visible = true;
				} else {
					cakeEffect.activeSprites.get(2).visible = false;
					cakeEffect.activeSprites.get(3).visible = false;
				}

			}
			cakeEffect.draw(gl, renderer, Sprite.textRenderer);

			if (hintTimer == 1 || hintTimer <= 35) {
			}

			// Same opening counter pattern as animTarget, capped at 1001.
			if (hintTimer > 0 && hintTimer <= 1000) {
				hintTimer++;
			}

			if (selectedCharacter == 1) {
				cakeEffect.activeSprites.get(4).animIndex = 0;
				cakeEffect.activeSprites.get(5).animIndex = 0;
				cakeEffect.activeSprites.get(6).animIndex = 0;
			} else if (selectedCharacter == 2) {
				cakeEffect.activeSprites.get(4).animIndex = 1;
				cakeEffect.activeSprites.get(5).animIndex = 1;
				cakeEffect.activeSprites.get(6).animIndex = 1;
			}

			for (int i = 0; i < cakeEffect.activeSprites.size(); i++) {
				if (cakeEffect.activeSprites.get(i).linkIndex == 1) {
					if (cakeEffect.activeSprites.get(i).buttonState == 101) {

						hintTimer = 0;
						playSound(2);
						cakeEffect.activeSprites.get(i).resetState();
						cakeEffect.reset(renderer);
						cakeEffect.populateGroup(0, 0, 0.8f);
						((MainActivity) context).dbHandler.sendEmptyMessage(5);
						iceModeActive = false;
					}
				} else if (cakeEffect.activeSprites.get(i).linkIndex == 2) {
					if (cakeEffect.activeSprites.get(i).buttonState == 101) {
						cakeEffect.activeSprites.get(i).resetState();

						// Switching character copies that character's hp, power and skill into the
						// charX fields and saves the choice. Tapping the already selected
						// character changes nothing.
						if (hasPremium) {
							if (selectedCharacter == 2) {
								selectedCharacter = 1;
								charHp = characterHp[0];
								charMaxHp = characterHp[0];
								charPower = characterPower[0];
								charSkill = characterSkill[0];

								SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = Pref.edit();
								editor.putInt("c_Stage_Select_Character", selectedCharacter);
								editor.commit();
							}
						} else {
							if (bonusCell > 40) {
								playSound(2);
								if (selectedCharacter == 2) {
									selectedCharacter = 1;
									charHp = characterHp[0];
									charMaxHp = characterHp[0];
									charPower = characterPower[0];
									charSkill = characterSkill[0];

									SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = Pref.edit();
									editor.putInt("c_Stage_Select_Character", selectedCharacter);
									editor.commit();
								}
							}
						}
					}
				} else if (cakeEffect.activeSprites.get(i).linkIndex == 3) {
					if (cakeEffect.activeSprites.get(i).buttonState == 101) {
						cakeEffect.activeSprites.get(i).resetState();

						if (hasPremium) {
							if (selectedCharacter == 1) {
								selectedCharacter = 2;
								charHp = characterHp[1];
								charMaxHp = characterHp[1];
								charPower = characterPower[1];
								charSkill = characterSkill[1];

								SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = Pref.edit();
								editor.putInt("c_Stage_Select_Character", selectedCharacter);
								editor.commit();
							}
						} else {
							if (bonusCell > 40)
								if (selectedCharacter == 1) {
									playSound(2);
									selectedCharacter = 2;
									charHp = characterHp[1];
									charMaxHp = characterHp[1];
									charPower = characterPower[1];
									charSkill = characterSkill[1];

									SharedPreferences Pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = Pref.edit();
									editor.putInt("c_Stage_Select_Character", selectedCharacter);
									editor.commit();
								}
						}
					}
				}
			}
		}
		// Panels are rebuilt lazily: an empty sprite list after reset is filled again in the same
		// frame so the next open has buttons.
		if (cakeEffect.activeSprites.size() == 0) {
			cakeEffect.populateGroup(0, 0, 0.8f);
		}

		if (newCookieOpen) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			// Text positions are relative to sprite 3's centre: a title line and two description
			// lines 42 and 40 pixels apart.
			int textOffsetX = marshmallowEffect.activeSprites.get(3).getWidth() / 2 + 65;
			int textOffsetY = marshmallowEffect.activeSprites.get(3).getHeight() / 2 - 62;
			int textOffsetY2 = marshmallowEffect.activeSprites.get(3).getHeight() / 2 - 20;
			int textOffsetY3 = marshmallowEffect.activeSprites.get(3).getHeight() / 2 + 20;

			marshmallowEffect.activeSprites.get(3).animIndex = cellDelayB;

			// Collection count bands: 0, 1-2, 3-4, 5-7, 8-11, and 12 or more. The description
			// texts below use the same bands to pick their percentage.
			if (bonusCounts[cellDelayB] == 0) {
				marshmallowEffect.activeSprites.get(4).animIndex = 0;
			} else if (bonusCounts[cellDelayB] >= 1 && bonusCounts[cellDelayB] <= 2) {
				marshmallowEffect.activeSprites.get(4).animIndex = 1;
			} else if (bonusCounts[cellDelayB] >= 3 && bonusCounts[cellDelayB] <= 4) {
				marshmallowEffect.activeSprites.get(4).animIndex = 2;
			} else if (bonusCounts[cellDelayB] >= 5 && bonusCounts[cellDelayB] <= 7) {
				marshmallowEffect.activeSprites.get(4).animIndex = 3;
			} else if (bonusCounts[cellDelayB] >= 8 && bonusCounts[cellDelayB] <= 11) {
				marshmallowEffect.activeSprites.get(4).animIndex = 4;
			} else if (bonusCounts[cellDelayB] >= 12) {
				marshmallowEffect.activeSprites.get(4).animIndex = 5;
			}

			// Counts 0-12 map to sprite frames one by one, skipping frames 3, 7 and 12. Counts
			// above 12 keep the previous frame.
			if (bonusCounts[cellDelayB] == 0) {
				marshmallowEffect.activeSprites.get(5).animIndex = 0;
			} else if (bonusCounts[cellDelayB] == 1) {
				marshmallowEffect.activeSprites.get(5).animIndex = 1;
			} else if (bonusCounts[cellDelayB] == 2) {
				marshmallowEffect.activeSprites.get(5).animIndex = 2;
			} else if (bonusCounts[cellDelayB] == 3) {
				marshmallowEffect.activeSprites.get(5).animIndex = 1;
			} else if (bonusCounts[cellDelayB] == 4) {
				marshmallowEffect.activeSprites.get(5).animIndex = 2;
			} else if (bonusCounts[cellDelayB] == 5) {
				marshmallowEffect.activeSprites.get(5).animIndex = 4;
			} else if (bonusCounts[cellDelayB] == 6) {
				marshmallowEffect.activeSprites.get(5).animIndex = 5;
			} else if (bonusCounts[cellDelayB] == 7) {
				marshmallowEffect.activeSprites.get(5).animIndex = 6;
			} else if (bonusCounts[cellDelayB] == 8) {
				marshmallowEffect.activeSprites.get(5).animIndex = 8;
			} else if (bonusCounts[cellDelayB] == 9) {
				marshmallowEffect.activeSprites.get(5).animIndex = 9;
			} else if (bonusCounts[cellDelayB] == 10) {
				marshmallowEffect.activeSprites.get(5).animIndex = 10;
			} else if (bonusCounts[cellDelayB] == 11) {
				marshmallowEffect.activeSprites.get(5).animIndex = 11;
			} else if (bonusCounts[cellDelayB] == 12) {
				marshmallowEffect.activeSprites.get(5).animIndex = 13;
			}

			marshmallowEffect.draw(gl, renderer, Sprite.textRenderer);

			// cascadeCount is set to 1 when the panel opens and counts up each frame. Text appears
			// from frame 6 on, so it does not show on the panel before the panel itself.
			if (cascadeCount != 1) {
				if (cascadeCount > 5) {
					if (cellDelayB == 0) {
						// Korean text is used when the language code contains "ko"; English is
						// used otherwise.
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "우주선맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Spaceship cookie", 1);
						}
						if (bonusCounts[cellDelayB] >= 1 && bonusCounts[cellDelayB] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(3.3%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 3 && bonusCounts[cellDelayB] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(4%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 5 && bonusCounts[cellDelayB] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(5%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 8 && bonusCounts[cellDelayB] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(6.7%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "10% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(10%)", 1);
							}
						}
					} else if (cellDelayB == 1) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "물고기맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Fishy cookie", 1);
						}
						if (bonusCounts[cellDelayB] >= 1 && bonusCounts[cellDelayB] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(3.3%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 3 && bonusCounts[cellDelayB] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(4%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 5 && bonusCounts[cellDelayB] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(5%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 8 && bonusCounts[cellDelayB] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(6.7%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "10% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(10%)", 1);
							}
						}
					} else if (cellDelayB == 2) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "고양이맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Kitty cookie", 1);
						}
						if (bonusCounts[cellDelayB] >= 1 && bonusCounts[cellDelayB] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "2.8% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(2.8%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 3 && bonusCounts[cellDelayB] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(3.3%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 5 && bonusCounts[cellDelayB] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(4%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 8 && bonusCounts[cellDelayB] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(5%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(6.7%)", 1);
							}
						}
					} else if (cellDelayB == 3) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "나무맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Tree cookie", 1);
						}
						if (bonusCounts[cellDelayB] >= 1 && bonusCounts[cellDelayB] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(3.3%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 3 && bonusCounts[cellDelayB] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(4%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 5 && bonusCounts[cellDelayB] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(5%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 8 && bonusCounts[cellDelayB] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(6.7%)", 1);
							}
						} else if (bonusCounts[cellDelayB] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "10% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(10%)", 1);
							}
						}
					}
				}
			}

			// Counter capped at 1001, like the other panel timers.
			if (cascadeCount > 0 && cascadeCount <= 1000) {
				cascadeCount++;
			}

			for (int i = 0; i < marshmallowEffect.activeSprites.size(); i++) {
				if (marshmallowEffect.activeSprites.get(i).linkIndex == 1) {
					if (marshmallowEffect.activeSprites.get(i).buttonState == 101) {
						cascadeCount = 0;
						playSound(2);
						marshmallowEffect.activeSprites.get(i).resetState();
						marshmallowEffect.reset(renderer);
						marshmallowEffect.populateGroup(0, 0, 0.8f);
						newCookieOpen = false;
					}
				}
				if (marshmallowEffect.activeSprites.get(i).linkIndex == 2) {
					if (marshmallowEffect.activeSprites.get(i).buttonState == 101) {
						cascadeCount = 0;
						playSound(2);
						marshmallowEffect.activeSprites.get(i).resetState();
						marshmallowEffect.reset(renderer);
						marshmallowEffect.populateGroup(0, 0, 0.8f);
						newCookieOpen = false;
					}
				}
			}
		}

		if (chocoModeActive) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			candyWheelEffect.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < candyWheelEffect.activeSprites.size(); i++) {
				if (candyWheelEffect.activeSprites.get(i).linkIndex == 1) {
					if (candyWheelEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						candyWheelEffect.activeSprites.get(i).resetState();
						candyWheelEffect.reset(renderer);
						candyWheelEffect.populateGroup(0, 0, 0.8f);
						chocoModeActive = false;
					}
				}
				if (candyWheelEffect.activeSprites.get(i).linkIndex == 2) {
					if (candyWheelEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						candyWheelEffect.activeSprites.get(i).resetState();
						candyWheelEffect.reset(renderer);
						candyWheelEffect.populateGroup(0, 0, 0.8f);
						chocoModeActive = false;
					}
				}
			}
		}
		if (candyWheelEffect.activeSprites.size() == 0) {
			candyWheelEffect.populateGroup(0, 0, 0.8f);
		}

		if (isPlayingIntro) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			// Panel sprites come in three rows of four (offsets 2, 6 and 10), one column per
			// cookie type. A count of 0 shows the locked frame.
			for (int i = 0; i < 4; i++) {
				if (bonusCounts[i] == 0) {
					collectionPanel.activeSprites.get(i + 2).animIndex = 0;
				} else if (bonusCounts[i] > 0) {
					collectionPanel.activeSprites.get(i + 2).animIndex = i + 1;
				}
			}
			for (int i = 0; i < 4; i++) {
				if (bonusCounts[i] == 0) {
					collectionPanel.activeSprites.get(i + 6).animIndex = 0;
				} else if (bonusCounts[i] >= 1 && bonusCounts[i] <= 2) {
					collectionPanel.activeSprites.get(i + 6).animIndex = 1;
				} else if (bonusCounts[i] >= 3 && bonusCounts[i] <= 4) {
					collectionPanel.activeSprites.get(i + 6).animIndex = 2;
				} else if (bonusCounts[i] >= 5 && bonusCounts[i] <= 7) {
					collectionPanel.activeSprites.get(i + 6).animIndex = 3;
				} else if (bonusCounts[i] >= 8 && bonusCounts[i] <= 11) {
					collectionPanel.activeSprites.get(i + 6).animIndex = 4;
				} else if (bonusCounts[i] >= 12) {
					collectionPanel.activeSprites.get(i + 6).animIndex = 5;
				}
			}
			for (int i = 0; i < 4; i++) {
				if (bonusCounts[i] == 0) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 0;
				} else if (bonusCounts[i] == 1) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 1;
				} else if (bonusCounts[i] == 2) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 2;
				} else if (bonusCounts[i] == 3) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 1;
				} else if (bonusCounts[i] == 4) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 2;
				} else if (bonusCounts[i] == 5) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 4;
				} else if (bonusCounts[i] == 6) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 5;
				} else if (bonusCounts[i] == 7) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 6;
				} else if (bonusCounts[i] == 8) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 8;
				} else if (bonusCounts[i] == 9) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 9;
				} else if (bonusCounts[i] == 10) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 10;
				} else if (bonusCounts[i] == 11) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 11;
				} else if (bonusCounts[i] == 12) {
					collectionPanel.activeSprites.get(i + 10).animIndex = 13;
				}
			}
			collectionPanel.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < collectionPanel.activeSprites.size(); i++) {
				if (collectionPanel.activeSprites.get(i).linkIndex == 1 && collectionPanel.activeSprites.get(i).buttonState == 101) {
					hintTimer = 0;
					playSound(2);
					collectionPanel.activeSprites.get(i).resetState();
					collectionPanel.reset(renderer);
					collectionPanel.populateGroup(0, 0, 0.8f);
					isPlayingIntro = false;
				}
				if (collectionPanel.activeSprites.get(i).linkIndex == 6 && collectionPanel.activeSprites.get(i).buttonState == 101) {
					playSound(2);
					collectionPanel.activeSprites.get(i).resetState();
					// A detail view opens only for cookies already collected. activeCookieType is
					// 1-based, which is why the detail block uses activeCookieType - 1.
					if (bonusCounts[0] > 0) {
						activeCookieType = 1;
						activeCookieLevel = bonusCounts[0];
						marshmallowEffect.activeSprites.get(2).animIndex = 1;
						cookieDetailOpen = true;
						cascadeCount = 1;
					}
				}
				if (collectionPanel.activeSprites.get(i).linkIndex == 7 && collectionPanel.activeSprites.get(i).buttonState == 101) {
					playSound(2);
					collectionPanel.activeSprites.get(i).resetState();
					if (bonusCounts[1] > 0) {
						activeCookieType = 2;
						activeCookieLevel = bonusCounts[1];
						marshmallowEffect.activeSprites.get(2).animIndex = 1;
						cookieDetailOpen = true;
						cascadeCount = 1;
					}
				}
				if (collectionPanel.activeSprites.get(i).linkIndex == 8 && collectionPanel.activeSprites.get(i).buttonState == 101) {
					playSound(2);
					collectionPanel.activeSprites.get(i).resetState();
					if (bonusCounts[2] > 0) {
						activeCookieType = 3;
						activeCookieLevel = bonusCounts[2];
						marshmallowEffect.activeSprites.get(2).animIndex = 1;
						cookieDetailOpen = true;
						cascadeCount = 1;
					}
				}
				if (collectionPanel.activeSprites.get(i).linkIndex == 9 && collectionPanel.activeSprites.get(i).buttonState == 101) {
					playSound(2);
					collectionPanel.activeSprites.get(i).resetState();
					if (bonusCounts[3] > 0) {
						activeCookieType = 4;
						activeCookieLevel = bonusCounts[3];
						marshmallowEffect.activeSprites.get(2).animIndex = 1;
						cookieDetailOpen = true;
						cascadeCount = 1;
					}
				}
			}
		}
		if (collectionPanel.activeSprites.size() == 0) {
			collectionPanel.populateGroup(0, 0, 0.8f);
		}

		if (cookieDetailOpen) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			int textOffsetX = marshmallowEffect.activeSprites.get(3).getWidth() / 2 + 65;
			int textOffsetY = marshmallowEffect.activeSprites.get(3).getHeight() / 2 - 62;
			int textOffsetY2 = marshmallowEffect.activeSprites.get(3).getHeight() / 2 - 20;
			int textOffsetY3 = marshmallowEffect.activeSprites.get(3).getHeight() / 2 + 20;

			// This block mirrors the newCookieOpen block but is keyed by activeCookieType instead
			// of the roulette result cellDelayB.
			marshmallowEffect.activeSprites.get(3).animIndex = activeCookieType - 1;

			if (activeCookieLevel == 0) {
				marshmallowEffect.activeSprites.get(4).animIndex = 0;
			} else if (activeCookieLevel >= 1 && activeCookieLevel <= 2) {
				marshmallowEffect.activeSprites.get(4).animIndex = 1;
			} else if (activeCookieLevel >= 3 && activeCookieLevel <= 4) {
				marshmallowEffect.activeSprites.get(4).animIndex = 2;
			} else if (activeCookieLevel >= 5 && activeCookieLevel <= 7) {
				marshmallowEffect.activeSprites.get(4).animIndex = 3;
			} else if (activeCookieLevel >= 8 && activeCookieLevel <= 11) {
				marshmallowEffect.activeSprites.get(4).animIndex = 4;
			} else if (activeCookieLevel >= 12) {
				marshmallowEffect.activeSprites.get(4).animIndex = 5;
			}

			if (activeCookieLevel == 0) {
				marshmallowEffect.activeSprites.get(5).animIndex = 0;
			} else if (activeCookieLevel == 1) {
				marshmallowEffect.activeSprites.get(5).animIndex = 1;
			} else if (activeCookieLevel == 2) {
				marshmallowEffect.activeSprites.get(5).animIndex = 2;
			} else if (activeCookieLevel == 3) {
				marshmallowEffect.activeSprites.get(5).animIndex = 1;
			} else if (activeCookieLevel == 4) {
				marshmallowEffect.activeSprites.get(5).animIndex = 2;
			} else if (activeCookieLevel == 5) {
				marshmallowEffect.activeSprites.get(5).animIndex = 4;
			} else if (activeCookieLevel == 6) {
				marshmallowEffect.activeSprites.get(5).animIndex = 5;
			} else if (activeCookieLevel == 7) {
				marshmallowEffect.activeSprites.get(5).animIndex = 6;
			} else if (activeCookieLevel == 8) {
				marshmallowEffect.activeSprites.get(5).animIndex = 8;
			} else if (activeCookieLevel == 9) {
				marshmallowEffect.activeSprites.get(5).animIndex = 9;
			} else if (activeCookieLevel == 10) {
				marshmallowEffect.activeSprites.get(5).animIndex = 10;
			} else if (activeCookieLevel == 11) {
				marshmallowEffect.activeSprites.get(5).animIndex = 11;
			} else if (activeCookieLevel == 12) {
				marshmallowEffect.activeSprites.get(5).animIndex = 13;
			}

			marshmallowEffect.draw(gl, renderer, Sprite.textRenderer);

			if (cascadeCount != 1) {
				if (cascadeCount > 5) {
					if (activeCookieType - 1 == 0) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "우주선맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Spaceship cookie", 1);
						}
						if (bonusCounts[activeCookieType - 1] >= 1 && bonusCounts[activeCookieType - 1] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(3.3%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 3 && bonusCounts[activeCookieType - 1] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(4%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 5 && bonusCounts[activeCookieType - 1] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(5%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 8 && bonusCounts[activeCookieType - 1] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(6.7%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "10% 확률로 가로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Horizontal", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(10%)", 1);
							}
						}
					} else if (activeCookieType - 1 == 1) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "물고기맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Fishy cookie", 1);
						}
						if (bonusCounts[activeCookieType - 1] >= 1 && bonusCounts[activeCookieType - 1] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(3.3%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 3 && bonusCounts[activeCookieType - 1] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(4%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 5 && bonusCounts[activeCookieType - 1] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(5%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 8 && bonusCounts[activeCookieType - 1] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(6.7%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "10% 확률로 세로줄무늬", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create Vertical", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Striped Fruit(10%)", 1);
							}
						}
					} else if (activeCookieType - 1 == 2) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "고양이맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Kitty cookie", 1);
						}
						if (bonusCounts[activeCookieType - 1] >= 1 && bonusCounts[activeCookieType - 1] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "2.8% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(2.8%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 3 && bonusCounts[activeCookieType - 1] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(3.3%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 5 && bonusCounts[activeCookieType - 1] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(4%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 8 && bonusCounts[activeCookieType - 1] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(5%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "별과일을 생성합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Create StarFruit", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(6.7%)", 1);
							}
						}
					} else if (activeCookieType - 1 == 3) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "나무맛 쿠키", 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY,
									245f / 255f, 225f / 255f, 172f / 255f, 28, "Tree cookie", 1);
						}
						if (bonusCounts[activeCookieType - 1] >= 1 && bonusCounts[activeCookieType - 1] <= 2) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "3.3% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(3.3%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 3 && bonusCounts[activeCookieType - 1] <= 4) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "4% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(4%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 5 && bonusCounts[activeCookieType - 1] <= 7) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "5% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(5%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 8 && bonusCounts[activeCookieType - 1] <= 11) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "6.7% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(6.7%)", 1);
							}
						} else if (bonusCounts[activeCookieType - 1] >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "10% 확률로", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "체력을 회복합니다", 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY2,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "Regenerates Health", 1);
								Sprite.textRenderer.drawText(gl, renderer, marshmallowEffect.activeSprites.get(3), textOffsetX, textOffsetY3,
										245f / 255f, 225f / 255f, 172f / 255f, 24, "(10%)", 1);
							}
						}
					}
				}
			}

			if (cascadeCount > 0 && cascadeCount <= 1000) {
				cascadeCount++;
			}

			for (int i = 0; i < marshmallowEffect.activeSprites.size(); i++) {
				if (marshmallowEffect.activeSprites.get(i).linkIndex == 1) {
					if (marshmallowEffect.activeSprites.get(i).buttonState == 101) {
						cascadeCount = 0;
						playSound(2);
						marshmallowEffect.activeSprites.get(i).resetState();
						marshmallowEffect.reset(renderer);
						marshmallowEffect.populateGroup(0, 0, 0.8f);
						cookieDetailOpen = false;
					}
				}
				if (marshmallowEffect.activeSprites.get(i).linkIndex == 2) {
					if (marshmallowEffect.activeSprites.get(i).buttonState == 101) {
						cascadeCount = 0;
						playSound(2);
						marshmallowEffect.activeSprites.get(i).resetState();
						// Confirming applies the cookie and then closes both the detail view and
						// the collection panel underneath it.
						applyCookie(isHintShown, activeCookieType - 1);
						marshmallowEffect.reset(renderer);
						marshmallowEffect.populateGroup(0, 0, 0.8f);
						cookieDetailOpen = false;
						collectionPanel.reset(renderer);
						collectionPanel.populateGroup(0, 0, 0.8f);
						isPlayingIntro = false;
					}
				}
			}
		}
		if (marshmallowEffect.activeSprites.size() == 0) {
			marshmallowEffect.populateGroup(0, 0, 0.8f);
		}

		if (isMonsterAlive) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			resultPanel.draw(gl, renderer, Sprite.textRenderer);
			// Row count is the loaded ranking size when one exists; otherwise it is a single row
			// for the player. It is always at least 1, so cellSprites and cellLabels need at least
			// that many entries.
			int rowCount = rankingLoaded && rankingTypes[stageIndex - 1] > 0 && rankingCounts[stageIndex - 1] > 0
					? rankingCounts[stageIndex - 1] : rankingLoaded && rankingTypes[stageIndex - 1] == 0 ? 1 : 1;
			for (int i = 0; i < rowCount; i++) {
				// menuTimer drives the row fade-in like animTarget does for the other lists. It
				// uses 20 ticks instead of 10 and the same 0.05 step per frame.
				if (menuTimer == 1) {
					cellSprites[i].enabled = false;
					cellSprites[i].alpha = 0.5f;
					cellLabels[i].visible = false;
					cellLabels[i].fade = 0.5f;
				} else if (menuTimer > 20) {
					if (cellSprites[i].alpha < 1.0f) {
						cellSprites[i].alpha = cellSprites[i].alpha + 0.05f;
					}
					if (cellLabels[i].fade < 1.0f) {
						cellLabels[i].fade = cellLabels[i].fade + 0.05f;
					}
					cellSprites[i].enabled = true;
					cellLabels[i].visible = true;
					if (rankingLoaded && rankingTypes[stageIndex - 1] > 0) {
						Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 20.0f,
								0.24313726f, 0.078431375f, 0.039215688f, 22.0f, rankRows[stageIndex - 1][i][1], 1);
						Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 60.0f,
								0.24313726f, 0.078431375f, 0.039215688f, 28.0f, "" + rankRows[stageIndex - 1][i][3], 1);
					} else if (rankingLoaded && rankingTypes[stageIndex - 1] == 0) {
						// Names of 12 or more characters are cut to their first 11 so they fit the
						// row. Shorter names are shown whole.
						if (playerName2.length() >= 12) {
							String shortName = playerName2.substring(0, 11);
							Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 20.0f,
									0.24313726f, 0.078431375f, 0.039215688f, 22.0f, shortName, 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 20.0f,
									0.24313726f, 0.078431375f, 0.039215688f, 22.0f, playerName2, 1);
						}
						Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 60.0f,
								0.24313726f, 0.078431375f, 0.039215688f, 28.0f, "" + stageScores[stageIndex - 1], 1);
					} else {
						if (playerName2.length() >= 12) {
							String shortName = playerName2.substring(0, 11);
							Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 20.0f,
									0.24313726f, 0.078431375f, 0.039215688f, 22.0f, shortName, 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 20.0f,
									0.24313726f, 0.078431375f, 0.039215688f, 22.0f, playerName2, 1);
						}
						Sprite.textRenderer.drawText(gl, renderer, cellLabels[i], 180.0f, 60.0f,
								0.24313726f, 0.078431375f, 0.039215688f, 28.0f, "" + stageScores[stageIndex - 1], 1);
					}
				} else {
					cellSprites[i].enabled = false;
					cellLabels[i].visible = false;
				}
				cellSprites[i].draw(renderer);
				cellLabels[i].render(gl, 0, renderer, Sprite.textRenderer);
			}
			if (menuTimer > 0 && menuTimer <= 1000) {
				menuTimer++;
			}
			for (int i = 0; i < resultPanel.activeSprites.size(); i++) {
				if (resultPanel.activeSprites.get(i).linkIndex == 1 && resultPanel.activeSprites.get(i).buttonState == 101) {
					menuTimer = 0;
					playSound(2);
					resultPanel.activeSprites.get(i).resetState();
					resultPanel.reset(renderer);
					resultPanel.populateGroup(0, 0, 0.8f);
					isMonsterAlive = false;
					// Both result buttons advance to the next stage and open its info panel. Stage
					// numbers are clamped to 195. Outside bonusActive2, advancing stops once stage
					// 80 is reached.
					if (bonusActive2) {
						stageIndex++;
						if (stageIndex >= 196) {
							stageIndex = 195;
						} else {
							if (boosterPanel.activeSprites.size() > 0) {
								boosterPanel.reset(renderer);
							}
							buildStageRanking();
							boosterActive = true;
							animTarget = 100;
						}
					} else if (stageIndex < 80) {
						stageIndex++;
						if (stageIndex >= 196) {
							stageIndex = 195;
						} else {
							if (boosterPanel.activeSprites.size() > 0) {
								boosterPanel.reset(renderer);
							}
							buildStageRanking();
							boosterActive = true;
							animTarget = 100;
						}
					}
				}
				if (resultPanel.activeSprites.get(i).linkIndex == 2 && resultPanel.activeSprites.get(i).buttonState == 101) {
					menuTimer = 0;
					playSound(2);
					resultPanel.activeSprites.get(i).resetState();
					resultPanel.reset(renderer);
					resultPanel.populateGroup(0, 0, 0.8f);
					isMonsterAlive = false;
					if (bonusActive2) {
						stageIndex++;
						if (stageIndex >= 196) {
							stageIndex = 195;
						} else {
							if (boosterPanel.activeSprites.size() > 0) {
								boosterPanel.reset(renderer);
							}
							buildStageRanking();
							boosterActive = true;
							animTarget = 100;
						}
					} else if (stageIndex < 80) {
						stageIndex++;
						if (stageIndex >= 196) {
							stageIndex = 195;
						} else {
							if (boosterPanel.activeSprites.size() > 0) {
								boosterPanel.reset(renderer);
							}
							buildStageRanking();
							boosterActive = true;
							animTarget = 100;
						}
					}
				}
			}
		}
		if (resultPanel.activeSprites.size() == 0) {
			resultPanel.populateGroup(0, 0, 0.8f);
		}

		if (isFirstRun) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			int textX = settingsPanel.activeSprites.get(7).getWidth() / 2;
			int textY = settingsPanel.activeSprites.get(7).getHeight() / 2;
			settingsPanel.draw(gl, renderer, Sprite.textRenderer);
			// 다운로드 진행률 표시
			if (downloadState == 1) {
				if (hintShown) {
					Sprite.textRenderer.drawText(gl, renderer, settingsPanel.activeSprites.get(7), textX, textY - 15.5f,
							245f / 255f, 225f / 255f, 172f / 255f, 31.0f, " " + (int) (downloadedBytes * 25L / downloadTotalBytes), 1);
				}
			} else if (downloadState == 2) {
				if (hintShown) {
					Sprite.textRenderer.drawText(gl, renderer, settingsPanel.activeSprites.get(7), textX, textY - 15.5f,
							245f / 255f, 225f / 255f, 172f / 255f, 31.0f, " " + (int) (downloadedBytes * 50L / downloadTotalBytes), 1);
				}
			} else if (downloadState == 3) {
				finishDownload();
				reloadStageData();
				downloadState = 0;
			} else if (downloadedBytes > 0L) {
				if (hintShown) {
					Sprite.textRenderer.drawText(gl, renderer, settingsPanel.activeSprites.get(7), textX, textY - 15.5f,
							245f / 255f, 225f / 255f, 172f / 255f, 31.0f, "100", 1);
				}
			} else if (downloadedBytes == 0L && hintShown) {
				Sprite.textRenderer.drawText(gl, renderer, settingsPanel.activeSprites.get(7), textX, textY - 15.5f,
						245f / 255f, 225f / 255f, 172f / 255f, 31.0f, "0", 1);
			}
			if (!hintShown) {
				Sprite.textRenderer.drawText(gl, renderer, settingsPanel.activeSprites.get(7), textX, textY - 15.5f,
						245f / 255f, 225f / 255f, 172f / 255f, 31.0f, "Version 1.1.1", 1);
			}
			for (int i = 0; i < settingsPanel.activeSprites.size(); i++) {
				if (settingsPanel.activeSprites.get(i).linkIndex == 1) {
					if (settingsPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						settingsPanel.activeSprites.get(i).resetState();
						settingsPanel.reset(renderer);
						isFirstRun = false;
					}
				} else if (settingsPanel.activeSprites.get(i).linkIndex == 4) {
					if (settingsPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						settingsPanel.activeSprites.get(i).resetState();
						if (canResetData) {
							// Resets the first 1000 stages. stageScores and stageStars must
							// therefore hold at least 1000 entries.
							for (int j = 0; j < 1000; j++) {
								stageScores[j] = 0;
								stageStars[j] = 0;
							}
						} else {
							bombActive = true;
						}
					}
				} else if (settingsPanel.activeSprites.get(i).linkIndex == 5) {
					if (settingsPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						settingsPanel.activeSprites.get(i).resetState();
						if (hintShown) {
							((MainActivity) context).accountHandler.sendEmptyMessage(0);
						} else {
							comboActive2 = true;
						}
					}
				} else if (settingsPanel.activeSprites.get(i).linkIndex == 6) {
					if (settingsPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						settingsPanel.activeSprites.get(i).resetState();
						if (hintShown) {
							((MainActivity) context).exitHandler.sendEmptyMessage(0);
						} else {
							// Without hintShown there is no exit handler path, so the process is
							// ended directly.
							System.exit(0);
						}
					}
				} else if (settingsPanel.activeSprites.get(i).linkIndex == 2) {
					if (settingsPanel.activeSprites.get(i).buttonState == 103) {
						playSound(2);
						settingsPanel.activeSprites.get(i).resetState();
						// frameTime 0 means the sound toggle is now on. The main menu's matching
						// toggle (sprite 4) is synced so both screens agree.
						if (settingsPanel.activeSprites.get(i).frameTime == 0.0f) {
							musicOn = true;
							effectPlayer.start();
							effectPlayer.seekTo(0);
							SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putBoolean("c_audio_check_flag", musicOn);
							editor.commit();
							if (mainMenuPanel.activeSprites.size() == 0) {
								mainMenuPanel.populateGroup(0, 0, 0.8f);
							}
							if (musicOn) {
								mainMenuPanel.activeSprites.get(4).frameTime = 0.0f;
							} else {
								mainMenuPanel.activeSprites.get(4).frameTime = 1.0f;
							}
						} else if (settingsPanel.activeSprites.get(i).frameTime == 1.0f) {
							musicOn = false;
							if (musicPlayer.isPlaying()) {
								musicPlayer.pause();
							}
							if (effectPlayer.isPlaying()) {
								effectPlayer.pause();
							}
							SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putBoolean("c_audio_check_flag", musicOn);
							editor.commit();
							if (mainMenuPanel.activeSprites.size() == 0) {
								mainMenuPanel.populateGroup(0, 0, 0.8f);
							}
							if (musicOn) {
								mainMenuPanel.activeSprites.get(4).frameTime = 0.0f;
							} else {
								mainMenuPanel.activeSprites.get(4).frameTime = 1.0f;
							}
						}
					}
				} else if (settingsPanel.activeSprites.get(i).linkIndex == 3 && settingsPanel.activeSprites.get(i).buttonState == 103) {
					playSound(2);
					settingsPanel.activeSprites.get(i).resetState();
					// Same toggle pattern for background music, saved as c_bgm_check_flag and
					// mirrored on main menu sprite 5.
					if (settingsPanel.activeSprites.get(i).frameTime == 0.0f) {
						bgmCheckFlag = true;
						SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("c_bgm_check_flag", bgmCheckFlag);
						editor.commit();
						if (mainMenuPanel.activeSprites.size() == 0) {
							mainMenuPanel.populateGroup(0, 0, 0.8f);
						}
						if (bgmCheckFlag) {
							mainMenuPanel.activeSprites.get(5).frameTime = 0.0f;
						} else {
							mainMenuPanel.activeSprites.get(5).frameTime = 1.0f;
						}
					} else if (settingsPanel.activeSprites.get(i).frameTime == 1.0f) {
						bgmCheckFlag = false;
						SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("c_bgm_check_flag", bgmCheckFlag);
						editor.commit();
						if (mainMenuPanel.activeSprites.size() == 0) {
							mainMenuPanel.populateGroup(0, 0, 0.8f);
						}
						if (bgmCheckFlag) {
							mainMenuPanel.activeSprites.get(5).frameTime = 0.0f;
						} else {
							mainMenuPanel.activeSprites.get(5).frameTime = 1.0f;
						}
					}
				}
			}
			if (!isFirstRun) {
			}
		} else {
			// Leaving settings clears the shown byte count, so reopening starts from the "0" label
			// unless a new download updates it.
			downloadedBytes = 0L;
		}
		// After a rebuild, the toggle frames are set from the saved flags. Otherwise a fresh panel
		// would show the default position.
		if (settingsPanel.activeSprites.size() == 0) {
			settingsPanel.populateGroup(0, 0, 0.8f);
			if (musicOn) {
				settingsPanel.activeSprites.get(2).frameTime = 0.0f;
			} else {
				settingsPanel.activeSprites.get(2).frameTime = 1.0f;
			}
			if (bgmCheckFlag) {
				settingsPanel.activeSprites.get(3).frameTime = 0.0f;
			} else {
				settingsPanel.activeSprites.get(3).frameTime = 1.0f;
			}
		}

		if (colorBoosterUsed) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			shopPanel.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < shopPanel.activeSprites.size(); i++) {
				if (shopPanel.activeSprites.get(i).linkIndex == 1) {
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
						shopPanel.reset(renderer);
						shopPanel.populateGroup(0, 0, 0.8f);
						colorBoosterUsed = false;
					}
				} else if (shopPanel.activeSprites.get(i).linkIndex == 2) {
					// Purchase buttons pass codes 11-15 to purchaseHandler. Button 7 only plays
					// the click sound.
					checkTouch(shopPanel.activeSprites.get(i));
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
						((MainActivity) context).purchaseHandler.sendEmptyMessage(11);
					}
				} else if (shopPanel.activeSprites.get(i).linkIndex == 3) {
					checkTouch(shopPanel.activeSprites.get(i));
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
						((MainActivity) context).purchaseHandler.sendEmptyMessage(12);
					}
				} else if (shopPanel.activeSprites.get(i).linkIndex == 4) {
					checkTouch(shopPanel.activeSprites.get(i));
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
						((MainActivity) context).purchaseHandler.sendEmptyMessage(13);
					}
				} else if (shopPanel.activeSprites.get(i).linkIndex == 5) {
					checkTouch(shopPanel.activeSprites.get(i));
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
						((MainActivity) context).purchaseHandler.sendEmptyMessage(14);
					}
				} else if (shopPanel.activeSprites.get(i).linkIndex == 6) {
					checkTouch(shopPanel.activeSprites.get(i));
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
						((MainActivity) context).purchaseHandler.sendEmptyMessage(15);
					}
				} else if (shopPanel.activeSprites.get(i).linkIndex == 7) {
					checkTouch(shopPanel.activeSprites.get(i));
					if (shopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						shopPanel.activeSprites.get(i).resetState();
					}
				}
			}
			if (!colorBoosterUsed) {
			}
		}
		if (shopPanel.activeSprites.size() == 0) {
			shopPanel.populateGroup(0, 0, 0.8f);
		}

		if (helpShown) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			coinShopPanel.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < coinShopPanel.activeSprites.size(); i++) {
				if (coinShopPanel.activeSprites.get(i).linkIndex == 1) {
					if (coinShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						coinShopPanel.activeSprites.get(i).resetState();
						coinShopPanel.reset(renderer);
						coinShopPanel.populateGroup(0, 0, 0.8f);
						helpShown = false;
					}
				} else if (coinShopPanel.activeSprites.get(i).linkIndex == 2) {
					checkTouch(coinShopPanel.activeSprites.get(i));
					if (coinShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						coinShopPanel.activeSprites.get(i).resetState();
						// Each coin pack is checked against its price (10, 20, 40, 80). The
						// matching message either confirms the purchase or reports a shortfall.
						if (coinCount >= 10) {
							messageId = 7;
							finished = true;
						} else {
							messageId = 12;
							finished = true;
						}
					}
				} else if (coinShopPanel.activeSprites.get(i).linkIndex == 3) {
					checkTouch(coinShopPanel.activeSprites.get(i));
					if (coinShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						coinShopPanel.activeSprites.get(i).resetState();
						if (coinCount >= 20) {
							messageId = 8;
							finished = true;
						} else {
							messageId = 13;
							finished = true;
						}
					}
				} else if (coinShopPanel.activeSprites.get(i).linkIndex == 4) {
					checkTouch(coinShopPanel.activeSprites.get(i));
					if (coinShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						coinShopPanel.activeSprites.get(i).resetState();
						if (coinCount >= 40) {
							messageId = 9;
							finished = true;
						} else {
							messageId = 14;
							finished = true;
						}
					}
				} else if (coinShopPanel.activeSprites.get(i).linkIndex == 5) {
					checkTouch(coinShopPanel.activeSprites.get(i));
					if (coinShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						coinShopPanel.activeSprites.get(i).resetState();
						if (coinCount >= 80) {
							messageId = 10;
							finished = true;
						} else {
							messageId = 15;
							finished = true;
						}
					}
				}
			}
			if (!helpShown) {
			}
		}
		if (coinShopPanel.activeSprites.size() == 0) {
			coinShopPanel.populateGroup(0, 0, 0.8f);
		}

		if (bombBoosterUsed) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			heartShopPanel.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < heartShopPanel.activeSprites.size(); i++) {
				if (heartShopPanel.activeSprites.get(i).linkIndex == 1) {
					if (heartShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						heartShopPanel.activeSprites.get(i).resetState();
						heartShopPanel.reset(renderer);
						heartShopPanel.populateGroup(0, 0, 0.8f);
						bombBoosterUsed = false;
					}
				} else if (heartShopPanel.activeSprites.get(i).linkIndex == 2) {
					checkTouch(heartShopPanel.activeSprites.get(i));
					if (heartShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						heartShopPanel.activeSprites.get(i).resetState();
						if (coinCount >= 10) {
							messageId = 6;
							finished = true;
						} else {
							messageId = 12;
							finished = true;
						}
					}
				} else if (heartShopPanel.activeSprites.get(i).linkIndex == 3) {
					checkTouch(heartShopPanel.activeSprites.get(i));
					if (heartShopPanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						heartShopPanel.activeSprites.get(i).resetState();
						messageId = 30;
						finished = true;
					}
				}
			}
			if (!helpShown) {
			}
		}
		if (heartShopPanel.activeSprites.size() == 0) {
			heartShopPanel.populateGroup(0, 0, 0.8f);
		}

		if (isBoosterA) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			messagePanel.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < messageRows.size(); i++) {
				if (animTarget == 1) {
					messageRows.get(i).visible = false;
					messageRows.get(i).fade = 0.5f;
					messageLabels.get(i).visible = false;
					messageLabels.get(i).fade = 0.5f;
				} else if (animTarget > 10) {
					if (messageRows.get(i).fade < 1.0f) {
						messageRows.get(i).fade = messageRows.get(i).fade + 0.05f;
					}
					if (messageLabels.get(i).fade < 1.0f) {
						messageLabels.get(i).fade = messageLabels.get(i).fade + 0.05f;
					}
					messageRows.get(i).visible = true;
					messageLabels.get(i).visible = true;
				} else {
					messageRows.get(i).visible = false;
					messageLabels.get(i).visible = false;
				}
				messageRows.get(i).render(gl, 0, renderer, Sprite.textRenderer);
				messageLabels.get(i).render(gl, 0, renderer, Sprite.textRenderer);
				// A row with frameTime 1 has been read. Its confirm flag is cleared so the
				// compaction on close drops it.
				if (messageRows.get(i).frameTime == 1.0f) {
					bonusClaimed[i] = 0;
				}
			}
			if (animTarget > 0 && animTarget <= 1000) {
				animTarget++;
			}
			for (int i = 0; i < messagePanel.activeSprites.size(); i++) {
				if (messagePanel.activeSprites.get(i).linkIndex == 1 && messagePanel.activeSprites.get(i).buttonState == 101) {
					playSound(2);
					messagePanel.activeSprites.get(i).resetState();
					messagePanel.reset(renderer);
					isBoosterA = false;
					animTarget = 0;
					// 확인이 필요한 메시지만 앞으로 모은다.
					int kept = 0;
					for (int j = 0; j < 30; j++) {
						if (bonusClaimed[j] == 1 && bonusType[j] > 0) {
							bonusTime[kept] = bonusTime[j];
							bonusType[kept] = bonusType[j];
							bonusClaimed[kept] = bonusClaimed[j];
							kept++;
						}
					}
					for (int j = kept; j < 30; j++) {
						bonusClaimed[j] = 0;
						bonusType[j] = 0;
						bonusTime[j] = 0L;
					}
					SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// All 30 slots are written back, so saved slots past the kept count are
					// cleared as well.
					for (int j = 0; j < 30; j++) {
						String index = Integer.toString(j);
						editor.putInt("c_message_code" + index, bonusType[j]);
						editor.putInt("c_message_need_confirm" + index, bonusClaimed[j]);
						editor.putLong("c_message_system_time" + index, bonusTime[j]);
						editor.commit();
					}
				}
			}
			if (!isBoosterA) {
			}
		}
		// The message panel is rebuilt through initMessagePanel, not populateGroup, because its
		// rows come from the message arrays.
		if (messagePanel.activeSprites.size() == 0) {
			initMessagePanel();
		}

		if (isBoosterD) {

			dimOverlay.draw(renderer);

			licoriceEffect.draw(gl, renderer, Sprite.textRenderer);
			for (int i = 0; i < rankingLabels.size(); i++) {
				if (animTarget == 1) {
					rankingRows.get(i).visible = false;
					rankingRows.get(i).fade = 0.5f;
					rankingLabels.get(i).visible = false;
					rankingLabels.get(i).fade = 0.5f;
				} else if (animTarget > 10) {
					if (rankingRows.get(i).fade < 1.0f) {
						rankingRows.get(i).fade = rankingRows.get(i).fade + 0.05f;
					}
					if (rankingLabels.get(i).fade < 1.0f) {
						rankingLabels.get(i).fade = rankingLabels.get(i).fade + 0.05f;
					}
					rankingRows.get(i).visible = true;
					rankingLabels.get(i).visible = true;
				} else {
					rankingRows.get(i).visible = false;
					rankingLabels.get(i).visible = false;
				}
				rankingRows.get(i).render(gl, 0, renderer, Sprite.textRenderer);
				rankingLabels.get(i).render(gl, 0, renderer, Sprite.textRenderer);
			}
			if (rankingLoaded) {
				if (animTarget > 20) {
					// Ranks 1-100 are shown with the rank number; anything above is labelled as
					// outside the ranking.
					if (myRank <= 100) {
						if (playerName2.length() >= 12) {
							if (languageCode2.contains("ko")) {
								Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
										245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
										myRank + "위  " + playerName2.substring(0, 11) + " 점수: " + myRankScore, 1);
							} else {
								Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
										245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
										"the rank: " + myRank + " " + playerName2.substring(0, 11) + " score : " + myRankScore, 1);
							}
						} else if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
									245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
									myRank + "위 " + playerName2 + " 점수: " + myRankScore, 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
									245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
									"the rank: " + myRank + " " + playerName2 + " score : " + myRankScore, 1);
						}
					} else if (playerName2.length() >= 12) {
						if (languageCode2.contains("ko")) {
							Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
									245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
									"순위밖 " + playerName2.substring(0, 11) + " 점수: " + myRankScore, 1);
						} else {
							Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
									245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
									"out of the ranking " + playerName2.substring(0, 11) + " score: " + myRankScore, 1);
						}
					} else if (languageCode2.contains("ko")) {
						Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
								245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
								"순위밖 " + playerName2 + " 점수: " + myRankScore, 1);
					} else {
						Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
								245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
								"out of the ranking " + playerName2 + " score: " + myRankScore, 1);
					}
				}
			} else if (animTarget > 20) {
				if (playerName2.length() >= 12) {
					if (languageCode2.contains("ko")) {
						Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
								245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
								"1위 " + playerName2.substring(0, 11) + " 점수: " + myRankScore, 1);
					} else {
						Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
								245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
								"1st " + playerName2.substring(0, 11) + " score: " + myRankScore, 1);
					}
				} else if (languageCode2.contains("ko")) {
					Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
							245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
							"1위 " + playerName2 + " 점수: " + myRankScore, 1);
				} else {
					Sprite.textRenderer.drawText(gl, renderer, licoriceEffect.activeSprites.get(2), 200.0f, 8.0f,
							245f / 255f, 225f / 255f, 172f / 255f, 26.0f,
							"1st " + playerName2 + " score: " + myRankScore, 1);
				}
			}
			// This counter stops at 101, not 1001. The only later tests here are "> 10" and ">
			// 20", which it passes well before that.
			if (animTarget > 0 && animTarget <= 100) {
				animTarget++;
			}
			for (int i = 0; i < licoriceEffect.activeSprites.size(); i++) {
				if (licoriceEffect.activeSprites.get(i).linkIndex == 1) {
					if (licoriceEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						licoriceEffect.activeSprites.get(i).resetState();
						licoriceEffect.reset(renderer);
						isBoosterD = false;
						animTarget = 0;
					}
				}
			}
		}
		if (licoriceEffect.activeSprites.size() == 0) {
			initRankingPanel();
		}

		if (dropDone) {

			dimOverlay.visible = false;
			dimOverlay.draw(renderer);

			roulettePanel.draw(gl, renderer, Sprite.textRenderer);
			// 룰렛 진행: 회전 -> 쿠키 결정 -> 쿠키 날아오름 -> 결과 연출
			if (rouletteSpinning) {
				if (rouletteStep == 1) {
					roulettePanel.activeSprites.get(5).animate(0.125f);
					rouletteTicks++;
					if (rouletteTicks == 100) {
						rouletteTicks = 0;
						rouletteStep = 2;
					}
				} else if (rouletteStep == 2) {
					// One of four cookie types with equal odds. The count is raised and dbHandler
					// is notified in the same frame, so the reward is recorded before any
					// animation runs.
					cellDelayB = random.nextInt(4);
					bonusCounts[cellDelayB]++;
					((MainActivity) context).dbHandler.sendEmptyMessage(5);
					flyingCookie.frameIndex = cellDelayB + 1;
					flyingCookie.speed = 2400.0f;
					rouletteStep = 3;
					rouletteTicks = 0;
				} else if (rouletteStep == 3) {
					// Starting at speed 2400, the cookie first moves up by speed/100 per frame
					// while speed falls by 80. After 30 frames speed turns negative and it moves
					// down, until posY reaches 610.
					flyingCookie.posY -= flyingCookie.speed / 100.0f;
					flyingCookie.speed -= 80.0f;
					flyingCookie.draw(renderer);
					if (flyingCookie.posY >= 610.0f) {
						rouletteStep = 4;
						startRewardEffect();
						rouletteTicks = 0;
					}
				} else if (rouletteStep == 4) {
					// The glow starts 10 frames after the cookie lands and turns 1 degree per
					// frame.
					if (rouletteTicks >= 10) {
						rewardGlow.draw(renderer);
						rewardGlow.rotation += 1.0f;
					}
					flyingCookie.draw(renderer);
					rouletteTicks++;
					if (rouletteTicks == 150) {
						rouletteSpinning = false;
						rouletteTicks = 0;
						rouletteStep = 0;
						roulettePanel.reset(renderer);
						dropDone = false;
						// Hands over to the new-cookie panel with cascadeCount 1, so its text
						// delay starts fresh.
						marshmallowEffect.activeSprites.get(2).animIndex = 3;
						cascadeCount = 1;
						newCookieOpen = true;
					}
				}
			}
			for (int i = 0; i < roulettePanel.activeSprites.size(); i++) {
				if (roulettePanel.activeSprites.get(i).linkIndex == 1) {
					if (roulettePanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						roulettePanel.activeSprites.get(i).resetState();
						// Close and buy buttons are ignored while a spin is running, so the panel
						// cannot close or buy again mid-spin.
						if (!rouletteSpinning) {
							roulettePanel.reset(renderer);
							dropDone = false;
						}
					}
				} else if (roulettePanel.activeSprites.get(i).linkIndex == 2) {
					if (roulettePanel.activeSprites.get(i).buttonState == 101) {
						playSound(2);
						roulettePanel.activeSprites.get(i).resetState();
						if (!rouletteSpinning) {
							// Spinning with score needs 8000; spinning with coins needs 25. Each
							// path only raises a message here.
							if (totalScore >= 8000) {
								messageId = 4;
								finished = true;
							} else {
								messageId = 18;
								finished = true;
							}
						}
					}
				} else if (roulettePanel.activeSprites.get(i).linkIndex == 3 && roulettePanel.activeSprites.get(i).buttonState == 101) {
					playSound(2);
					roulettePanel.activeSprites.get(i).resetState();
					if (!rouletteSpinning) {
						if (coinCount >= 25) {
							messageId = 5;
							finished = true;
						} else {
							messageId = 17;
							finished = true;
						}
					}
				}
			}
			if (!dropDone) {
			}
		}
		if (roulettePanel.activeSprites.size() == 0) {
			roulettePanel.populateGroup(0, 0, 0.8f);
		}

		updateEffects();
		for (int i = 0; i < backdropCount; i++) {
			backdropLayersA[i].drawBackdrop(renderer, -200, 640, 0, 0);
			backdropLayersB[i].drawBackdrop(renderer, -200, 640, 0, 0);
		}
		backdropA.drawBackdrop(renderer, -200, 640, 0, 0);
		backdropB.drawBackdrop(renderer, -200, 640, 0, 0);
		// pendingEvent is set from outside this loop. It is turned into message 50 or 51 once and
		// then cleared so it does not repeat.
		if (pendingEvent == 1) {
			finished = true;
			messageId = 50;
			pendingEvent = 0;
		}
		if (pendingEvent == 2) {
			finished = true;
			messageId = 51;
			pendingEvent = 0;
		}
		updateNotices();
		updateTutorial();
		updateFade();
		// The booster guide updates only while the stage info panel is open.
		if (boosterActive) {
			updateBoosterGuide();
		}
	}
}
