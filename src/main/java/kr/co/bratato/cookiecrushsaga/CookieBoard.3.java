package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;

/**
 * Holds the state, sprites and audio for one play board. Every per-cell array is allocated as 9 by
 * 9, and per-column arrays have 9 entries, so code that indexes one grid with another's
 * coordinates relies on these sizes staying equal.
 */
public class CookieBoard {
    /**
     * Static, so every instance shares these players. Each constructor call replaces them with
     * newly created players.
     */
    public static MediaPlayer stageMusic;
    public static MediaPlayer mapMusic;
    /**
     * Static and shared like the music players; it is reassigned on each construction.
     */
    public static Vibrator vibrator;
    public float scaleFactor;
    /**
     * Holds the IDs returned by the sound pool. A sound is looked up by its position here, so the
     * slot order set in the constructor is the lookup key.
     */
    private int[] soundIds = new int[35];
    public GL10 gl = null;
    public Random random = new Random();
    public SpriteAnimation boardAnimation = new SpriteAnimation();
    public SpriteAnimation effectAnimation = new SpriteAnimation();
    public int[][] board;
    public int[][] boardBackup;
    public int[][] boardTypes;
    public SpriteAnimation swapAnimation;
    public SpriteAnimation swapBackAnimation;
    public SpriteAnimation selectAnimation;
    public SpriteAnimation hintAnimation;
    public SpriteAnimation comboAnimation;
    public SpriteAnimation shuffleAnimation;
    public SpriteAnimation readyAnimation;
    public SpriteAnimation startAnimation;
    public SpriteAnimation clearAnimation;
    public SpriteAnimation failAnimation;
    public SpriteAnimation scoreAnimation;
    public boolean isSwapping;
    public boolean isMatching;
    public boolean isFalling;
    public boolean isShuffling;
    public int selectedX;
    public int selectedY;
    public boolean isSelected;
    public boolean isDragging;
    public boolean isHintShown;
    public boolean isComboActive;
    public boolean isBoardStable;
    public int touchX;
    public int touchY;
    public boolean touchLocked;
    public boolean inputPending;
    public int[][] matchRows;
    public int[][] matchCols;
    public int[][] matchMarks;
    public int[][] removeMarks;
    public int[][] fallOffsets;
    public int[][] spawnMarks;
    public int[][] specialMarks;
    public int[] columnFill;
    public int matchCount;
    public int removeCount;
    public int fallCount;
    public int spawnCount;
    public int comboCount;
    public int chainCount;
    public int moveCount;
    public boolean hasMatch;
    public int[][] cellStates;
    public int[][] spawnQueue;
    public int[] spawnQueueLengths;
    public int lastSpawnIndex;
    public int[] columnHeights;
    public int[][] previousBoard;
    public int[][] targetBoard;
    public int[][] savedBoard;
    public int[] columnSpawnCounts;
    public boolean canSpawn;
    public int stageNumber;
    public int targetScore;
    public int moveLimit;
    public int remainingMoves;
    public int hintX;
    public int hintY;
    public int[] cellListX;
    public int[] cellListY;
    public int[] cellListType;
    public int cellListCount;
    public int hintCount;
    public int idleCounter;
    public int[] missionCounts;
    public boolean isCleared;
    public boolean isFailed;
    public boolean isPaused;
    public boolean isResultShown;
    public boolean isBonusTime;
    public int bonusTimer;
    public int bonusStep;
    public int resultTimer;
    public int resultStep;
    public int starCount;
    public int displayScore;
    public int bestScore;
    public int scoreStep;
    public int moveBonus;
    public int timeLimit;
    public int remainingTime;
    public int frameCounter;
    public int shakeTimer;
    public int shakeOffset;
    public int[][] jellyLayers;
    public int[][] iceLayers;
    public int[][] blockerLayers;
    public int[] columnTops;
    public int[][] cellTimers;
    public int[] columnBottoms;
    public int[] columnDelays;
    public int pendingCount;
    public Sprite2[][] cellSprites;
    public Sprite2[][] jellySprites;
    public Sprite2[][] iceSprites;
    public Sprite2[][] blockerSprites;
    public Sprite2[][] highlightSprites;
    public Sprite2[][] shadowSprites;
    public Sprite2[] columnSprites;
    public Sprite2[] columnTopSprites;
    public Sprite2[] columnBottomSprites;
    public Sprite2[][] effectSprites;
    public Sprite2[][] overlaySprites;
    public int[][] effectFrames;
    public int[][] overlayFrames;
    int effectCount;
    int overlayCount;
    public boolean effectsActive;
    public boolean overlaysActive;
    public int[][] cellColors;
    public boolean[][] matchedCells;
    public boolean[][] clearedCells;
    public boolean[][] movedCells;
    public int[][] cellMoveX;
    public int[][] cellMoveY;
    public int[][][] particleFrames;
    public long[][][] particleStartTimes;
    public long[][][] particleEndTimes;
    public int[][][] particleTypes;
    public long[][][] particleDurations;
    public float[][][] cellParams;
    public int[][] cellHp;
    public boolean particlesActive;
    public boolean cellsDirty;
    public AnimatedSprite[][] cellAnimations;
    public AnimatedSprite[] columnAnimations;
    public int[][] levelRows;
    public Sprite2[][] tileSprites;
    public Sprite2[] tileRowSprites;
    public int[][] levelSettings;
    public boolean levelLoaded;
    public Sprite2[][] borderSprites;
    public int[][] scoreTable;
    public SpriteAnimation backgroundAnimation;
    public SpriteAnimation topBarAnimation;
    public SpriteAnimation bottomBarAnimation;
    public SpriteAnimation scorePanelAnimation;
    public SpriteAnimation movePanelAnimation;
    public SpriteAnimation missionPanelAnimation;
    public SpriteAnimation starBarAnimation;
    public SpriteAnimation[] popAnimations;
    public SpriteAnimation[] scorePopups;
    public SpriteAnimation pauseAnimation;
    public Sprite2[] digitSprites;
    public AnimatedSprite[] digitAnimations;
    public SpriteAnimation resultAnimation;
    public SpriteAnimation resultStarAnimation;
    public SpriteAnimation resultScoreAnimation;
    public SpriteAnimation[] buttonAnimations;
    public boolean isMusicOn;
    public boolean isSoundOn;
    public int settingsIndex;
    public AnimatedSprite pauseButton;
    public AnimatedSprite[] starIcons;
    public AnimatedSprite musicButton;
    public AnimatedSprite soundButton;
    public boolean isMenuOpen;
    public AnimatedSprite resumeButton;
    public AnimatedSprite retryButton;
    public AnimatedSprite mapButton;
    public AnimatedSprite nextStageButton;
    public AnimatedSprite closeButton;
    public AnimatedSprite shopButton;
    public AnimatedSprite boosterButton;
    public int boosterSlot;
    public int boosterCount;
    public int boosterTimer;
    public int boosterStep;
    public int[][] boosterTargets;
    public int[] boosterIds;
    public boolean[] boosterSelected;
    public int[] boosterPrices;
    public int[] boosterStock;
    private int animTimerA;

