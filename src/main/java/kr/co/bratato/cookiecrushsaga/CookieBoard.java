package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteRenderer;
import app.sprite.SpriteSheet;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * All static fields below belong to the class, not to a board. Every CookieBoard instance reads
 * and writes the same values, and they keep their contents until the class is unloaded. Creating a
 * new instance does not reset them, so any per-game reset has to assign them explicitly.
 */
public class CookieBoard {

	/**
	 * Both players are held in static fields. A player assigned here stays reachable after the
	 * board instance that set it is gone, and a later assignment replaces the reference without
	 * touching the earlier player.
	 */
	public static MediaPlayer musicPlayer;
	public static MediaPlayer bgmPlayer;
	public static Vibrator vibrator;
	public static int comboCount5 = 0;
	public static boolean paused2 = false;
	public static int stageIndex = 0;
	public static long startTimeMillis = 0L;
	public static long elapsedMillis = 0L;
	public static int comboCount = 0;
	public static int moveCount = 0;
	public static int bonusCount = 0;
	public static int bonusCount2 = 0;
	public static int bonusCursor = 0;
	/**
	 * These four arrays are each sized 5, so valid indexes run from 0 to 4. If one of them is
	 * resized, the others indexed in parallel with it need the same length, or an index that is
	 * valid for one array overruns another.
	 */
	public static int[] boosterCounts = new int[5];
	public static int[] bonusLimits = new int[5];
	public static int[] bonusTimers = new int[5];
	public static int[] bonusFlags = new int[5];
	public static int busyTimer = 0;
	public static int bonusScore = 0;
	public static String playerName = "";
	public static boolean isPaused = false;
	public static boolean isGameOver = false;
	public static boolean hasBoosterA = false;
	public static boolean bonusStage = false;
	public static boolean finished = false;
	public static boolean comboActive = false;
	public static boolean comboActive2 = false;
	public static boolean bombActive = false;
	public static boolean busyFlag = false;
	public static int messageId = 0;
	public static boolean bonusPending = false;
	public static int pendingEvent = 0;
	public static String messageLine1 = "";
	public static String languageCode = "";
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int tileSize = 0;
	public static boolean friendsUpdated = false;
	/**
	 * These three arrays share a length of 30, so a slot index into one is valid for the others
	 * only while their sizes match. All entries start at 0, and the timestamps start at 0L.
	 */
	public static int[] bonusType = new int[30];
	public static int[] bonusClaimed = new int[30];
	public static long[] bonusTime = new long[30];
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
	public static boolean chocoModeActive= false;
	public static boolean isPlayingIntro= false;
	public static boolean isHintShown= false;
	public static boolean isMonsterAlive = false;
	public static boolean isGameWon = false;
	public static boolean dropDone = false;
	public static boolean clearAnimating = false;
	public static int dialogType = 0;
	public static boolean isFacebookLinked = false;
	public static boolean isSwapping = false;
	public static boolean hammerModeActive = false;
	public static boolean bonusPending2 = false;
	public static boolean bonusActive = false;
	/**
	 * These lists are created once, when the class initializes, and every instance shares them.
	 * Clearing or adding through any board changes what all boards see. The lists are not
	 * synchronized, so the render thread and any other thread must not modify them at the same
	 * time.
	 */
	public static ArrayList<Sprite2> levelList = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> activeSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> candySprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> fallingItems = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> clearingEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> crushEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> rowStripeEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> bombSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> diagonalBurstEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> buttonSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> bombBlastEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> flashBlastEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> fallingEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> burstEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> burstEffects2 = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> backgroundSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> boosterSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> bouncingTiles = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> arrowEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> glowSprites = new ArrayList<Sprite2>();
	/**
	 * From here on, most static arrays and lists have no initializer. They stay null until some
	 * code assigns them, and indexing or iterating one before then throws a NullPointerException.
	 */
	public static String[][][] cellCodes;
	public static String[][][] cellTextsAlt3d;
	public static int currentFrame;
	public static int[] cellScores;
	public static int[] cellStates;
	public static int[] cellTimers;
	public static int[] cellFlags;
	public static int[] cellValues;
	public static String[] cellImageNames;
	public static String[] cellSoundNames;
	public static int[][] cellPositions;
	public static int[][][] cellRewards;
	public static int[][][] cellColors;
	public static int[][][] cellBonuses;
	public static String levelMode;
	public static String playerName2;
	public static String debugLabel;
	public static String localizedDebugLabel;
	public static boolean canResetData;
	public static boolean gameOver;
	public static boolean hasPremium;
	public static boolean hintShown;
	public static boolean adRequested;
	public static boolean bonusActive2;
	/**
	 * Static numeric fields without an initializer start at 0, and static booleans start at false.
	 */
	public static int totalScore;
	public static int score;
	public static int lifeCount;
	public static int bonusCell;
	public static int[] buttonX;
	public static int[] buttonY;
	public static int[] bonusCounts;
	public static int[] bonusMarks;
	public static int activeCookieType;
	public static int activeCookieLevel;
	public static int coinCount;
	public static int[] stageScores;
	public static int fadeStep;
	public static int fadeTarget;
	public static String currentMessage;
	public static String[] friendCodes;
	public static String[] friendNames2;
	public static String[] friendPictureUrls;
	public static int friendCount;
	public static String[][][] menuTexts;
	public static String[][][] rankRows;
	public static String[][] dialogTexts;
	public static int[] menuXs;
	public static int[] menuYs;
	public static int[] menuIds;
	public static String[][] friendNames;
	public static int[] friendScores;
	public static int[] friendLevels;
	public static int[] friendLives;
	public static int pendingGifts;
	public static int insertIndex;
	public static int[] cellTypes;
	public static int[] cellLockCounts;
	public static int heartCount;
	public static long lastHeartTimeMillis;
	public static long elapsedMillis2;
	public static int heartCount2;
	public static int goldCount;
	public static int heartTimer;
	public static long heartMinusSaveTime;
	public static int[] boosterCounts2;
	public static int[][] boardGrid;
	public static int[][] boardTypes;
	public static int[][] cellPositions2;
	public static int[] stageStars;
	public static int bonusTile;
	public static int[][] bonusTable;
	public static int[] bossPresentHp;
	public static int[] bossMaxHp;
	public static int[] attackDamage;
	public static int[] activeBonus;
	public static int[] bonusValues;
	public static int[] bossAttackPower;
	public static int[] bossDefense;
	public static int[] bossState;
	public static int[][][] cellAnimations;
	public static boolean bossMoving;
	public static boolean bossAttacking;
	/**
	 * These AnimatedSprite lists have no initializer, unlike the Sprite2 lists above that are
	 * created at declaration. Each one must be assigned before its first add or loop.
	 */
	public static ArrayList<AnimatedSprite> cellSprites2;
	public static ArrayList<AnimatedSprite> candyList;
	public static ArrayList<AnimatedSprite> bottomSprites;
	public static ArrayList<AnimatedSprite> removedTiles;
	public static ArrayList<AnimatedSprite> rewardFrames;
	public static int selectedCharacter;
	public static boolean boardLocked3;
	public static boolean boardLocked4;
	public static boolean rubyLogFlag;
	public static boolean isCandySpawning;
	public static boolean musicOn;
	public static boolean bgmCheckFlag;
	public static ArrayList<AnimatedSprite> activeCandies;
	public static ArrayList<AnimatedSprite> bottomBanners;
	public static int rewardIndex;
	public static ArrayList<Sprite2> itemList;
	public static ArrayList<AnimatedSprite> highlightedTiles;
	public static ArrayList<AnimatedSprite> targetTiles;
	public static ArrayList<AnimatedSprite> bombTiles;
	public static ArrayList<AnimatedSprite> rankSpritesA;
	public static ArrayList<AnimatedSprite> colorBombCandies;
	public static ArrayList<AnimatedSprite> colorBombTiles;
	public static ArrayList<AnimatedSprite> frozenTiles;
	public static ArrayList<AnimatedSprite> iceCandies;
	public static ArrayList<AnimatedSprite> honeyCandies;
	public static ArrayList<AnimatedSprite> bonusIcons;
	public static ArrayList<AnimatedSprite> bonusTexts;
	public static ArrayList<AnimatedSprite> dialogSpritesA;
	public static ArrayList<AnimatedSprite> chocolateTiles;
	/**
	 * This is the only private static list, and it is declared without an initializer. It stays
	 * null until something inside this class assigns it.
	 */
	private static ArrayList<Sprite2> spriteQueue;
	public static ArrayList<Sprite2> boosterItems;
	public static ArrayList<Sprite2> floatSprites;
	public static boolean isGameOver2;
	public static boolean adShown;
	public static float cameraX;
	public static float cameraY;
	public static int screenState;
	public static Sprite2 cursorItem;
	public static Sprite2 boardSprite;
	public static Sprite2 dragSprite;
	public static Sprite2 dropTargetSprite;
	public static String languageCode2;
	public static int frameRateLimit;

