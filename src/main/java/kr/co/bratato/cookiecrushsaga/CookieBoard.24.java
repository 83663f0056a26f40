package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;
import java.util.ArrayList;
import java.util.Random;

// Match board: the per-frame update with idle checks, settling cells, special tiles,
// goal counters and cell events.
public class CookieBoard {
	public static MediaPlayer musicPlayer;

	public static MediaPlayer bgmPlayer;

	public static int bonusCount = 0;

	public static int currentStage = 0;

	public static long timerStart = 0L;

	public static long timerElapsed = 0L;

	public static int bonusCount3 = 0;

	public static int effectAmplitude = 0;

	public static int[] boosterCounts = new int[5];

	public static int[] bonusLimits = new int[5];

	public static int[] bonusTimers = new int[5];

	public static int[] bonusFlags = new int[5];

	public static int pendingActionCount = 0;

	public static boolean busyFlag = false;

	public static boolean stageCleared = false;

	public static boolean paused = false;

	public static boolean showAd2 = false;

	public static boolean bonusActive = false;

	public static ArrayList<Sprite2> activeSprites = new ArrayList<Sprite2>();

	public static ArrayList<Sprite2> clearingEffects = new ArrayList<Sprite2>();

	public static ArrayList<Sprite2> burstEffects2 = new ArrayList<Sprite2>();

	public static ArrayList<Sprite2> boosterSprites = new ArrayList<Sprite2>();

	public static ArrayList<Sprite2> bouncingTiles = new ArrayList<Sprite2>();

	public static int[] stageGoals;

	public static int[][] goalTargets;

	public static int[] bonusMarks;

	public static int[] lockCounters;

	public static boolean bossMoving;

	public static boolean bossAttacking;

	public static boolean musicOn;

	public static boolean bgmCheckFlag;

	private static ArrayList<Sprite2> pendingSprites;

	public static ArrayList<Sprite2> boosterItems;

	public static boolean gameOver2;

	public static boolean showAd;

	public int animationTick;

	public int animation3;

	public int animation4;

	public int animation5;

	public int clearPhase;

	public int animation6;

	public float frameDelta;

	public Random random = new Random();

	public boolean intro = false;

	public boolean animating5 = false;

	public boolean animating6 = false;

	public boolean animating = false;

	public boolean animating7 = false;

	public boolean lockFlag = false;

	public SpriteAnimation anim = new SpriteAnimation();
	public SpriteAnimation anim2 = new SpriteAnimation();
	public SpriteAnimation anim3 = new SpriteAnimation();
	public SpriteAnimation anim4 = new SpriteAnimation();
	public SpriteAnimation anim5 = new SpriteAnimation();
	public SpriteAnimation anim6 = new SpriteAnimation();
	public Sprite2 move = new Sprite2();
	public int nIndex = 0;
	public int cnt2 = 0;
	public int animNumber = 0;
	public int animNumber2 = 0;
	public Sprite2 temp2 = new Sprite2();
	public Sprite2 temp3 = new Sprite2();

	public AnimatedSprite[] boosters = new AnimatedSprite[5];
	public AnimatedSprite[] cellSprites = new AnimatedSprite[3];

	public boolean animRunning = false;

	private int collectedCount = 0;

	private int stageIndex = 0;

	private int comboCount5 = 0;

	public float[] effectScales = new float[5];

	public int bonusCounter = 0;

	public int lastSpecialTrigger1;

	public int lastSpecialTrigger2;

	public boolean isSwapping;

	public boolean cellDirty;

	public boolean boardCleared;

	public int allDeadCount;

	public int purpleDeadCount;

	public int greenDeadCount;

	public int blueDeadCount;

	public int redDeadCount;

	public int yellowDeadCount;

	public int orangeDeadCount;

	public int[][] backLayers;

	public int[][] frontLayers;

	public Sprite2[][] cells;

	public boolean eventTriggered;

	public boolean[][] blockerShown;

	public boolean bonusReady;

	public boolean bonusAnimating;

	public int[][] cellCounts;

