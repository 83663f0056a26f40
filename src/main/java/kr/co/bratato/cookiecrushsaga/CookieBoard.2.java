package kr.co.bratato.cookiecrushsaga;

import app.sprite.AnimatedSprite;
import app.sprite.Sprite2;
import java.util.ArrayList;
import java.util.Random;

// Static state of the cookie board: its cell arrays, counters,
// flags and sprite lists, together with their initial values.
public class CookieBoard {

	/**
	 * Every per-cell array is sized 14 * 14 = 196 entries, so a flat index runs 0 to 195; the
	 * inner 9 x 9 planes take indices 0 to 8 on each axis.
	 */
	public static String[][][] cellCodes = new String[14 * 14][9][9];
	public static String[][][] cellTextsAlt3d = new String[14 * 14][9][9];
	public static int currentFrame = 0;
	public static int[] cellScores = new int[14 * 14];
	public static int[] cellStates = new int[14 * 14];
	public static int[] cellTimers = new int[14 * 14];
	public static int[] cellFlags = new int[14 * 14];
	public static int[] cellCounts2 = new int[14 * 14];
	public static String[] cellImageNames = new String[14 * 14];
	public static String[] cellSoundNames = new String[14 * 14];
	/**
	 * Each of the 196 rows holds 10 + 10 = 20 ints, indices 0 to 19.
	 */
	public static int[][] cellPositions = new int[14 * 14][10 + 10];

	/**
	 * 3 + 6 gives 9, so these three arrays share the 196 x 9 x 9 shape of cellCodes and
	 * cellAnimations, and one index triple addresses all of them.
	 */
	public static int[][][] cellRewards = new int[14 * 14][3 + 6][3 + 6];
	public static int[][][] cellColors = new int[14 * 14][3 + 6][3 + 6];
	public static int[][][] cellBonuses = new int[14 * 14][3 + 6][3 + 6];
	public static String levelMode = "test";
	public static String playerName2 = "테스트";
	public static String debugLabel = "test";
	public static String localizedDebugLabel = "테스트";
	public static boolean canResetData = false;
	public static boolean gameOver = false;
	public static boolean hasPremium = false;
	public static boolean hintShown = false;
	public static boolean adRequested = false;
	public static boolean bonusActive2 = false;
	public static int totalScore = 0;

	public static int score = 0;
	public static int lifeCount = 0;
	/**
	 * bonusCell starts at 1, not 0, unlike the other counters here.
	 */
	public static int bonusCell = 1;

	public static int[] buttonX = new int[6];
	public static int[] buttonY = new int[6];
	public static int[] bonusCounts = new int[12];
	public static int[] bonusMarks = new int[2];

	public static int activeCookieType = 0;
	public static int activeCookieLevel = 0;
	public static int coinCount = 0;
	/**
	 * 999 + 1 = 1000 slots, so an index of exactly 999 stays in range; stageStars uses the same
	 * bound.
	 */
	public static int[] stageScores = new int[999 + 1];
	public static int fadeStep = 0;
	public static int fadeTarget = 0;
	public static String currentMessage = "";

	/**
	 * These three parallel arrays cap at 500 entries, while friendScores and the other friend
	 * arrays below cap at 100, so one friend index is not valid for both groups.
	 */
	public static String[] friendCodes = new String[500];
	public static String[] friendNames2 = new String[500];
	public static String[] friendPictureUrls = new String[500];
	public static int friendCount = 0;

	/**
	 * The middle dimension is 9 + 1 = 10, one wider than the 9 used by the cell planes, so code
	 * moving between these and the cell arrays must not assume equal bounds.
	 */
	public static String[][][] menuTexts = new String[14 * 14][9 + 1][4];
	public static String[][][] rankRows = new String[14 * 14][9 + 1][4];

	/**
	 * Each row has 2 + 1 = 3 string slots; friendNames has the same 100 x 3 shape.
	 */
	public static String[][] dialogTexts = new String[100][2 + 1];
	public static int[] menuXs = new int[100];
	public static int[] menuYs = new int[100];
	public static int[] menuIds = new int[100];