    // Sets up the board state, then loads the music (started and paused so it is ready) and the sound effects.
    public CookieBoard(Context context, Sprite renderer) {
        // All 9 by 9 grids below follow this size. Changing the board dimension means changing
        // every one of them together, along with the 9-length column arrays.
        board = new int[9][9];
        boardBackup = new int[9][9];
        boardTypes = new int[9][9];
        swapAnimation = new SpriteAnimation();
        swapBackAnimation = new SpriteAnimation();
        selectAnimation = new SpriteAnimation();
        hintAnimation = new SpriteAnimation();
        comboAnimation = new SpriteAnimation();
        shuffleAnimation = new SpriteAnimation();
        readyAnimation = new SpriteAnimation();
        startAnimation = new SpriteAnimation();
        clearAnimation = new SpriteAnimation();
        failAnimation = new SpriteAnimation();
        scoreAnimation = new SpriteAnimation();
        isSwapping = false;
        isMatching = false;
        isFalling = false;
        isShuffling = false;
        selectedX = 0;
        selectedY = 0;
        isSelected = false;
        isDragging = false;
        isHintShown = false;
        isComboActive = false;
        isBoardStable = false;
        touchX = 0;
        touchY = 0;
        touchLocked = false;
        inputPending = false;
        matchRows = new int[9][9];
        matchCols = new int[9][9];
        matchMarks = new int[9][9];
        removeMarks = new int[9][9];
        fallOffsets = new int[9][9];
        spawnMarks = new int[9][9];
        specialMarks = new int[9][9];
        columnFill = new int[9];
        matchCount = 0;
        removeCount = 0;
        fallCount = 0;
        spawnCount = 0;
        comboCount = 0;
        chainCount = 0;
        moveCount = 0;
        hasMatch = false;
        cellStates = new int[9][9];
        // Holds 20 queues, each with one entry per column (9). spawnQueueLengths below has the
        // matching 20 entries.
        spawnQueue = new int[20][9];
        spawnQueueLengths = new int[20];
        // -1 means no spawn index has been used yet. Every valid index is 0 or higher.
        lastSpawnIndex = -1;
        columnHeights = new int[9];
        previousBoard = new int[9][9];
        targetBoard = new int[9][9];
        savedBoard = new int[9][9];
        columnSpawnCounts = new int[9];
        canSpawn = true;
        stageNumber = 0;
        targetScore = 0;
        moveLimit = 0;
        remainingMoves = 0;
        hintX = 0;
        hintY = 0;
        // 81 equals 9 times 9, so the cell lists can hold every cell of the board at once.
        cellListX = new int[81];
        cellListY = new int[81];
        cellListType = new int[81];
        cellListCount = 0;
        hintCount = 0;
        idleCounter = 0;
        // Holds 20 mission counters. The same width of 20 is used for each row of levelSettings.
        missionCounts = new int[20];
        isCleared = false;
        isFailed = false;
        isPaused = false;
        isResultShown = false;
        isBonusTime = false;
        bonusTimer = 0;
        bonusStep = 0;
        resultTimer = 0;
        resultStep = 0;
        starCount = 0;
        displayScore = 0;
        bestScore = 0;
        scoreStep = 0;
        moveBonus = 0;
        timeLimit = 0;
        remainingTime = 0;
        frameCounter = 0;
        shakeTimer = 0;
        shakeOffset = 0;
        jellyLayers = new int[9][9];
        iceLayers = new int[9][9];
        blockerLayers = new int[9][9];
        columnTops = new int[9];
        cellTimers = new int[9][9];
        columnBottoms = new int[9];
        columnDelays = new int[9];
        pendingCount = 0;
        cellSprites = new Sprite2[9][9];
        jellySprites = new Sprite2[9][9];
        iceSprites = new Sprite2[9][9];
        blockerSprites = new Sprite2[9][9];
        highlightSprites = new Sprite2[9][9];
        shadowSprites = new Sprite2[9][9];
        columnSprites = new Sprite2[9];
        columnTopSprites = new Sprite2[9];
        columnBottomSprites = new Sprite2[9];
        effectSprites = new Sprite2[9][9];
        overlaySprites = new Sprite2[9][9];
        effectFrames = new int[9][9];
        overlayFrames = new int[9][9];
        effectCount = 0;
        overlayCount = 0;
        effectsActive = false;
        overlaysActive = false;
        cellColors = new int[9][9];
        matchedCells = new boolean[9][9];
        clearedCells = new boolean[9][9];
        movedCells = new boolean[9][9];
        cellMoveX = new int[9][9];
        cellMoveY = new int[9][9];
        // Gives each cell 20 particle slots. The start, end, type and duration arrays use the same
        // [9][9][20] shape, so one index names the same particle in all five.
        particleFrames = new int[9][9][20];
        particleStartTimes = new long[9][9][20];
        particleEndTimes = new long[9][9][20];
        particleTypes = new int[9][9][20];
        particleDurations = new long[9][9][20];
        // Holds 7 float parameters per cell. animScales uses the same width of 7.
        cellParams = new float[9][9][7];
        cellHp = new int[9][9];
        particlesActive = false;
        cellsDirty = false;
        cellAnimations = new AnimatedSprite[9][9];
        columnAnimations = new AnimatedSprite[9];
        // Holds one 9-wide row for each of 196 entries. levelSettings uses the same 196 rows, so a
        // row index selects matching data in both.
        levelRows = new int[196][9];
        tileSprites = new Sprite2[9][9];
        tileRowSprites = new Sprite2[9];
        levelSettings = new int[196][20];
        levelLoaded = false;
        borderSprites = new Sprite2[9][9];
        // Holds 10 rows of 100 score values.
        scoreTable = new int[10][100];
        backgroundAnimation = new SpriteAnimation();
        topBarAnimation = new SpriteAnimation();
        bottomBarAnimation = new SpriteAnimation();
        scorePanelAnimation = new SpriteAnimation();
        movePanelAnimation = new SpriteAnimation();
        missionPanelAnimation = new SpriteAnimation();
        starBarAnimation = new SpriteAnimation();
        // 500 slots. Only the array is created here, so its elements stay null until something
        // assigns them. scorePopups below works the same way.
        popAnimations = new SpriteAnimation[500];
        scorePopups = new SpriteAnimation[500];
        pauseAnimation = new SpriteAnimation();
        digitSprites = new Sprite2[10];
        digitAnimations = new AnimatedSprite[10];
        resultAnimation = new SpriteAnimation();
        resultStarAnimation = new SpriteAnimation();
        resultScoreAnimation = new SpriteAnimation();
        // Only the array is created, and its 8 elements stay null. The same applies to starIcons,
        // digitSprites, digitAnimations and every other Sprite2 or AnimatedSprite grid created
        // above.
        buttonAnimations = new SpriteAnimation[8];
        isMusicOn = false;
        isSoundOn = false;
        settingsIndex = 0;
        pauseButton = new AnimatedSprite();
        starIcons = new AnimatedSprite[3];
        musicButton = new AnimatedSprite();
        soundButton = new AnimatedSprite();
        isMenuOpen = false;
        resumeButton = new AnimatedSprite();
        retryButton = new AnimatedSprite();
        mapButton = new AnimatedSprite();
        nextStageButton = new AnimatedSprite();
        closeButton = new AnimatedSprite();
        shopButton = new AnimatedSprite();
        boosterButton = new AnimatedSprite();
        boosterSlot = 0;
        boosterCount = 0;
        boosterTimer = 0;
        boosterStep = 0;
        boosterTargets = new int[9][9];
        boosterIds = new int[3];
        boosterSelected = new boolean[3];
        boosterPrices = new int[3];
        boosterStock = new int[3];
        animFlags = new boolean[3];
        // Holds 3 tracks of 1000 ints each. The other anim arrays use the same leading size of 3.
        animFramesB = new int[3][1000];
        animOffsetsA = new int[3];
        animOffsetsB = new int[3];
        animFrameGrid = new int[3][9][9];
        animScales = new float[3][7];
        isAnimPlaying = false;
        isAnimLooping = false;
        isAnimPaused = false;
        isAnimReversed = false;
        animTargetA = new Sprite2();
        animTargetB = new Sprite2();
        animTargetC = new Sprite2();
        animTargetD = new Sprite2();
        animTargetE = new Sprite2();
        animTargetF = new Sprite2();
        animCurrent = new AnimatedSprite();
        animNext = new Sprite2();
        animPosA = new SpriteAnimation();
        animPosB = new SpriteAnimation();
        animPosC = new SpriteAnimation();
        animTimerA = 0;
        animTimerB = 0;
        animTimerC = 0;
        animTimerD = 0;
        // Every other flag here starts false. This one starts true.
        alive = true;
        bonusOneUnlocked = false;
        bonusTwoUnlocked = false;
        bonusThreeUnlocked = false;
        hasBoosterTier1 = false;
        hasBoosterTier2 = false;
        bonusEnabled = false;
        hasBoosterTier4 = false;
        animCountA = 0;
        animCountB = 0;
        blockedCells = new boolean[9][9];
        cellMarks2 = new int[9][9];
        this.boardLocked2 = false;
        lingerLayer = new SpriteAnimation();
        nextButton = new AnimatedSprite();
        markCountA = 0;
        markCountB = 0;
        clickableMask = new int[9][9];
        actionType = 0;
        markCountD = 0;
        pointerC = new SpriteAnimation();
        pointerD = new SpriteAnimation();
        pointerE = new SpriteAnimation();
        pointerF = new SpriteAnimation();
        markSpritesA = new AnimatedSprite[9][9];
        cellHpBars = new AnimatedSprite[9][9];
        markSpritesC = new AnimatedSprite[9][9];
        markRowA = new AnimatedSprite[2];
        layerBars = new AnimatedSprite[2];
        markRowC = new AnimatedSprite[2];
        blockIndex = new int[9][9];
        markTargets = new SpriteAnimation[5];
        blockerTiles = new Sprite2[9][9];
        blockerList = new Sprite2[50];
        cellChanged = new boolean[9][9];
        markFlagsB = new boolean[9][9];
        bonusPoints = new int[3];
        markOrderB = new int[3];
        isMarkVisible = false;
        isMarkSelected = false;
        markIdsA = new int[3];
        hintFlags = new boolean[3];
        animating4 = false;
        bonusSprite1 = new AnimatedSprite();
        bonusSprite22 = new AnimatedSprite();
        bonusSprite3 = new AnimatedSprite();
        isPieceMoving = false;
        pieceCount = 0;
        isPieceReady = false;
        isPieceLocked = false;
        isPieceHidden = false;
        downBlocked = false;
        forcedDirection = 0;
        hasRefilled = false;
        isPieceBlocked = false;
        comboEffect = new SpriteSheet();
        creditUiLayout = new SpriteSheet();
        bombEffect = new SpriteSheet();
        gamePanel = new SpriteSheet();
        clearUiLayout = new SpriteSheet();
        fail1UiLayout = new SpriteSheet();
        failUiLayout = new SpriteSheet();
        pieceDefaultH = new SpriteSheet();
        juiceUiLayout = new SpriteSheet();
        fruitEffect = new SpriteSheet();
        colorBombEffect = new SpriteSheet();
        bonusPanel = new SpriteSheet();
        iceEffect = new SpriteSheet();
        boosterPanel = new SpriteSheet();
        lollipopEffect = new SpriteSheet();
        glowEffect = new SpriteSheet();
        sparkleEffect = new SpriteSheet();
        popEffect = new SpriteSheet();
        burstEffect = new SpriteSheet();
        trailEffect = new SpriteSheet();
        marshmallowEffect = new SpriteSheet();
        pieceSpriteA = new SpriteAnimation();
        pieceSpriteB = new SpriteAnimation();
        pieceSpriteC = new Sprite2();
        hammerEffect = new SpriteSheet();
        honeyActive = false;
        pieceIdA = 0;
        idleFrames = 0;
        effectAmplitude = 0;
        comboTimer = 0;
        comboLimit = 0;
        boardReady = false;
        anyMoving = false;
        isPieceC = false;
        isPieceD = false;
        bonusActive3 = false;
        pieceRefA = new SpriteAnimation();
        logoSprite = new SpriteAnimation();
        pieceTotal = 0;
        invalidMove = false;
        // context and renderer must be stored before the sound loads below, because those loads
        // read this.context and this.renderer rather than the parameters.
        this.context = context;
        this.renderer = renderer;
        // Uses the plain service name string instead of the Context constant. The result is cast
        // and stored in the shared static field.
        vibrator = (Vibrator) context.getSystemService("vibrator");
        // MediaPlayer.create returns a player that is already prepared, so start() can be called
        // directly without prepare().
        stageMusic = MediaPlayer.create(context, R.raw.stage1);
        // Stage music plays at 0.7 on both channels, louder than the map music's 0.4 below.
        stageMusic.setVolume(0.7F, 0.7F);
        stageMusic.setLooping(true);
        // Starting and then pausing at once leaves the player in the paused state. A later start()
        // then resumes from the beginning of playback without another prepare.
        stageMusic.start();
        stageMusic.pause();
        // Map music follows the same create, volume, loop, start and pause steps as the stage
        // music. It uses a lower volume.
        mapMusic = MediaPlayer.create(context, R.raw.map);
        mapMusic.setVolume(0.4F, 0.4F);
        mapMusic.setLooping(true);
        mapMusic.start();
        mapMusic.pause();
        // SoundPool.load decodes in the background and returns an ID right away. A play call made
        // before loading finishes may produce no sound. The last argument is the priority, which
        // SoundPool currently ignores. The position each resource takes in soundIds is the key
        // other code plays it by, so reordering these lines swaps the sounds.
        soundIds[0] = this.renderer.soundPool.load(this.context, R.raw.e_attack, 0);
        soundIds[1] = this.renderer.soundPool.load(this.context, R.raw.e_back, 0);
        soundIds[2] = this.renderer.soundPool.load(this.context, R.raw.click, 0);
        soundIds[3] = this.renderer.soundPool.load(this.context, R.raw.e_damage, 0);
        soundIds[4] = this.renderer.soundPool.load(this.context, R.raw.e_end, 0);
        soundIds[5] = this.renderer.soundPool.load(this.context, R.raw.e_gogo, 0);
        soundIds[6] = this.renderer.soundPool.load(this.context, R.raw.e_intro, 0);
        soundIds[7] = this.renderer.soundPool.load(this.context, R.raw.e_item_cross, 0);
        soundIds[8] = this.renderer.soundPool.load(this.context, R.raw.e_item_hp, 0);
        soundIds[9] = this.renderer.soundPool.load(this.context, R.raw.e_loser, 0);
        soundIds[10] = this.renderer.soundPool.load(this.context, R.raw.fusion, 0);
        soundIds[11] = this.renderer.soundPool.load(this.context, R.raw.e_oven_pet, 0);
        soundIds[12] = this.renderer.soundPool.load(this.context, R.raw.e_oven_start, 0);
        soundIds[13] = this.renderer.soundPool.load(this.context, R.raw.e_pop3, 0);
        soundIds[14] = this.renderer.soundPool.load(this.context, R.raw.e_pop4, 0);
        soundIds[15] = this.renderer.soundPool.load(this.context, R.raw.e_star, 0);
        soundIds[16] = this.renderer.soundPool.load(this.context, R.raw.e_start, 0);
        soundIds[17] = this.renderer.soundPool.load(this.context, R.raw.swap, 0);
        soundIds[18] = this.renderer.soundPool.load(this.context, R.raw.e_winner, 0);
        soundIds[19] = this.renderer.soundPool.load(this.context, R.raw.e_wow, 0);
        soundIds[20] = this.renderer.soundPool.load(this.context, R.raw.block, 0);
        soundIds[21] = this.renderer.soundPool.load(this.context, R.raw.block_ex, 0);
        soundIds[22] = this.renderer.soundPool.load(this.context, R.raw.pop_ex1, 0);
        soundIds[23] = this.renderer.soundPool.load(this.context, R.raw.pop_ex2, 0);
        soundIds[24] = this.renderer.soundPool.load(this.context, R.raw.pop_ex3, 0);
        soundIds[25] = this.renderer.soundPool.load(this.context, R.raw.pop1, 0);
        soundIds[26] = this.renderer.soundPool.load(this.context, R.raw.pop2, 0);
        soundIds[27] = this.renderer.soundPool.load(this.context, R.raw.pop3, 0);
        soundIds[28] = this.renderer.soundPool.load(this.context, R.raw.block2, 0);
        soundIds[29] = this.renderer.soundPool.load(this.context, R.raw.block3, 0);
        soundIds[30] = this.renderer.soundPool.load(this.context, R.raw.match_ex1, 0);
        soundIds[31] = this.renderer.soundPool.load(this.context, R.raw.match_ex2, 0);
        soundIds[32] = this.renderer.soundPool.load(this.context, R.raw.fusion1, 0);
        soundIds[33] = this.renderer.soundPool.load(this.context, R.raw.fusion2, 0);
    }
}