	public boolean shuffleNeeded;

	public Sprite2 animTarget;

	private int hammerCharges;

	private int hammerCooldown;

	public boolean hammerActive;

	public boolean[][] blockerMask;

	public boolean boardLocked;

	public int[][] blockIndex;

	public Sprite2[][] blockerTiles;

	public Sprite2[] blockerList;

	public boolean[][] blockedCells;

	public int[] tileKinds;

	public boolean animating4;

	public boolean isPieceBlocked;

	public SpriteSheet menuPanel;

	public SpriteSheet musicPlayer2;

	public int comboCount2;

	public int comboCount3;

	public int comboCount;

	public boolean boardReady;

	public boolean bonusActive3;

	public Sprite renderer;

	public boolean isIdle()
	{
		// Idle means every effect list is empty, no animation or bonus flag is set, no action is
		// pending and the board has settled (boardReady) with comboCount2 counted down to 0; the
		// later update steps that spawn or clear tiles only run when this holds.
		if (activeSprites.size() == 0 && burstEffects2.size() == 0 && pendingSprites.size() == 0 && !animating4
				&& boosterSprites.size() == 0 && bouncingTiles.size() == 0
				&& boosterItems.size() == 0 && clearingEffects.size() == 0 && !animating5 && !animating7 && !bonusActive3
				&& !bonusReady && !bonusAnimating
				&& pendingActionCount == 0 && boardReady && comboCount2 == 0 && !animating6 && !animating)
		{	return true;	}
		else return false;
	}