	/**
	 * Instance fields from here on belong to one board each. Fields without an initializer start
	 * at 0, 0.0f, false or null.
	 */
	public int animTarget;
	public int menuTimer;
	public int hintTimer;
	public int cascadeCount;
	public int dropCount;
	public int animationTick;
	public int bonusIndex;
	public float offsetX;
	public float offsetX2;
	public boolean isTouching;
	public int frameIndex;
	public float offsetY;
	public int[] columnCounts;
	public float velocityX;
	public float velocityY;
	public float accelX;
	public float accelY;
	public int horizontalScanMark;
	public int colIndex;
	public int sentinel;
	public int columnScanMark;
	public int lastTouchRow;
	public int lastTouchCol;
	public int groupIndex;
	public int lastHitCol;
	public float animationProgress;
	/**
	 * Holds 35 ids, indexes 0 to 34, and every entry starts at 0. The array is private, so only
	 * this class can fill it or read from it.
	 */
	private int[] soundIds = new int[35];
	/**
	 * Starts as null. Any drawing that goes through this reference needs it assigned first.
	 */
	public GL10 gl = null;
	/**
	 * Each board gets its own Random, created without an explicit seed. Two boards therefore do
	 * not produce the same sequence, and a run cannot be replayed from a fixed seed.
	 */
	public Random random = new Random();
	public int moveCount2 = 0;
	public boolean animating5 = false;
	public boolean paused = false;
	public int selectedIndex = 0;
	public Sprite2 cursorCookie = null;
	public Sprite2 selected = null;
	public Sprite2 hintPiece = null;
	public Sprite2 bonusPiece = null;
	public Sprite2 hoverCookie = null;
	public boolean boardChanged2 = false;
	public boolean animating6 = false;
	public boolean visible = false;
	public boolean animating7 = false;
	public boolean swapPending = false;
	public boolean matchPending = false;
	public SpriteAnimation bgLayerA = new SpriteAnimation();
	public SpriteAnimation bgLayerB = new SpriteAnimation();
	public SpriteAnimation bgLayerC = new SpriteAnimation();
	public SpriteAnimation bgLayerD = new SpriteAnimation();
	/**
	 * Creating an array fills it with null references, not with SpriteAnimation objects. All 10
	 * slots of tileSprites and all 9 slots of slotSprites must be assigned before any method is
	 * called on an element.
	 */
	public SpriteAnimation[] tileSprites = new SpriteAnimation[10];
	public SpriteAnimation[] slotSprites = new SpriteAnimation[9];
	public SpriteAnimation frameAnim = new SpriteAnimation();
	public SpriteAnimation titleAnim = new SpriteAnimation();
	public SpriteAnimation scoreAnim = new SpriteAnimation();
	public SpriteAnimation movesAnim = new SpriteAnimation();
	public SpriteAnimation targetAnim = new SpriteAnimation();
	public SpriteAnimation pauseAnim = new SpriteAnimation();
	public SpriteAnimation menuAnim = new SpriteAnimation();
	public SpriteAnimation shopAnim = new SpriteAnimation();
	public SpriteAnimation heartAnim = new SpriteAnimation();
	public SpriteAnimation goldAnim = new SpriteAnimation();
	public SpriteAnimation boosterAnim = new SpriteAnimation();
	public SpriteAnimation hintAnim = new SpriteAnimation();
	public SpriteAnimation clearAnim = new SpriteAnimation();
	public SpriteAnimation failAnim = new SpriteAnimation();
	public SpriteAnimation starAnim = new SpriteAnimation();
	private SpriteAnimation glowAnim = new SpriteAnimation();
	public SpriteAnimation popupAnim = new SpriteAnimation();
	public SpriteAnimation popupBgAnim = new SpriteAnimation();
	public SpriteAnimation buttonAnim = new SpriteAnimation();
	public SpriteAnimation arrowAnim = new SpriteAnimation();
	public SpriteAnimation shineAnim = new SpriteAnimation();
	public SpriteAnimation sparkAnim = new SpriteAnimation();
	/**
	 * Unlike the sprite arrays, these single sprites and animations are constructed when the board
	 * is created, so they are never null on a fresh instance.
	 */
	public Sprite2 popupSprite = new Sprite2();
	public SpriteAnimation comboAnim = new SpriteAnimation();
	public SpriteAnimation bonusAnim = new SpriteAnimation();
	public SpriteAnimation bombAnim = new SpriteAnimation();
	public SpriteAnimation stripeAnim = new SpriteAnimation();
	public SpriteAnimation colorBombAnim = new SpriteAnimation();
	public SpriteAnimation fishAnim = new SpriteAnimation();
	public Sprite2 effectSprite = new Sprite2();
	public int effectX = 0;
	public int effectY = 0;
	public int effectFrame = 0;
	public int effectTimer = 0;
	public Sprite2 swapFromSprite = new Sprite2();
	public Sprite2 swapToSprite = new Sprite2();
	/**
	 * These arrays hold null elements until each entry is assigned. boosterButtons has 5 entries,
	 * matching boosterXs and boosterYs below, so one index can address a button together with its
	 * coordinates. starIcons and starShadows each have 3 entries, indexes 0 to 2.
	 */
	public AnimatedSprite[] boosterButtons = new AnimatedSprite[5];
	public AnimatedSprite[] starIcons = new AnimatedSprite[3];
	public AnimatedSprite[] starShadows = new AnimatedSprite[3];
	public boolean effectActive = false;
	/**
	 * These counters are private and start at 0. Only this class advances or resets them.
	 */
	private int tickCounter = 0;
	private int blinkCounter = 0;
	private int fadeCounter = 0;
	private int scrollCounter = 0;
	private int hintCounter = 0;
	private int idleCounter = 0;
	private int shakeCounter = 0;
	private int popupCounter = 0;
	private int bounceCounter = 0;
	private int spinCounter = 0;
	private int flashCounter = 0;
	private int waveCounter = 0;
	private int pulseCounter = 0;
	public boolean shaking = false;
	public boolean bouncing = false;
	public boolean spinning = false;
	/**
	 * Holds 100 entries, indexes 0 to 99, all starting at 0. An index computed from anything else
	 * needs to stay below 100 or it throws ArrayIndexOutOfBoundsException.
	 */
	public int[] particleStates = new int[100];
	/**
	 * Both arrays are sized 5, the same as boosterButtons, and every coordinate starts at 0.0f.
	 */
	public float[] boosterXs = new float[5];
	public float[] boosterYs = new float[5];
	public int popupX = 0;
	public int popupY = 0;
	public int popupWidth = 0;
	public int popupHeight = 0;
	public int popupFrame = 0;
	public int popupTimer = 0;
	public boolean popupVisible = false;
	public boolean popupClosing = false;
	public boolean popupOpening = false;
	public SpriteAnimation resultBgAnim = new SpriteAnimation();
	public SpriteAnimation resultStarAnim = new SpriteAnimation();
	public SpriteAnimation resultScoreAnim = new SpriteAnimation();
	public SpriteAnimation resultButtonAnim = new SpriteAnimation();
	public SpriteAnimation retryAnim = new SpriteAnimation();
	public SpriteAnimation nextAnim = new SpriteAnimation();
	public SpriteAnimation closeAnim = new SpriteAnimation();
	public SpriteAnimation mapAnim = new SpriteAnimation();
	public SpriteAnimation mapPathAnim = new SpriteAnimation();
	public SpriteAnimation mapNodeAnim = new SpriteAnimation();
	public SpriteAnimation mapLockAnim = new SpriteAnimation();
	public SpriteAnimation mapCloudAnim = new SpriteAnimation();
	public SpriteAnimation mapAvatarAnim = new SpriteAnimation();
	/**
	 * This field and friendSprite below have package access, not public. Classes in the same
	 * package can still reach them.
	 */
	Sprite2 mapSprite = new Sprite2();
	public SpriteAnimation mapArrowUpAnim = new SpriteAnimation();
	public SpriteAnimation mapArrowDownAnim = new SpriteAnimation();
	public Sprite2 avatarSprite = new Sprite2();
	public SpriteAnimation friendFrameAnim = new SpriteAnimation();
	public SpriteAnimation friendPhotoAnim = new SpriteAnimation();
	public SpriteAnimation friendNameAnim = new SpriteAnimation();
	public SpriteAnimation friendScoreAnim = new SpriteAnimation();
	Sprite2 friendSprite = new Sprite2();
	public SpriteAnimation rankAnim = new SpriteAnimation();
	/**
	 * The board grids from here on are declared but not allocated. Each one stays null until it is
	 * assigned with its row and column sizes.
	 */
	public int[][] boardSwapA;
	public int[][] boardSwapB;
	public int[][] boardSwapC;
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
	public boolean isBoardTouched;
	public boolean isMenuTouched;
	public boolean isShopTouched;
	public boolean isDialogTouched;
	public int sweepPhase;
	public int touchY;
	public boolean flashA;
	public boolean flashB;
	public boolean isSwipeActive;
	public boolean flashC;
	public boolean flashD;
	public int dragStartX;
	public int dragStartY;
	public boolean isDragLocked;
	public boolean isTouchEnabled;
	public int[][] cellKinds;
	public int[][] cellLayers;
	public int[][] cellLocks;
	public int[][] cellIce;
	public int[][] cellChoco;
	public int[][] cellHoney;
	public int[][] cellJelly;
	public int[] columnHeights;
	public int boardRows;
	public int boardCols;
	public int boardLeft;
	public int boardTop;
	public int cellWidth;
	public int cellHeight;
	public int cellGap;
	public boolean boardReady;
	public int[][] matchRows;
	public int[][] matchCols;
	public int[] matchLengths;
	public int matchCount;
	public int[] dropDistances;
	public int[][] specialKinds;
	public int[][] specialRows;
	public int[][] specialCols;
	public int[] colorCounts;
	public boolean hasMatch;
	public int targetScore;
	public int targetCount;
	public int collectedCount;
	public int movesLeft;
	public int timeLeft;
	public int starLevel;
	public int[] targetKinds;
	public int[] targetCounts;
	public int[] targetProgress;
	public int missionType;
	public int missionGoal;
	public int missionProgress;
	public int[] starScores;
	public boolean missionDone;
	public boolean timeUp;
	public boolean movesOut;
	public boolean shuffleNeeded;
	public boolean shuffling;
	public int swapFromRow;
	public int swapFromCol;
	public int swapToRow;
	public int swapToCol;
	public int swapStep;
	public int swapDir;
	public int dropStep;
	public int clearStep;
	public int spawnStep;
	public int shuffleStep;
	public int hintRow;
	public int hintCol;
	public int hintDir;
	public int hintDelay;
	public int[][] fallOffsets;
	public int[][] fallSpeeds;
	public int[][] spawnKinds;
	public int[] spawnCounts;
	public int[][] blockerKinds;
	public int[] blockerRows;
	public int[] blockerCols;
	public int blockerCount;
	/**
	 * Sprite grids such as cookieSprites need both levels allocated before use: first the outer
	 * array, then each row array. After that, every cell is null until a sprite is stored in it.
	 */
	public Sprite2[][] cookieSprites;
	public Sprite2[][] tileBackSprites;
	public Sprite2[][] iceSprites;
	public Sprite2[][] chocoSprites;
	public Sprite2[][] jellySprites;
	public Sprite2[][] lockSprites;
	public Sprite2[] columnSprites;
	public Sprite2[] rowSprites;
	public Sprite2[] spawnSprites;
	public Sprite2[][] stripeSprites;
	public Sprite2[][] bombOverlaySprites;
	public int[][] stripeDirs;
	public int[][] bombTimers;
	/**
	 * activeRow and activeCol have package access and start at 0. Row 0, column 0 is a valid cell,
	 * so a value of 0 here cannot by itself mark that no cell is active.
	 */
	int activeRow;
	int activeCol;
	public boolean stripeActive;
	public boolean blastActive;
	public int[][] scoreGrid;
	public boolean[][] matchedCells;
	public boolean[][] clearedCells;
	public boolean[][] lockedCells;
	public int[][] clearTimers;
	public int[][] spawnTimers;
	/**
	 * These three-level arrays need every level allocated before an element can be read. A missing
	 * inner array throws a NullPointerException just as a missing outer one does.
	 */
	public int[][][] popFrames;
	/**
	 * The long time fields start at 0L wherever their arrays are allocated.
	 */
	public long[][][] popStartTimes;
	public long[][][] popEndTimes;
	public int[][][] burstFrames;
	public long[][][] burstStartTimes;
	public float[][][] burstScales;
	public int[][] burstKinds;
	public boolean popping;
	public boolean bursting;
	public AnimatedSprite[][] cellEffectSprites;
	public AnimatedSprite[] columnEffectSprites;
	public int[][] portalLinks;
	public Sprite2[][] portalSprites;
	public Sprite2[] entrySprites;
	public int[][] conveyorDirs;
	public boolean conveyorMoving;
	public Sprite2[][] conveyorSprites;
	public int[][] teleportTargets;
	public SpriteAnimation topBarAnim;
	public SpriteAnimation bottomBarAnim;
	public SpriteAnimation scoreBarAnim;
	public SpriteAnimation moveBarAnim;
	public SpriteAnimation targetBarAnim;
	public SpriteAnimation timeBarAnim;
	public SpriteAnimation starBarAnim;
	public SpriteAnimation[] numberAnims;
	public SpriteAnimation[] smallNumberAnims;
	public SpriteAnimation percentAnim;
	public Sprite2[] targetIconSprites;
	public AnimatedSprite[] targetIcons;
	public SpriteAnimation tutorialAnim;
	public SpriteAnimation handAnim;
	public SpriteAnimation bubbleAnim;
	public SpriteAnimation[] tutorialStepAnims;
	public boolean tutorialActive;
	public boolean tutorialDone;
	public int tutorialStep;
	public AnimatedSprite tutorialHand;
	public AnimatedSprite[] tutorialMarks;
	public AnimatedSprite tutorialBubble;
	public AnimatedSprite tutorialArrow;
	public boolean tutorialWaiting;
	public AnimatedSprite resultPanel;
	public AnimatedSprite resultTitle;
	public AnimatedSprite resultScore;
	public AnimatedSprite resultRetry;
	public AnimatedSprite resultNext;
	public AnimatedSprite failPanel;
	public AnimatedSprite failRetry;
	public int resultStep;
	public int resultTimer;
	public int resultStars;
	public int resultCount;
	public int[][] rewardGrid;
	public int[] rewardKinds;
	public boolean[] rewardTaken;
	public int[] rewardXs;
	public int[] rewardYs;
	public boolean[] rewardVisible;
	public int[][] rewardOffsets;
	public int[] rewardTimes;
	public int[] rewardSteps;
	public int[][][] sparkleFrames;
	public float[][] sparkleScales;
	/**
	 * This flag has package access and starts at false.
	 */
	boolean sparkling;
	public boolean mapScrolling;
	public boolean mapDragging;
	public boolean mapLoaded;
	public Sprite2 mapBackSprite;
	public Sprite2 mapPathSprite;
	public Sprite2 mapNodeSprite;
	public Sprite2 mapLockSprite;
	public Sprite2 mapStarSprite;
	public Sprite2 mapCloudSprite;
	public AnimatedSprite mapAvatar;
	public Sprite2 mapFriendSprite;
	public SpriteAnimation mapScrollAnim;
	public SpriteAnimation mapButtonAnim;
	public SpriteAnimation mapInfoAnim;
	/**
	 * The map scroll values are private ints that start at 0, so only this class updates the
	 * scroll position and its bounds.
	 */
	private int mapScrollY;
	private int mapScrollMax;
	private int mapTouchY;
	private int mapVelocity;
	public boolean mapInfoVisible;
	public boolean shopOpen;
	public boolean settingsOpen;
	public boolean heartShopOpen;
	public boolean goldShopOpen;
	public boolean boosterShopOpen;
	public boolean inviteOpen;
	public boolean rankOpen;
	private int shopPage;
	private int shopSelection;
	public boolean[][] boardMask;
	public int[][] boardLayout;
	public boolean layoutLoaded;
	private SpriteAnimation layoutAnim;
	private AnimatedSprite layoutSprite;
	public int layoutRows;
	public int layoutCols;
	public int[][] layoutCells;
	public int layoutOffsetX;
	public int layoutOffsetY;
	private SpriteAnimation cornerTopLeftAnim;
	private SpriteAnimation cornerTopRightAnim;
	private SpriteAnimation cornerBottomLeftAnim;
	private SpriteAnimation cornerBottomRightAnim;
	public AnimatedSprite[][] cellFrontSprites;
	public AnimatedSprite[][] cellBackSprites;
	public AnimatedSprite[][] cellOverSprites;
	public AnimatedSprite[] rowLineSprites;
	public AnimatedSprite[] colLineSprites;
	public AnimatedSprite[] edgeSprites;
	public int[][] edgeKinds;
	public SpriteAnimation[] edgeAnims;
	public Sprite2[][] gridSprites;
	public Sprite2[] gridRowSprites;
	public boolean[][] horizontalWalls;
	public boolean[][] verticalWalls;
	public int[] wallRows;
	public int[] wallCols;
	public boolean wallsVisible;
	public boolean wallsMoving;
	public int[] colorWeights;
	public boolean[] colorEnabled;
	public boolean colorsReady;
	public AnimatedSprite pauseButton;
	public AnimatedSprite soundButton;
	public AnimatedSprite musicButton;
	public boolean soundOn;
	/**
	 * frameSkip has package access and starts at 0.
	 */
	int frameSkip;
	public boolean loading;
	public boolean loaded;
	public boolean resuming;
	public boolean exiting;
	public int loadStep;
	public boolean resourcesReady;
	public boolean texturesReady;
	public SpriteSheet backgroundSheet;
	public SpriteSheet boardSheet;
	public SpriteSheet cookieSheet;
	public SpriteSheet effectSheet;
	public SpriteSheet uiSheet;
	public SpriteSheet numberSheet;
	public SpriteSheet popupSheet;
	public SpriteSheet mapSheet;
	public SpriteSheet friendSheet;
	public SpriteSheet shopSheet;
	public SpriteSheet tutorialSheet;
	public SpriteSheet resultSheet;
	public SpriteSheet boosterSheet;
	public SpriteSheet blockerSheet;
	public SpriteSheet targetSheet;
	public SpriteSheet iconSheet;
	public SpriteSheet fontSheet;
	public SpriteSheet buttonSheet;
	public SpriteSheet starSheet;
	public SpriteSheet heartSheet;
	public SpriteSheet loadingSheet;
	/**
	 * These loading fields have package access and start as null.
	 */
	SpriteAnimation loadingAnim;
	SpriteAnimation loadingBarAnim;
	Sprite2 loadingSprite;
	public SpriteSheet logoSheet;
	public boolean logoShown;
	public int logoTimer;
	public int logoAlpha;
	public int fadeAlpha;
	public int fadeDir;
	public int fadeSpeed;
	public boolean fadingIn;
	public boolean fadingOut;
	public boolean fadeDone;
	public boolean screenChanging;
	public boolean screenReady;
	public SpriteAnimation cursorAnim;
	public SpriteAnimation dragAnim;
	public int inputDelay;
	public boolean inputLocked;
	/**
	 * The Context is held in an instance field, so it stays reachable for as long as this board is
	 * reachable.
	 */
	public Context context;
	public SpriteRenderer renderer;
}
