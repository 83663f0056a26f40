package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {

	public GL10 gl = null;
	public Context context;
	public Sprite renderer;
	public Random random = new Random();

	public static MediaPlayer bgmPlayer;
	public static Vibrator vibrator;
	private int[] soundIds = new int[35];


	public static int stageIndex = 0;
	public int frameIndex;
	public boolean isTouching;
	public static int[] boosterCounts = new int[5];
	public static int[] bonusLimits = new int[5];
	public static int[] bonusTimers = new int[5];
	public static int[] bonusFlags = new int[5];
	public static int busyTimer = 0;

	public static boolean hasBoosterA = false;
	public static boolean finished = false;
	public static boolean comboActive = false;
	public static boolean comboActive2 = false;
	public static boolean bombActive = false;
	public static boolean busyFlag = false; 
	public static int messageId = 0; 
	public static boolean bonusPending = false; 
	public static boolean isFirstRun = false; 
	public static boolean helpShown = false; 
	public static boolean bombBoosterUsed = false;
	public static boolean colorBoosterUsed = false;
	public static boolean isBoosterA = false;
	public static boolean fishBoosterUsed = false;
	public static boolean boosterActive = false;
	public static boolean isBoosterD = false;
	public static boolean isEndless = false;
	public static boolean iceModeActive = false;
	public static boolean chocoModeActive = false;
	public static boolean isPlayingIntro = false;
	public static boolean isMonsterAlive = false;
	public static boolean isGameWon = false;
	public static boolean dropDone = false;
	public static boolean clearAnimating = false;
	public static boolean isFacebookLinked = false;
	public static boolean isSwapping = false;
	public static boolean hammerModeActive = false;
	public static boolean bonusPending2 = false;
	public static boolean bonusActive = false;

	public static String[][][] cellCodes;
	public static int[] cellScores;
	public static int[] cellStates;
	public static int[] cellTimers;
	public static int[] cellFlags;
	public static int[] cellCounts2;
	public static String[] cellImageNames;
	public static String[] cellSoundNames;
	public static int[][][] cellRewards;
	public static int[][][] cellColors;
	public static int[][][] cellBonuses;
	public static int[][][] cellAnimations;


	public static boolean bossMoving = false;
	public static boolean bossAttacking = false;
	public static boolean bgmCheckFlag = false; 

	// Sounds 20 and 10 play one of several variants chosen at random.
	public void playSound(int soundIndex) {
		// Sounds play only while bgmCheckFlag is true; otherwise every call is silently ignored.
		// soundIndex indexes a 35-slot table, so it must be between 0 and 34.
		if (bgmCheckFlag) {

			if (soundIndex == 20) {
				// Index 20 picks slot 20, 28 or 29 with equal chance, so slots 28 and 29 are
				// alternates for sound 20, not sounds in their own right.
				int nextSeed = random.nextInt(3);
				if (nextSeed == 0) {
					renderer.soundPool.play(soundIds[20], 1, 1, 0, 0, 1);
				} else if (nextSeed == 1) {
					renderer.soundPool.play(soundIds[28], 1, 1, 0, 0, 1);
				} else if (nextSeed == 2) {
					renderer.soundPool.play(soundIds[29], 1, 1, 0, 0, 1);
				}
			} else if (soundIndex == 10) {
				// Index 10 never plays slot 10; it picks slot 32 or 33 with equal chance.
				int nextSeed = random.nextInt(2);
				if (nextSeed == 0) {
					renderer.soundPool.play(soundIds[32], 1, 1, 0, 0, 1);
				} else if (nextSeed == 1) {
					renderer.soundPool.play(soundIds[33], 1, 1, 0, 0, 1);
				}
			} else {
				renderer.soundPool.play(soundIds[soundIndex], 1, 1, 0, 0, 1);
			}

		}
	}

	/**
	 * The duration is in milliseconds. This uses the static vibrator, which must be assigned
	 * before the first call.
	 */
	public void vibrate(int milliseconds) {
		vibrator.vibrate(milliseconds);
	}

	public static boolean isGameOver2 = false;

	public static boolean adShown = false;

	public static int screenState;
	public static Sprite2 cursorItem;
	public static Sprite2 boardSprite;
	public static Sprite2 dragSprite;
	public static Sprite2 dropTargetSprite;
	public static String languageCode2;

	public int bonusIndex;
	public int animTarget;
	public int menuTimer;
	public int hintTimer;
	public int cascadeCount;
	public int dropCount;
	public int animationTick;

	public int[] columnCounts;

	public SpriteAnimation baseLayer = new SpriteAnimation();
	public SpriteAnimation bgLayerC = new SpriteAnimation();
	public SpriteAnimation bgLayerD = new SpriteAnimation();
	public SpriteAnimation gameUi5 = new SpriteAnimation();
	public SpriteAnimation gameUi4 = new SpriteAnimation();
	public SpriteAnimation readyUi = new SpriteAnimation();
	public SpriteAnimation skillEffect = new SpriteAnimation();
	public SpriteAnimation bonusMainFrame = new SpriteAnimation();
	public SpriteAnimation bonusLeftFrame = new SpriteAnimation();
	public SpriteAnimation bonusSmallBack = new SpriteAnimation();
	public SpriteAnimation bonusLargeBack = new SpriteAnimation();
	public SpriteAnimation bonusBackdrop = new SpriteAnimation();
	public AnimatedSprite[] statusIcons = new AnimatedSprite[3];

	private int savedTimer = 0;
	private int savedCount = 0;
	private int boardVersion = 0;
	private int dragStart = 0;
	private int counterA = 0;
	private int counterB = 0;
	private int cascadeRound = 0;

	public boolean animating3 = false;
	public boolean isCleared = false;

	public float[] buttonScales = new float[5];

	public int boardLocked = 0;

	public SpriteAnimation hudLeft = new SpriteAnimation();
	public SpriteAnimation hudRight = new SpriteAnimation();

	public SpriteAnimation gameUiTop2 = new SpriteAnimation();
	public SpriteAnimation bonusAnim = new SpriteAnimation();


	public SpriteAnimation backdropMain = new SpriteAnimation();
	public SpriteAnimation hudBoosters = new SpriteAnimation();
	
	public SpriteAnimation bgRank = new SpriteAnimation(); 
	public SpriteAnimation bgMsg = new SpriteAnimation(); 
	public SpriteAnimation bgHud = new SpriteAnimation(); 

	public SpriteAnimation dialogOk;
	public SpriteAnimation cellObject;

	public SpriteAnimation dialogClose;
	public SpriteAnimation dialogNext;
	public SpriteAnimation dialogPrev;
	public SpriteAnimation dialogBuy;
	public SpriteAnimation dialogShare;
	public SpriteAnimation confettiAnim;
	public SpriteAnimation dialogHelp;
	public SpriteAnimation bottomSprite;
	public SpriteAnimation dialogExtra;

	public int gridColCount;
	public int[] columnStates;
	public int[][] cellFills;
	public int[][] cellMarks;
	public int[][] cellLockFlags;
	public int[] colCounts;
	public boolean isBoardReady;
	public int dropCount2;
	public int cellDelayA;
	public int dropCount3;
	public int cellDelayB;
	public int cellDelayC;
	public int bonusHits;
	public int bonusHits2;
	public int bonusHits3;
	public int[][] blockers;
	public int[][] bindingBlocks;
	public int[][] bindingBlocksCopy;
	public int[][] blockStates;
	public int[] blockRowStates;
	public Sprite2[][] cellRefsA;
	public Sprite2[][] backTiles;
	public Sprite2[][] cellRefsC;
	public Sprite2[][] cellRefsD;
	public Sprite2[][] cellRefsE;
	public Sprite2[][] cells;
	public Sprite2[] cellRefSlotsA;
	public boolean[][] cellFlagsD;

	public AnimatedSprite btnMenu;
	public AnimatedSprite btnPause;
	public AnimatedSprite btnRestart;
	public AnimatedSprite btnHome;
	public AnimatedSprite bannerSprite;
	public AnimatedSprite btnClose;

	public SpriteAnimation pieceRefA;
	public SpriteAnimation logoSprite;


	public void loadIntro() {

		pieceRefA.load(gl, context, "b_background/intro.spr");
		// The intro layers cover a 360 by 640 area and start invisible with alpha 0.
		cursorItem.start(pieceRefA, 0, 0, 360 , 640, 0, 0);
		cursorItem.alpha = 0.0f;
		cursorItem.visible = false;
		screenState = 0;

		logoSprite.load(gl, context, "b_logo/logo.spr");
		dragSprite.start(logoSprite, 0, 0, 360, 640, 0, 0);
		dropTargetSprite.start(backdropMain, 0, 0, 360, 640, 0, 0);
		dragSprite.alpha = 0.0f;
		dropTargetSprite.alpha = 0.0f;

		// Brightness 0 and usesCamera false are set before these buttons are first drawn on the
		// intro screen.
		btnPause.brightness  = 0.0f;        
		btnRestart.brightness  = 0.0f;  
		btnHome.brightness  = 0.0f;
		bannerSprite.brightness  = 0.0f;       
		btnClose.brightness  = 0.0f;            

		dragSprite.visible = false;  
		dropTargetSprite.visible = false;

		btnPause.usesCamera  = false;
		btnRestart.usesCamera  = false;
		btnHome.usesCamera  = false;
		bannerSprite.usesCamera  = false;       
		btnClose.usesCamera  = false;

		boardSprite.start(pieceRefA, 0, 0, 360 , 640, 0, 0);
		boardSprite.alpha = 0.0f;
		boardSprite.visible = false;

		btnMenu.brightness  = 0.0f;    
		btnMenu.usesCamera = false;
	}

	public void loadGame() {


		SharedPreferences prefs = context.getSharedPreferences("PrefName",context.MODE_PRIVATE);                     
	SharedPreferences.Editor editor = prefs.edit();                     



		prefs.getString("stage1", "1");


		editor.commit();

		// Per-stage tables hold 196 entries, and stageIndex selects one of them.
		for(int i= 0; i < 196; ++i) {
			cellImageNames[i] = "";
			cellSoundNames[i] = "";   
		}       

		cellObject.load(gl, context,  "b_objects/c_object1.spr"); 
		dialogOk.load(gl, context,  "b_objects/top_object.spr"); 

		dialogHelp.load(gl, context, "b_objects/object2_78.spr");

		dialogClose.load(gl, context, "b_effect2/effect1.spr");
		dialogNext.load(gl, context, "b_effect2/effect2.spr");


		dialogPrev.load(gl, context, "b_effect2/effect3.spr");
		dialogBuy.load(gl, context, "b_effect2/effect4.spr");
		dialogShare.load(gl, context, "b_effect2/effect5.spr");
		confettiAnim.load(gl, context, "b_effect2/effect6.spr");

		dialogExtra.load(gl, context, "b_objects/hint.spr");

		bottomSprite.load(gl, context, "b_objects/c_object2.spr");

		hudLeft.load(gl, context, "b_main/gameUI_n.spr");
		hudRight.load(gl, context, "b_main/gameUI7.spr");

		gameUiTop2.load(gl, context, "b_main/gameUI_n.spr");
		bonusAnim.load(gl, context, "b_main/gameUI_n2.spr");


		

		gameUi5.load(gl, context, "b_main/gameUI5.spr");
		gameUi4.load(gl, context, "b_main/gameUI4.spr");


		// Any language code containing "ko" loads the Korean asset folders. Every other code falls
		// back to the English ones, and both branches load the same set of objects.
		if(languageCode2.contains("ko")) {
			bonusBackground.load(gl, context, "b_message_KR/m_message2.spr");
			bonusTitleImage.load(gl, context, "b_message_KR/msg2.spr");
			readyUi.load(gl, context, "b_ready_KR/readyUI4.spr");
			bonusSmallBack.load(gl, context, "b_skills_KR/skill1.spr");
			bonusLargeBack.load(gl, context, "b_skills_KR/skill2.spr");
			effectK.load(gl, context, "b_ranking_KR/rank_box.spr");
			lingerLayer.load(gl, context, "b_main_KR/gameUI6.spr");
		} else {
			bonusBackground.load(gl, context, "b_message_EN/m_message2.spr");
			bonusTitleImage.load(gl, context, "b_message_EN/msg2.spr");
			readyUi.load(gl, context, "b_ready_EN/readyUI4.spr");
			bonusSmallBack.load(gl, context, "b_skills_EN/skill1.spr");
			bonusLargeBack.load(gl, context, "b_skills_EN/skill2.spr");
			effectK.load(gl, context, "b_ranking_EN/rank_box.spr");
			lingerLayer.load(gl, context, "b_main_EN/gameUI6.spr");
		}
		

		for(int i = 0; i < 8; i++) {
			effectListC[i] = new SpriteAnimation();
		}


		effectListC[0].load(gl, context, "b_main/gameUI8.spr");
		effectListC[1].load(gl, context, "b_main/gameUI8.spr");
		effectListC[2].load(gl, context, "b_main/gameUI8.spr");
		effectListC[3].load(gl, context, "b_main/gameUI8.spr");
		effectListC[4].load(gl, context, "b_main/gameUI8.spr");
		effectListC[5].load(gl, context, "b_main/gameUI8.spr");
		effectListC[6].load(gl, context, "b_main/gameUI8.spr");
		effectListC[7].load(gl, context, "b_main/gameUI8.spr");

		skillEffect.load(gl, context, "b_skills/skill4.spr");
		bonusMainFrame.load(gl, context, "b_skills/skill3.spr");
		bonusLeftFrame.load(gl, context, "b_skills/rageTrail.spr");
		bonusBackdrop.load(gl, context, "b_skills/skillBG.spr");


	
	// Because animStepA is fixed at 1 here, only the first branch below runs, and the values end
	// up as B = 360, C = 100 and D = 620.
	animStepA = 1;	
	for(int i = 0 ; i < 5; i++) {
		markTargets[i] = new SpriteAnimation();           

	}

	for(int i = 0; i < 9; i++) {
		for(int j = 0 ; j < 9; j++) {
			blockerTiles[i][j] = new Sprite2();                   

		}
	}
	for(int i = 0; i < 50; i++) {
		blockerList[i] = new Sprite2();                   

	}

	for(int i = 0; i < 3; i++) {
		hintFlags[i] = false;
		markIdsA[i] = 0;
	}
        
	animStepB = 360;
	animStepC = 100;
	animStepD = 620;

	if(animStepA == 1) {
		animStepB = 360;
	} else if(animStepA == 2) {
		animStepB = 160;
		animStepC =  560;
	} else if(animStepA == 3){
		animStepB = 360;
		animStepC = 100;
		animStepD = 620;
	}

	
	markTargets[0].load(gl, context, "b_objects/mon1.spr"); 
	markTargets[1].load(gl, context, "b_objects/mon2.spr"); 
	markTargets[2].load(gl, context, "b_objects/mon3.spr");
	markTargets[3].load(gl, context, "b_objects/mon4.spr");
	markTargets[4].load(gl, context, "b_objects/mon5.spr");
	
	for(int i = 0; i < 9; i++) {
		for(int j = 0 ; j < 9; j++) {
			blockerTiles[i][j].start(markTargets[0], 0, 0, 0f, 0, 0, 0); 

		}
	}
	for(int i = 0; i < 50; i++) {
		blockerList[i].start(bottomSprite, 0, 0, 0f, 0, 5, 0); 

	}

	for(int i = 0; i < 9; i++) {
		for(int j = 0; j < 9; j++) {
			cells[i][j] = new Sprite2();
			cellRefsA[i][j] = new Sprite2();
			backTiles[i][j] = new Sprite2();
			cellRefsE[i][j] = new Sprite2();
			cellRefsC[i][j] = new Sprite2();
			cellRefsD[i][j] = new Sprite2();
			cellRefsG[i][j] = new Sprite2();

			cellRefsH[i][j] = new Sprite2();
			// Grid cell (i, j) sits at x = 48 + i * 78 and y = 920 - j * 78. For example, (8, 8)
			// gives x = 672 and y = 296, so row 0 is the highest y value.
			cellRefsH[i][j].start(dialogExtra, 0, 0, 48 + i * 78, 920 - j * 78, 0, 0);
			cells[i][j].startTime = 0;
			markSpritesA[i][j] = new AnimatedSprite();
			cellHpBars[i][j] = new AnimatedSprite();
			markSpritesC[i][j] = new AnimatedSprite();
			cellFlagsC[i][j] = false;
			cellFlagsD[i][j] = false;

			clickableMask[i][j] = 0;

		}
	}
	
	
	markRowA[0] = new AnimatedSprite();
	layerBars[0] = new AnimatedSprite();
	markRowA[1] = new AnimatedSprite();
	layerBars[1] = new AnimatedSprite();
	markRowC[0] = new AnimatedSprite();
	markRowC[1] = new AnimatedSprite();
	
	for(int i = 0; i < 9; i++) {
		cellRefSlotsA[i] = new Sprite2();
		cellRefSlotsB[i] = new Sprite2();
		bottomRow[i] = new Sprite2();
		}

		for(int i = 0; i < 10; i++) {
			cellCodesSprites[i] = new Sprite2();
			cellLabels[i] = new AnimatedSprite();
		}

		// These flags are static and keep their values across loads, so each new game clears them
		// here. Some are cleared twice, which has no further effect.
		hasBoosterA = false;
		finished = false;
		comboActive2 = false;
		comboActive = false;
		bombActive = false;
		busyFlag = false;
		bonusPending = false;
		messageId = 0;
		isSwapping = false;
		isFacebookLinked = false;
		hammerModeActive = false;
		bonusPending2 = false;
		bonusActive = false;
		bossMoving = false;
		bossAttacking = false;
		honeyActive = false;
		isGameOver2 = false;
		adShown = false;
		boardLocked2 = false;
		isEndless = false;
		isFirstRun = false;
		cellDelayA = 0;
		helpShown = false;
		colorBoosterUsed = false;
		bombBoosterUsed = false;
		isBoosterA = false;
		fishBoosterUsed = false;
		boosterActive = false;
		dropDone = false;
		clearAnimating = false;
		cellDelayB = 0;
		cellDelayC = 0;
		isFirstRun = false;
		dropDone = false;
		isBoosterD = false;
		iceModeActive = false;
		chocoModeActive = false;
		isPlayingIntro = false;
		isMonsterAlive = false;
		isGameWon = false;
		dropCount3 = 0;
		helpShown = false;
		colorBoosterUsed = false;
		isBoosterA = false;
		bombBoosterUsed = false;

	animTarget = 0;
	animationTick = 0;
	bonusIndex = 0;

	dropCount2 = 0;
	menuTimer = 0;
	hintTimer = 0;
	cascadeCount = 0;
	dropCount = 0;

	// Each stage holds a 9 by 9 grid of codes and values. Code "0" and all-zero values are the
	// reset state before the level tables are filled.
	for(int i = 0; i < 196; i++) {

		cellStates[i] = 0;
		cellTimers[i] = 0;
		cellCounts2[i] = 0;
        cellFlags[i] = 0;
        cellScores[i] = 0;
		for(int j = 0; j < 9; j++) {
			cellCountsB[i][j] = 0;
			for(int z = 0; z < 9; z++) {
                cellCodes[i][j][z] = "0";
                cellRewards[i][j][z] = 0;
                cellColors[i][j][z] = 0;
                cellBonuses[i][j][z] = 0;
                cellAnimations[i][j][z] = 0;
			}
		}
	}

	for(int n = 0;  n < 10; n++) {
		for(int i = 0; i < 100; i++) {
			cellCountsD[n][i] = 0;
		}
	}


	 for(int i = 0; i < 9; i++) {
		 cellRefSlotsD[i] = new Sprite2();
		 cellSpritesB[i] = new AnimatedSprite();
		 // The bottom slots sit on a fixed line at y = 218, using the same x spacing as the grid
		 // columns.
		 cellSpritesB[i].setup(cellObject, 2, 0, 48 + i * 78, 218f , 315);
		 for(int j = 0; j < 9; j++) {
			 candies[i][j] = new Sprite2();
			 cellOverlays[i][j] = new Sprite2();
               cellSpritesA[i][j] = new AnimatedSprite();
               cellSpritesA[i][j].setup(cellObject, 2, 0, 48 + i * 78, 920 - j * 78, 315);
}
	 }

	
	frameIndex = 0;

	isTouching = false;

	// The level tables are filled after the reset above. Swapping these two steps would wipe the
	// freshly loaded data.
	initLevelTables();
	initCellPositions();

	
	columnCounts = new int[9];

	for(int i = 0 ; i < 9; i++) {
		columnCounts[i] = 0;
		columnStates[i] = 0;
	}
	gridColCount = -1;

	for(int i = 0 ; i < 3; i++) {
		animStartsB[i] = animOffsetsB[i];
		animFlags[i] = true;               
	}

	

	 	// cellStates was zeroed for every stage in the loop above, so at this point cellTimers,
	 	// savedTimer and boardVersion all start at 0. stageIndex must be below 196.
	 	cellTimers[stageIndex] = cellStates[stageIndex];
		savedTimer = cellTimers[stageIndex];
		savedCount = 0;
		boardVersion =  savedTimer;
		dragStart =  0;
		cascadeRound =  0;

	for(int i = 0 ; i < 5; i++) {
		boosterCounts[i] = 0;
		bonusLimits[i] = 0;
		bonusTimers[i] = 0;
		bonusFlags[i] = 0;
	}
	bonusHits = 0;
	bonusHits2 = 0;
	bonusHits3 = 0;
	isPieceC = false;


	animating3 = false;
	isCleared = false;
	counterA = 0;
	counterB = 0;


	gameOver2 = false;
	effectCount = 0;

	for(int i = 0; i < 9; i++) {
		for(int j = 0; j < 9; j++) {
			cellFills[i][j] = 0;
			cellMarks[i][j] = 0;
			cellLockFlags[i][j] = 0;

			colCounts[i] = 0;
			if(cellCodes[stageIndex][i][j].equals("00")) {
			}
            blockers[i][j] = 0;
            
            // Cells coded "CL" start with block state 2; every other cell starts at 0.
            if(cellCodes[stageIndex][i][j].equals("CL")) {
            	blockStates[i][j] = 2;
            } else {
            	blockStates[i][j] = 0;
			}


            // A row's state depends only on entry 5 of that row's bonus data, so the same value is
            // written again for each j.
            if(cellBonuses[stageIndex][i][5] == 1) {
            	blockRowStates[i] = 2;
            }  else {
            	blockRowStates[i] = 0;
			}

           
            // Both grids start from the same colour data. The copy keeps the starting layout while
            // bindingBlocks changes during play.
            bindingBlocks[i][j] = cellColors[stageIndex][i][j];
           
            bindingBlocksCopy[i][j] = cellColors[stageIndex][i][j];
            cellMarks2[i][j] = cellAnimations[stageIndex][i][j];
            animFramesA[i][j] = 0;
            bombFlags[i][j] =0;
		}
	}
	
	// This runs after the block grids above are filled, because it reads them.
	markSpecialNeighbors();
	
	for(int i = 0 ; i < 3; i++) {
		animDurations[i] = 0;       
		animLoops[i] = false;                   
		animOffsetsA[i] = 0;                          
		// Each of the three frame buffers has 1000 slots.
		for(int j = 0; j < 1000; j++) {
			animFramesB[i][j] =  0;                           
		}
	}

	isBoardReady = true;
	// Board tiles alternate between two frames in a checkerboard pattern.
	int nsum = 0;
	// nsum keeps counting across columns. Because a column has 9 cells, an odd number, the parity
	// flips between columns: (0,0) gets nsum 1 and frame 2, while (1,0) gets nsum 10 and frame 1.
	for(int i = 0; i < 9; i++) {
		for(int j = 0; j < 9; j++) {
			nsum++;
			if((nsum % 2) == 0){
				cellRefsA[i][j].start(hudBoosters, 0, 0, 48 + i * 78, 920 - (j * 78), 1, 0);
				
			} else {
				cellRefsA[i][j].start(hudBoosters, 0, 0, 48 + i * 78, 920 - (j * 78), 2, 0);
			}
            backTiles[i][j].start(bottomSprite, 0, 0, 48 + i * 78, 920 - (j * 78), 0, 0);
            cellRefsC[i][j].start(bottomSprite, 0, 0, 48 + i * 78, 920 - (j * 78), 4, 0);
            cellRefsD[i][j].start(bottomSprite, 0, 0, 48 + i * 78, 920 - (j * 78), 8, 0);
            // This overlay is drawn 5 to the left of and 15 below the cell position.
            cellRefsE[i][j].start(dialogBuy, 0, 0, 48 + i * 78 - 5, 920 - (j * 78) - 15, 0, 0);
		}
	}

	bgLayerC.load(gl, context, "b_stage/BTNmenu.spr"); 
	bgLayerD.load(gl, context, "b_stage/set_btn.spr");

	animTargetA.start(bgRank, 0, 0, 360 , 1100, 0, 0);
	animTargetB.start(bgHud, 0, 0, 160 , 1100, 1, 0);                          
	animTargetC.start(bgHud, 0, 0, 560 , 1100, 1, 0);                          
	animTargetD.start(bgMsg, 0, 0, 360 , 1220, 1, 0);
	animTargetE.start(bgMsg, 0, 0, 160 , 1180, 0, 0);                  
	animTargetF.start(bgMsg, 0, 0, 560 , 1180, 2, 0);

	((MainActivity)context).dbHandler.sendEmptyMessage(2);
	drawBoard();
	
	// The saved state is restored only after the board sprites exist and have been positioned.
	restoreSavedState();

	pointerC.load(gl, context, "b_objects/monhp_bar.spr");
	pointerE.load(gl, context, "b_objects/mon5hp.spr");
	pointerF.load(gl, context, "b_objects/mon4hp.spr");


	animCurrent.setup(gameUi4, 2, 0, 70, 1200, 0);

    pointerD.load(gl, context, "b_objects/s_counter.spr");

	animNext.start(cellObject, 0, 0, 100, 100, 315, 0);
	}

	public void restoreSaved() {

		SharedPreferences prefs = this.context.getSharedPreferences("PrefName",this.context.MODE_PRIVATE);
		comboCount5 = prefs.getInt("c_continue_flag", 0);	
	debugLabel = prefs.getString("c_FB_CODE", "test");
	localizedDebugLabel = prefs.getString("c_FB_NAME", "테스트");	
	selectedIndex = prefs.getInt("c_AD_count", 0);


		if(boardLocked4) {
			// The saved name replaces playerName2 only when either the saved code or the saved
			// name differs from its default.
			if(!(debugLabel.equals("test")) || !(localizedDebugLabel.equals("테스트"))) {    
				playerName2 = localizedDebugLabel;
			}
		}

	
		for(int n = 0; n < 10; n++) {
		}

		// Busy-waits until MainActivity sets its ready flag.
		 while(!MainActivity.stageReady) {
	    	}
			buildBoard();
			// The bonus list is built only when the panel is empty, so repeated restores do not
			// add duplicate entries.
			if(bonusPanel.items.size() == 0) {
				buildBonusList();  
			}

	bonusOneUnlocked = prefs.getBoolean("c_Char_Special_Rolipop_Create_Flag", false);
	bonusTwoUnlocked = prefs.getBoolean("c_Char_Shiled2_Flag", false);
	bonusThreeUnlocked = prefs.getBoolean("c_Char_Skill_TimeUp_Flag", false);


		backdropA.load(gl, context, currentMessage, 85, 85, 0);
	
		altIconImage.load(gl, context, currentMessage, 60, 60, 0);

	if(boardLocked3) {
		for(int i = 0; i < friendCount; i++) {
			backdropLayersA[i].load(gl, context, friendPictureUrls[i], 85, 85, 0);
			backdropLayersB[i].load(gl, context, friendPictureUrls[i], 60, 60, 0);
		}
	}


	// A continue flag of 0 means a fresh start: panels are placed, screen state 4 is shown, and
	// the background track restarts from position 0. Any other value resumes play at the saved
	// stage.
	if(comboCount5 == 0) {

		        positionPanels();
			screenState = 4;



		if(musicPlayer.isPlaying()){
				musicPlayer.pause();
			}

		if(musicOn)
		{
			bgmPlayer.seekTo(0);
			bgmPlayer.start();  
		}


	} else {

		// If no stage count was saved, play resumes at stage 1.
		stageIndex = prefs.getInt("c_Stage_Count", 1);
		startStage();


	}
	}

	public void positionPanels () {
		// bonusCell counts from 1, so it must be at least 1; a value of 0 would look up position
		// -1.
		bonusSprite1.posX = cellSprites2.get(bonusCell - 1).posX;
		bonusSprite1.posY = cellSprites2.get(bonusCell - 1).posY - 60;
		bonusSprite2.posX = cellSprites2.get(bonusCell - 1).posX;
		bonusSprite2.posY = cellSprites2.get(bonusCell - 1).posY - 70;	
		bonusSprite3.posX = cellSprites2.get(bonusCell - 1).posX;
		bonusSprite3.posY = cellSprites2.get(bonusCell - 1).posY - 60;	
	}
}