	public static String[][] friendNames = new String[100][2 + 1];
	public static int[] friendScores = new int[100];
	public static int[] friendLevels = new int[100];
	public static int[] friendLives = new int[100];
	public static int pendingGifts = 0;
	public static int insertIndex = 0;

	public static int[] cellTypes = new int[14 * 14];
	public static int[] cellLockCounts = new int[14 * 14];
	public static int heartCount = 0;

	public static long lastHeartTimeMillis = 0;
	public static long elapsedMillis2 = 0;

	public static int heartCount2 = 0;
	public static int goldCount = 0;
	public static int heartTimer = 0;

	public static long heartMinusSaveTime = 0;

	public static int[] boosterCounts2 = new int[6];
	public static int[][] boardGrid = new int[6][2];
	public static int[][] boardTypes = new int[3][4];

	/**
	 * 1 + 180 = 181 rows, so index 180 is the last valid row; each row has two ints.
	 */
	public static int[][] cellPositions2 = new int[1 + 180][2];
	public static int[] stageStars = new int[999 + 1];
	public static int bonusTile = 0;

	/**
	 * Two rows of 1 + 4 = 5 ints; the boss arrays below are also two wide, so both use the same
	 * index range, 0 or 1.
	 */
	public static int[][] bonusTable = new int[2][1 + 4];
	public static int[] bossPresentHp = new int[2];
	public static int[] bossMaxHp = new int[2];

	public static int[] attackDamage = new int[2];
	public static int[] activeBonus = new int[2];
	public static int[] bonusValues = new int[2];
	public static int[] bossAttackPower = new int[2];
	public static int[] bossDefense = new int[2];

	public static int[] bossState = new int[2];
	public static int[][][] cellAnimations = new int[14 * 14][9][9];

	public static boolean bossMoving = false;
	public static boolean bossAttacking = false;

	/**
	 * Every sprite list is created empty at class load and is never null at start; callers add to
	 * and clear them in place.
	 */
	public static ArrayList<AnimatedSprite> cellSprites2 = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> candyList = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> bottomSprites = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> removedTiles = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> rewardFrames = new ArrayList<AnimatedSprite>();
	/**
	 * selectedCharacter also starts at 1.
	 */
	public static int selectedCharacter = 1;
	public static boolean boardLocked3 = false;
	public static boolean boardLocked4 = false;
	public static boolean rubyLogFlag = false;

	public static boolean isCandySpawning = false;
	public static boolean musicOn = true;
	public static boolean bgmCheckFlag = true;
	public static ArrayList<AnimatedSprite> activeCandies = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> bottomBanners = new ArrayList<AnimatedSprite>();
	public static int rewardIndex = 0;
	public static ArrayList<Sprite2> itemList = new ArrayList<Sprite2>();
	public static ArrayList<AnimatedSprite> highlightedTiles = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> targetTiles = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> bombTiles = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> rankSpritesA = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> colorBombCandies = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> colorBombTiles = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> frozenTiles = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> iceCandies = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> honeyCandies = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> bonusIcons = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> bonusTexts = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> dialogSpritesA = new ArrayList<AnimatedSprite>();
	public static ArrayList<AnimatedSprite> chocolateTiles = new ArrayList<AnimatedSprite>();
	private static ArrayList<Sprite2> dialogItems = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> boosterItems = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> floatSprites = new ArrayList<Sprite2>();

	public static boolean isGameOver2 = false;
	public static boolean adShown = false;
	public static float cameraX = 0;
	public static float cameraY = 0;
	public static int screenState = 0;
	/**
	 * These four sprites are built once when the class loads, and code shares those same
	 * instances.
	 */
	public static Sprite2 cursorItem = new Sprite2();
	public static Sprite2 boardSprite = new Sprite2();
	public static Sprite2 dragSprite = new Sprite2();
	public static Sprite2 dropTargetSprite = new Sprite2();
	public static String languageCode2 = "";
	public static int frameRateLimit = 0;

	/**
	 * Unlike every other field, random and isPaused belong to an instance, so each CookieBoard
	 * object keeps its own generator and pause flag.
	 */
	public Random random = new Random();

	public boolean isPaused;

}