	/**
	 * Order matters: spreading and auto moves run first, then the settle check, then swaps and
	 * special tiles, and gravity and shuffling last, so each step sees the board left by the one
	 * before it. Every board-changing step is skipped while locked, cleared, paused, showing a
	 * dialog or busy.
	 */
	public void update()
	{
		if (!lockFlag && !stageCleared && !paused && !showAd2 && !gameOver2 && !showAd && !busyFlag) {
			// Chocolate spreads only on frames where spreadCandyCover reports 0.
			if (spreadCandyCover() == 0)
				spreadChocolate();
			autoMove();
			runStripedCandies();
		}

		updateSettleState();

		if (!lockFlag && !stageCleared && !paused && !showAd2 && !gameOver2 && !showAd && !busyFlag)
		{
			processSettled();
			convertSpecialTiles();
			activateBoosters();
		}

		updateTimers();
		scanSpecialTiles();

		if (!lockFlag && !stageCleared && !paused && !showAd2 && !gameOver2 && !showAd && !busyFlag)
		{
			applyGravity();
			// A shuffle needs the same quiet conditions as isIdle minus the settle and comboCount2
			// checks, plus a pending shuffleNeeded request; comboCount5 caps shuffles at 10 per
			// board.
			if (activeSprites.size() == 0 && burstEffects2.size() == 0 && boosterSprites.size() == 0 && pendingSprites.size() == 0 && !animating4
					&& bouncingTiles.size() == 0
					&& boosterItems.size() == 0 && clearingEffects.size() == 0 && !animating5 && !animating7
					&& !bonusActive3 && !bonusReady && !bonusAnimating && pendingActionCount == 0
					&& shuffleNeeded && comboCount5 < 10)
			{
				// The request is cleared before shuffling so the same request cannot shuffle
				// twice.
				shuffleNeeded = false;

				shuffleBoard();
				if (comboCount5 < 10)
					comboCount5++;
				// comboCount2 is nonzero here, so isIdle stays false and the idle-only steps wait
				// until it is counted back to 0.
				comboCount2 = 50;
				comboCount3 = 30;

			}
			resetTimedCells();
			clearMarkedCells();

			triggerCellEvents();
		}
		updateGoalCounters();

		if (isSwapping)
			updateHud();

		updateWaitState();

		handlePauseAndLoseClicks();

		handleShuffleDialogClicks();

		handleLevelCompleteClicks();

		updateOverlays();

		updateGameState();

		// When bonusActive is set and a result dialog is up (showAd, gameOver2 or busyFlag), the
		// dialog is dismissed: its panel is rebuilt, music restarts from the start if enabled, and
		// the background track pauses.
		if (!lockFlag && !stageCleared && !paused && !showAd2)
		{
			if (bonusActive)
			{
				if (showAd) {

					bonusActive = false;
					// Reset before repopulating so the panel never holds two copies of its
					// sprites.
					if (musicPlayer2.activeSprites.size() > 0)
						musicPlayer2.reset(renderer);
					if (musicOn)
					{
						musicPlayer.start();
						musicPlayer.seekTo(0);
					}
					if (bgmPlayer.isPlaying())
						bgmPlayer.pause();

					showAd = false;
					// comboCount 20 gives the panel 20 frames of delay; updateSettleState counts
					// it down by one each frame.
					comboCount = 20;
					if (musicPlayer2.activeSprites.size() == 0) {
						musicPlayer2.populateGroup(0, 0, 0.8f);
						// Slots 4 and 5 of the rebuilt panel show the music and background-sound
						// toggles: frame 0 means on, 1 means off. populateGroup must create at
						// least 6 sprites or these get calls throw.
						if (musicOn)
							musicPlayer2.activeSprites.get(4).sequenceIndex = 0.0f;
						else
							musicPlayer2.activeSprites.get(4).sequenceIndex = 1.0f;

						if (bgmCheckFlag)
							musicPlayer2.activeSprites.get(5).sequenceIndex = 0.0f;
						else
							musicPlayer2.activeSprites.get(5).sequenceIndex = 1.0f;
					}

				}
				if (gameOver2)
				{

					bonusActive = false;
					if (musicPlayer2.activeSprites.size() > 0)
						musicPlayer2.reset(renderer);
					if (musicOn)
					{
						musicPlayer.start();
						musicPlayer.seekTo(0);
					}

					if (bgmPlayer.isPlaying())
						bgmPlayer.pause();

					gameOver2 = false;
					comboCount = 20;
					if (musicPlayer2.activeSprites.size() == 0) {
						musicPlayer2.populateGroup(0, 0, 0.8f);
						if (musicOn)
							musicPlayer2.activeSprites.get(4).sequenceIndex = 0.0f;
						else
							musicPlayer2.activeSprites.get(4).sequenceIndex = 1.0f;

						if (bgmCheckFlag)
							musicPlayer2.activeSprites.get(5).sequenceIndex = 0.0f;
						else
							musicPlayer2.activeSprites.get(5).sequenceIndex = 1.0f;
					}

				}

				if (busyFlag) {

					bonusActive = false;
					if (menuPanel.activeSprites.size() > 0)
						menuPanel.reset(renderer);

					if (musicOn)
					{
						musicPlayer.start();
						musicPlayer.seekTo(0);
					}

					if (bgmPlayer.isPlaying())
						bgmPlayer.pause();

					busyFlag = false;
					comboCount = 20;
					if (menuPanel.activeSprites.size() == 0) {
						menuPanel.populateGroup(0, 0, 0.8f);
					}

				}
			}

			// Once the board is idle after a bonus, the stage ends: meeting the goal
			// (collectedCount equal to stageGoals for the current stage) shows the ad screen,
			// anything else sets game over. Both pause the music first.
			if (bonusActive && isIdle())
			{
				if (!bossMoving && !bossAttacking)
				{
					// This test is true unless both gameOver2 and showAd are set.
					if (!gameOver2 || !showAd)
					{
						if (collectedCount == stageGoals[currentStage])
						{
							if (musicPlayer.isPlaying())
								musicPlayer.pause();
							if (bgmPlayer.isPlaying())
								bgmPlayer.pause();
							showAd = true;
							comboCount = 20;
						}
						else
						{
							if (musicPlayer.isPlaying())
								musicPlayer.pause();
							if (bgmPlayer.isPlaying())
								bgmPlayer.pause();
							gameOver2 = true;
							comboCount = 20;
							bonusActive = false;
						}
					}
					// Clearing bonusActive on both branches makes the stage end fire only once.
					bonusActive = false;
				}
				else
				{
					bossMoving = false;
					bossAttacking = false;
					boardCleared = true;
					for (int i = 0; i < 9; ++i)
					{
						for (int j = 0; j < 9; ++j)
						{
							if ((cells[i][j].sequenceIndex == 235 || cells[i][j].sequenceIndex == 236
									|| cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238
									|| cells[i][j].sequenceIndex == 257 || cells[i][j].sequenceIndex == 266)
									&& blockerShown[i][j])
								blockerTiles[i][j].speedFactor = 1.0f;
							if (cells[i][j].sequenceIndex == 275)
								blockerList[blockIndex[i][j]].speedFactor = 1.0f;

							cells[i][j].speedFactor = 1.0f;
						}
					}

					animating6 = false;
					animating = false;
					animating7 = false;
					bonusActive = false;
				}
			}

		}
		// Both loops below run only while idle, so a flag is never cleared while a tile that
		// depends on it is still moving.
		if (isIdle()) {
			if (!lockFlag && (cellDirty || boardCleared)) {
				cellDirty = false;
				boardCleared = false;
				isPieceBlocked = false;
			}

			for (int i = 0; i < 9; ++i)
			{
				for (int j = 0; j < 9; ++j)
				{
				}
			}
		}
		// Blocked flags on blocker cells (235–254, 275, 276) and blocker masks on 255, 257, 264
		// and 266 are cleared once the board is idle, so they last for only one settle. Types 275
		// and 276 also get tileKind 3 as their flag is cleared.
		if (isIdle())
		{
			for (int i = 0; i < 9; ++i)
			{
				for (int j = 0; j < 9; ++j) {
					if (cells[i][j].sequenceIndex >= 235 && cells[i][j].sequenceIndex <= 254) {
						if (blockedCells[i][j]) {
							if (cells[i][j].sequenceIndex == 235 || cells[i][j].sequenceIndex == 236
									|| cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex != 238) {
							}

							blockedCells[i][j] = false;
						}

					}
					else if (cells[i][j].sequenceIndex == 275)
					{
						if (blockedCells[i][j])
						{
							cells[i][j].tileKind = 3;
							blockedCells[i][j] = false;
						}

					}
					else if (cells[i][j].sequenceIndex == 276)
					{
						if (blockedCells[i][j])
						{
							cells[i][j].tileKind = 3;
							blockedCells[i][j] = false;
						}

					}
					else if (cells[i][j].sequenceIndex >= 255 && cells[i][j].sequenceIndex <= 274)
					{
						if (cells[i][j].sequenceIndex == 257)
						{
							if (blockerMask[i][j])
							{
								blockerMask[i][j] = false;
							}

						}
						else if (cells[i][j].sequenceIndex == 255 && blockerMask[i][j])
						{
							blockerMask[i][j] = false;
						}
						if (cells[i][j].sequenceIndex == 266)
						{
							if (blockerMask[i][j])
							{
								blockerMask[i][j] = false;
							}

						}
						else if (cells[i][j].sequenceIndex == 264 && blockerMask[i][j])
						{
							blockerMask[i][j] = false;
						}

					}

				}
			}

		}
		if (isIdle()) {

			// Each bonusMarks range (11–15, 21–25, 31–35, 41–45) pairs with one threshold array:
			// boosterCounts, bonusLimits, bonusTimers, bonusFlags. A trigger fires when stageIndex
			// equals any of its 5 values. lastSpecialTrigger1 stops a repeat at the same index,
			// and index 0 never fires.
			if (bonusMarks[0] >= 11 && bonusMarks[0] <= 15) {
				if ((stageIndex == boosterCounts[0] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == boosterCounts[1] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == boosterCounts[2] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == boosterCounts[3] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == boosterCounts[4] && stageIndex != lastSpecialTrigger1 && stageIndex != 0))
				{
					// Collect every plain tile (sequenceIndex 0–5) and pick one at random. 81
					// slots fit a full 9x9 board. With no plain tiles nothing spawns, but the
					// trigger index is still recorded.
					int[] rows = new int[81];
					int[] cols = new int[81];
					int cnt3 = 0;

					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 9; ++j) {
							if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex <= 5) {
								rows[cnt3] = i;
								cols[cnt3] = j;
								cnt3++;
							}
						}
					}

					if (cnt3 > 0)
					{
						int v = random.nextInt(cnt3);
						spawnFlyingEffect(cells[rows[v]][cols[v]], 1, rows[v], cols[v], 0);
					}
					lastSpecialTrigger1 = stageIndex;
				}
			}
			if (bonusMarks[0] >= 21 && bonusMarks[0] <= 25) {
				if ((stageIndex == bonusLimits[0] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusLimits[1] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusLimits[2] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusLimits[3] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusLimits[4] && stageIndex != lastSpecialTrigger1 && stageIndex != 0))
				{
					int[] rows = new int[81];
					int[] cols = new int[81];
					int cnt3 = 0;

					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 9; ++j) {
							if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex <= 5) {
								rows[cnt3] = i;
								cols[cnt3] = j;
								cnt3++;
							}
						}
					}

					if (cnt3 > 0)
					{
						int v = random.nextInt(cnt3);
						spawnFlyingEffect(cells[rows[v]][cols[v]], 1, rows[v], cols[v], 1);
					}
					lastSpecialTrigger1 = stageIndex;
				}
			}
			if (bonusMarks[0] >= 31 && bonusMarks[0] <= 35) {
				if ((stageIndex == bonusTimers[0] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusTimers[1] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusTimers[2] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusTimers[3] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusTimers[4] && stageIndex != lastSpecialTrigger1 && stageIndex != 0))
				{
					int[] rows = new int[81];
					int[] cols = new int[81];
					int cnt3 = 0;

					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 9; ++j) {
							if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex <= 5) {
								rows[cnt3] = i;
								cols[cnt3] = j;
								cnt3++;
							}
						}
					}

					if (cnt3 > 0)
					{
						int v = random.nextInt(cnt3);
						spawnFlyingEffect(cells[rows[v]][cols[v]], 1, rows[v], cols[v], 2);
					}
					lastSpecialTrigger1 = stageIndex;
				}
			}

			if (bonusMarks[0] >= 41 && bonusMarks[0] <= 45) {
				if ((stageIndex == bonusFlags[0] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusFlags[1] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusFlags[2] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusFlags[3] && stageIndex != lastSpecialTrigger1 && stageIndex != 0)
						|| (stageIndex == bonusFlags[4] && stageIndex != lastSpecialTrigger1 && stageIndex != 0))
				{
					// The 41–45 range aims at animTarget instead of a board cell, so it passes row
					// and column 0.
					spawnFlyingEffect(animTarget, 1, 0, 0, 3);
					lastSpecialTrigger1 = stageIndex;
				}
			}

			// Same scheme for the second mark, tracked separately through lastSpecialTrigger2, so
			// both marks can fire at the same stageIndex.
			if (bonusMarks[1] >= 11 && bonusMarks[1] <= 15)
			{
				if ((stageIndex == boosterCounts[0] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == boosterCounts[1] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == boosterCounts[2] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == boosterCounts[3] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == boosterCounts[4] && stageIndex != lastSpecialTrigger2 && stageIndex != 0))
				{
					int[] rows = new int[81];
					int[] cols = new int[81];
					int cnt3 = 0;

					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 9; ++j) {
							if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex <= 5) {
								rows[cnt3] = i;
								cols[cnt3] = j;
								cnt3++;
							}
						}
					}

					if (cnt3 > 0)
					{
						int v = random.nextInt(cnt3);
						spawnFlyingEffect(cells[rows[v]][cols[v]], 2, rows[v], cols[v], 0);
					}
					lastSpecialTrigger2 = stageIndex;
				}
			}
			if (bonusMarks[1] >= 21 && bonusMarks[1] <= 25)
			{
				if ((stageIndex == bonusLimits[0] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusLimits[1] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusLimits[2] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusLimits[3] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusLimits[4] && stageIndex != lastSpecialTrigger2 && stageIndex != 0))
				{
					int[] rows = new int[81];
					int[] cols = new int[81];
					int cnt3 = 0;

					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 9; ++j) {
							if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex <= 5) {
								rows[cnt3] = i;
								cols[cnt3] = j;
								cnt3++;
							}
						}
					}

					if (cnt3 > 0)
					{
						int v = random.nextInt(cnt3);
						spawnFlyingEffect(cells[rows[v]][cols[v]], 2, rows[v], cols[v], 1);
					}
					lastSpecialTrigger2 = stageIndex;
				}
			}
			if (bonusMarks[1] >= 31 && bonusMarks[1] <= 35)
			{
				if ((stageIndex == bonusTimers[0] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusTimers[1] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusTimers[2] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusTimers[3] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusTimers[4] && stageIndex != lastSpecialTrigger2 && stageIndex != 0))
				{
					int[] rows = new int[81];
					int[] cols = new int[81];
					int cnt3 = 0;

					for (int i = 0; i < 9; ++i) {
						for (int j = 0; j < 9; ++j) {
							if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex <= 5) {
								rows[cnt3] = i;
								cols[cnt3] = j;
								cnt3++;
							}
						}
					}

					if (cnt3 > 0)
					{
						int v = random.nextInt(cnt3);
						spawnFlyingEffect(cells[rows[v]][cols[v]], 2, rows[v], cols[v], 2);
					}
					lastSpecialTrigger2 = stageIndex;
				}
			}
			if (bonusMarks[1] >= 41 && bonusMarks[1] <= 45)
			{
				if ((stageIndex == bonusFlags[0] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusFlags[1] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusFlags[2] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusFlags[3] && stageIndex != lastSpecialTrigger2 && stageIndex != 0)
						|| (stageIndex == bonusFlags[4] && stageIndex != lastSpecialTrigger2 && stageIndex != 0))
				{
					spawnFlyingEffect(animTarget, 2, 0, 0, 3);
					lastSpecialTrigger2 = stageIndex;
				}
			}

		}
	}

	/**
	 * The two countdowns run every frame, even while paused. comboCount3 must reach 0 with
	 * everything quiet before boardReady turns on, so the board is ready only after 5 quiet
	 * frames.
	 */
	public void updateSettleState()
	{
		if (comboCount3 > 0)
			comboCount3--;
		if (comboCount > 0)
			comboCount--;

		// A cell that is still above its resting height or still moving keeps the board unsettled
		for (int i = 0; i < 9; ++i)
		{
			for (int j = 0; j < 9; ++j)
			{
				// Resting height drops 78 px per column index: column 0 rests at posY 920, column
				// 8 at 920 − 8·78 = 296. break only leaves the inner loop, so the reset can repeat
				// for each row, which gives the same result.
				if (!(cells[i][j].posY >= 920 - j * 78) || cells[i][j].velocityX != 0.0f || cells[i][j].velocityY != 0.0f)
				{
					boardReady = false;
					comboCount3 = 5;
					comboCount = 20;
					break;
				}
			}
		}
		// This list checks neither animating6/animating7 nor the settle state; any pending effect
		// restarts both countdowns.
		if (activeSprites.size() == 0 && burstEffects2.size() == 0 && boosterItems.size() == 0 && pendingSprites.size() == 0
				&& !animating4 && boosterSprites.size() == 0 && bouncingTiles.size() == 0 && !animating5 && !bonusActive3
				&& !bonusReady && !bonusAnimating && clearingEffects.size() == 0 && pendingActionCount == 0)
		{
			if (comboCount3 == 0)
				boardReady = true;
		}
		else
		{
			boardReady = false;
			comboCount3 = 5;
			comboCount = 20;
		}
	}

	public void processSettled()
	{
		if (isIdle())
			applyFirstMatchingSwap();
	}

	/**
	 * In a row with no obstacle (blocker ranges 200–234, 235–254, 255–274, 275–288, 290–310 or a
	 * front layer), tiles 313 and 314 become 317. In the last column (j == 8) the change happens
	 * whatever the row holds.
	 */
	public void convertSpecialTiles()
	{
		if (activeSprites.size() == 0 && burstEffects2.size() == 0 && boosterItems.size() == 0 && pendingSprites.size() == 0
				&& !animating4 && !animating5 && !bonusActive3 && !bonusReady && !bonusAnimating
				&& clearingEffects.size() == 0 && pendingActionCount == 0)
		{
			for (int i = 0; i < 9; ++i)
			{
				int obstacles = 0;
				for (int j = 0; j < 9; ++j)
				{
					if (cells[i][j].sequenceIndex >= 200 && cells[i][j].sequenceIndex <= 234
							|| cells[i][j].sequenceIndex >= 275 && cells[i][j].sequenceIndex <= 288
							|| cells[i][j].sequenceIndex >= 235 && cells[i][j].sequenceIndex <= 254
							|| cells[i][j].sequenceIndex >= 255 && cells[i][j].sequenceIndex <= 274
							|| cells[i][j].sequenceIndex >= 290 && cells[i][j].sequenceIndex <= 310
							|| frontLayers[i][j] > 0)
						obstacles++;
					if (j == 8 && (cells[i][j].sequenceIndex == 313 || cells[i][j].sequenceIndex == 314))
						cells[i][j].sequenceIndex = 317;
				}
				if (obstacles == 0)
				{
					for (int j = 0; j < 9; ++j)
					{
						if (cells[i][j].sequenceIndex == 313 || cells[i][j].sequenceIndex == 314)
							cells[i][j].sequenceIndex = 317;
					}
				}
			}
		}
	}

	/**
	 * checkStageClear is only asked while idle and not yet cleared. clearPhase 0 to 1 starts the
	 * clear sequence once, with the move sprite scaled up 9 times.
	 */
	public void updateGoalCounters()
	{
		if (isIdle())
		{
			if (!stageCleared)
			{
				stageCleared = checkStageClear();
				if (stageCleared && clearPhase == 0)
				{
					clearPhase = 1;
					move.scaleX = 9.0f;
					move.scaleY = 9.0f;
					nIndex = 0;
					cnt2 = 0;
				}
			}
			// Remaining count for each goal = target − destroyed count. With a target of 30 and 12
			// destroyed it shows 18; it can go negative. Goals with a target of 0 are left
			// unchanged.
			if (goalTargets[currentStage][1] > 0)
				cellCounts[currentStage][1] = goalTargets[currentStage][1] - allDeadCount;
			if (goalTargets[currentStage][2] > 0)
				cellCounts[currentStage][2] = goalTargets[currentStage][2] - purpleDeadCount;
			if (goalTargets[currentStage][3] > 0)
				cellCounts[currentStage][3] = goalTargets[currentStage][3] - greenDeadCount;
			if (goalTargets[currentStage][4] > 0)
				cellCounts[currentStage][4] = goalTargets[currentStage][4] - blueDeadCount;
			if (goalTargets[currentStage][5] > 0)
				cellCounts[currentStage][5] = goalTargets[currentStage][5] - redDeadCount;
			if (goalTargets[currentStage][6] > 0)
				cellCounts[currentStage][6] = goalTargets[currentStage][6] - yellowDeadCount;
			if (goalTargets[currentStage][7] > 0)
				cellCounts[currentStage][7] = goalTargets[currentStage][7] - orangeDeadCount;
		}
	}

	/**
	 * Works only with the hammer active. At most one blocker reacts per idle pass, since
	 * eventTriggered stays set after the first; the countdown reset keeps the board unsettled
	 * while the effect plays.
	 */
	public void triggerCellEvents()
	{
		if (isIdle())
		{
			int mode;
			if (hammerActive)
				mode = 1;
			else
				mode = 0;
			if (mode > 0)
			{
				for (int i = 0; i < 9; ++i)
				{
					for (int j = 0; j < 9; ++j)
					{
						if (cells[i][j].sequenceIndex == mode) {
						}
					}
				}
				for (int i = 0; i < 9; ++i)
				{
					for (int j = 0; j < 9; ++j)
					{
						// Types 235–238 react only with tileKind 0 and no block; 236 and 237/238
						// then take tileKinds[1] and [2].
						if ((cells[i][j].sequenceIndex == 235 || cells[i][j].sequenceIndex == 236
								|| cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238)
								&& !eventTriggered && cells[i][j].tileKind == 0 && !blockedCells[i][j])
						{
							eventTriggered = true;
							comboCount3 = 5;
							comboCount = 20;
							if (mode == 1)
							{
								if (cells[i][j].sequenceIndex == 235)
								{
									blockerTiles[i][j].animState = 4;
									blockerTiles[i][j].animFrame = 0;
									blockerTiles[i][j].posY = cells[i][j].posY - 10.0f;
								}
								else if (cells[i][j].sequenceIndex == 236)
									spawnCrushEffect(animTarget, blockerTiles[i][j], 1);
								else if (cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238)
									spawnCrushEffect(animTarget, blockerTiles[i][j], 2);
							}
							if (cells[i][j].sequenceIndex != 235)
							{
								if (cells[i][j].sequenceIndex == 236)
									cells[i][j].tileKind = tileKinds[1];
								else if (cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238)
									cells[i][j].tileKind = tileKinds[2];
							}
						}
						// 257 and 266 react only when their lock counter (lockCounters[0] or [1])
						// is 0 and their mask is clear.
						if (cells[i][j].sequenceIndex == 257 && !eventTriggered && lockCounters[0] == 0 && !blockerMask[i][j])
						{
							eventTriggered = true;
							comboCount3 = 5;
							comboCount = 20;
							if (mode == 1)
							{
								blockerTiles[i][j].animState = 4;
								blockerTiles[i][j].animFrame = 0;
								blockerTiles[i][j].posY = cells[i][j].posY - 10.0f;
							}
						}
						if (cells[i][j].sequenceIndex == 266 && !eventTriggered && lockCounters[1] == 0 && !blockerMask[i][j])
						{
							eventTriggered = true;
							comboCount3 = 5;
							comboCount = 20;
							if (mode == 1)
							{
								blockerTiles[i][j].animState = 4;
								blockerTiles[i][j].animFrame = 0;
								blockerTiles[i][j].posY = cells[i][j].posY - 10.0f;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Clears at most one marked cell (40, 60, 80, 100, 120, 140) per call: the return ends the
	 * scan after the first. Its layers are reset before clearCell runs, and it is flagged removed
	 * after.
	 */
	public void clearMarkedCells()
	{
		if (isIdle())
		{
			for (int i = 0; i < 9; ++i)
			{
				int j = 0;
				while (j < 9)
				{
					if (cells[i][j].sequenceIndex != 40 && cells[i][j].sequenceIndex != 60 && cells[i][j].sequenceIndex != 80
							&& cells[i][j].sequenceIndex != 100 && cells[i][j].sequenceIndex != 120
							&& cells[i][j].sequenceIndex != 140)
					{
						j++;
						continue;
					}
					frontLayers[i][j] = 0;
					backLayers[i][j] = 0;
					clearCell(cells[i][j]);
					if (hammerActive)
					{
						// Each clear uses up a hammer charge or, while a cooldown is pending,
						// zeroes the cooldown instead. More than one charge drops straight to 1.
						// At 0 charges the hammer switches off.
						if (hammerCooldown <= 0)
						{
							if (hammerCharges > 1)
							{
								int remaining = hammerCharges - 1;
								hammerCharges = 1;
							}
							else
								hammerCharges = 0;
						}
						else
							hammerCooldown = 0;
						if (hammerCharges <= 0)
						{
							hammerCharges = 0;
							hammerActive = false;
						}
					}
					cells[i][j].removed = true;
					return;
				}
			}
		}
	}
}
