/*
 * Plays the game end to end under Robolectric through a GameDriver, which starts the app, runs
 * frames and injects taps and drags, then checks CookieBoard's static flags, the board's own
 * fields, the preferences file and the save database. Most tests follow one path: toMap waits for
 * the title and taps into the map, startStage taps a map cell and then Start, and settle waits for
 * a still board before the next touch. anyMove finds a legal swap by scanning a copy of the board,
 * so a stage can be played without scripted moves. CookieBoard keeps much of its state in static
 * fields, which the tests read and set directly.
 */
package kr.co.bratato.cookiecrushsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sprite.AnimatedSprite;

/**
 * Winning and losing a stage, the pause menu, help pages, tips and credits, each driven from the
 * start through touches. Stage 2 (30 pieces to clear in 20 turns, tutorial cells (4,5)/(4,6)) is
 * used where a stage is played.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	/**
	 * Driver of the running app, replaced on each call to toMap.
	 */
	private GameDriver game;
	/**
	 * The activity's board object, taken once the map is open; its private fields are reached
	 * through get and game.set.
	 */
	private CookieBoard board;

	/** Start (a new process) -> title -> map. */
	private void toMap() throws Exception {
		game = new GameDriver();
		// Waits, with a limit of 3000, for MainActivity with screenState 2 and the title sprite in
		// state 1; the assert fails if the limit passes first.
		assertTrue(game.until(() -> game.activity instanceof MainActivity && CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 3000));
		// Tap on the title; screenState 4 is the map, which the next wait and the later tests rely
		// on.
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
		board = ((MainActivity) game.activity).game;
		game.frames(20);
	}

	/** Taps a stage on the map and Start on its ready panel. */
	private void startStage(int stage) throws Exception {
		// Stage n uses row n-1 of cellPositions2, with 38 added to both coordinates of that
		// position.
		game.tap(CookieBoard.cellPositions2[stage - 1][0] + 38, CookieBoard.cellPositions2[stage - 1][1] + 38);
		// The stage's ready panel must be open before Start at (537,640) is tapped.
		assertTrue(CookieBoard.boosterActive);
		game.tap(537, 640);
	}

	/** Map -> stage 2 (unlocked as after a clear of stage 1), waiting until its board is still. */
	private void playStage2() throws Exception {
		toMap();
		// Setting bonusCell to 2 lets stage 2 be chosen; after a win the same field reads 3.
		CookieBoard.bonusCell = 2;
		startStage(2);
		// screenState 3 is a stage being played.
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 60));
		settle();
	}

	/**
	 * Reads a private CookieBoard field of the current board by reflection; primitives come back
	 * boxed, so callers compare them with Integer or Boolean values.
	 */
	private Object get(String name) throws Exception {
		Field f = CookieBoard.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(board);
	}

	/** Waits until the board is still and the pause button answers again. */
	private void settle() throws Exception {
		// An idle board and a comboLimit of 0 together mean the next touch will be handled.
		assertTrue(game.until(() -> board.isIdle() && board.comboLimit == 0, 600));
	}

	private void tutorialMove() throws Exception {
		// Board cell (x,y) maps to screen (48 + 78x, 920 - 78y), so this drag goes from tutorial
		// cell (4,6) at y=452 to (4,5) at y=530; it uses a turn, leaving 19 of 20.
		game.drag(360, 452, 360, 530);
		settle();
	}

	/**
	 * Returns -2 off the board; lineAt only asks for plain colours 0 to 5, so -2 ends every run at
	 * an edge.
	 */
	private static int colour(int[][] b, int x, int y) {
		return x < 0 || y < 0 || x > 8 || y > 8 ? -2 : b[x][y];
	}

	/**
	 * Counts equal colours through (x,y) along the row (h) and the column (v), the cell itself
	 * included; for example colours 3,3,3,3 in a row give h = 4, a line.
	 */
	private static boolean lineAt(int[][] b, int x, int y) {
		int c = b[x][y], h = 1, v = 1;
		for (int i = x - 1; colour(b, i, y) == c; i--) h++;
		for (int i = x + 1; colour(b, i, y) == c; i++) h++;
		for (int j = y - 1; colour(b, x, j) == c; j--) v++;
		for (int j = y + 1; colour(b, x, j) == c; j++) v++;
		return h >= 3 || v >= 3;
	}

	/** Drags the first pair of plain pieces whose swap lines up three, as a player would. */
	private void anyMove() throws Exception {
		int[][] b = new int[9][9];
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++) {
				int s = board.cells[x][y].sequenceIndex;
				// sequenceIndex below 6 is a plain colour; every other cell gets its own negative
				// value, -1 - x - 9y, so no two of them can form a line and none is ever swapped.
				b[x][y] = s < 6 ? s : -1 - x - 9 * y;
			}
		// Tries each plain cell with its neighbour at x+1 and then y+1, in scan order, swapping
		// inside the copy and testing both cells.
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				for (int[] d : new int[][] { { 1, 0 }, { 0, 1 } }) {
					int x2 = x + d[0], y2 = y + d[1];
					if (x2 > 8 || y2 > 8 || b[x][y] < 0 || b[x2][y2] < 0) continue;
					int t = b[x][y];
					b[x][y] = b[x2][y2];
					b[x2][y2] = t;
					boolean match = lineAt(b, x, y) || lineAt(b, x2, y2);
					// Undoes the trial swap before the next pair, so the copy always matches the
					// board.
					b[x2][y2] = b[x][y];
					b[x][y] = t;
					if (match) {
						// Row 0 is drawn at the bottom (y = 920), so a larger y is higher on the
						// screen.
						game.drag(48 + x * 78, 920 - y * 78, 48 + x2 * 78, 920 - y2 * 78);
						settle();
						return;
					}
				}
		throw new AssertionError("no move on the board");
	}

	/** Leaves one turn and plays it, so the turn counter runs out. */
	private void loseLastTurn() throws Exception {
		// game.set writes the named field from text; with one turn left, the next move uses up the
		// turns.
		game.set("turnsLeft", "1");
		anyMove();
		// hammerModeActive is the continue offer that follows a loss, as the losing test reads it.
		assertTrue(game.until(() -> CookieBoard.hammerModeActive, 300));
	}

	/** The first value a query of the saved user database answers. */
	private int saved(String sql) {
		// Opens the shared database, reads column 0 of the first row, then closes the cursor and
		// the database; an empty result fails the assert.
		SaveDatabase db = SaveDatabase.getInstance(game.activity);
		db.open();
		Cursor c = db.query(sql);
		assertTrue(c.moveToFirst());
		int value = c.getInt(0);
		c.close();
		db.close();
		return value;
	}

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return game.activity.getSharedPreferences("PrefName", 0);
	}

	@Test
	public void winShowsTheClearPanelAndSavesProgressThatSurvivesARestart() throws Exception {
		playStage2();
		assertEquals(4, CookieBoard.heartCount2);
		tutorialMove();
		// After the tutorial move, at most 19 more moves are played, stopping as soon as the clear
		// panel opens.
		for (int m = 0; m < 19 && !CookieBoard.isSwapping; m++) anyMove();
		assertTrue("the clear panel opens", CookieBoard.isSwapping);
		int score = board.clearScore, reward = board.bonusTarget;
		assertTrue(score >= 10000 && reward == 200);
		assertTrue("the score counts up", (Integer) get("bonusStep") < score);
		// The reward counts up from 0: it is checked once strictly between 0 and 200, and again at
		// 200 once the rank sprite has reached scale 1.
		assertTrue(game.until(() -> board.bonusCounter > 0 && board.bonusCounter < reward, 200));
		assertTrue(game.until(() -> board.bonusCounter == reward && board.bonusSprite.scaleX == 1, 300));
		assertEquals(score, get("bonusStep"));
		assertEquals("rank graphic", 2, board.bonusSprite.sequenceIndex);

		game.tap(349, 362);
		assertEquals(4, CookieBoard.screenState);
		assertTrue("the stage ranking opens on the map", CookieBoard.isBoosterD);
		assertEquals("one heart gained", 5, CookieBoard.heartCount2);
		assertEquals(3, CookieBoard.bonusCell);
		// stageScores and candyList are indexed from 0, so index 1 is stage 2.
		assertEquals(score, CookieBoard.stageScores[1]);
		assertEquals(200, CookieBoard.totalScore);
		assertEquals("badge", 3, CookieBoard.candyList.get(1).animIndex);
		assertEquals("next stage marked", CookieBoard.cellPositions2[2][0] + 38, (int) board.bonusSprite1.x);
		assertEquals("3", prefs().getString("stage", ""));
		assertEquals(5, prefs().getInt("c_m_heart_count", 0));

		// A new GameDriver stands for a restart; each value below must come back from saved
		// storage.
		toMap();
		assertEquals(3, CookieBoard.stageIndex);
		assertEquals(3, CookieBoard.bonusCell);
		assertEquals(200, CookieBoard.totalScore);
		assertEquals(score, CookieBoard.stageScores[1]);
		assertEquals(5, CookieBoard.heartCount2);
		assertEquals(3, CookieBoard.candyList.get(1).animIndex);
	}

	@Test
	public void aPurchaseFlagRebuildsTheBoardAndSavesNothing() throws Exception {
		playStage2();
		assertFalse("Start's retry mark was consumed by the rebuild", board.boardChanged);
		tutorialMove();
		assertEquals(19, get("turnsLeft"));
		// Setting billingEnabled makes the next frame set boardChanged and clear billingEnabled;
		// the stage then restarts with 20 turns, and nothing is saved.
		MainActivity.billingEnabled = true;
		game.frame();
		assertTrue(board.boardChanged);
		assertFalse(MainActivity.billingEnabled);
		assertTrue(game.until(() -> !board.boardChanged && board.isIdle(), 300));
		assertEquals("the stage starts over", 20, get("turnsLeft"));
		assertEquals(0, get("allDeadCount"));
		assertFalse(CookieBoard.isSwapping);
		assertEquals(2, CookieBoard.bonusCell);
		assertEquals("2", prefs().getString("stage", ""));
	}

	@Test
	public void losingOffersContinueThenTheFailPanel() throws Exception {
		playStage2();
		tutorialMove();
		// With 20 coins and HP 3, continuing at (349,362) takes all 20 coins and gives 5 turns and
		// 6 HP (3 + 6 = 9); the saved ruby column reads 0.
		CookieBoard.coinCount = 20;
		game.set("playerHp", "3");
		loseLastTurn();
		game.tap(349, 362);
		assertFalse(CookieBoard.hammerModeActive);
		assertEquals("five more turns", 5, get("turnsLeft"));
		assertEquals("HP restored by 6", 9, get("playerHp"));
		assertEquals(0, CookieBoard.coinCount);
		assertEquals(0, saved("select USER_C_RUBY from " + SaveDatabase.userTable));

		// A second loss comes through HP 0 instead of turns; declining at (165,362) opens the fail
		// panel, and its button returns to the map.
		game.set("playerHp", "0");
		assertTrue("HP 0 offers a continue too", game.until(() -> CookieBoard.hammerModeActive, 60));
		assertEquals(false, get("alive"));
		game.tap(165, 362);
		assertTrue("the fail panel", CookieBoard.bonusPending2);
		game.tap(349, 362);
		assertEquals(4, CookieBoard.screenState);
		// stageStars[1] counts stage 2's losses: 1 in memory, and also saved as S_BOOSTER.
		assertEquals(1, CookieBoard.stageStars[1]);
		assertEquals(10, CookieBoard.totalScore);
		assertEquals(1, saved("select S_BOOSTER from " + SaveDatabase.scoreTable + " where STAGE = 2"));
		assertTrue("the ready panel of the same stage", CookieBoard.boosterActive);
		assertEquals(2, CookieBoard.stageIndex);
	}

	@Test
	public void theFailCounterUnlocksThePermanentBoosters() throws Exception {
		playStage2();
		// Four earlier losses plus this one make 5, the first step, which shows message 26.
		CookieBoard.stageStars[1] = 4;
		loseLastTurn();
		game.tap(165, 362);
		game.tap(349, 362);
		assertEquals(5, CookieBoard.stageStars[1]);
		assertTrue("the booster message", CookieBoard.comboActive);
		assertEquals(26, CookieBoard.messageId);
		game.tap(349, 362);
		assertEquals(4, CookieBoard.screenState);
		assertTrue(CookieBoard.boosterActive);
		// Pairs of a loss count and how many of the four boosters Start grants: for example, 20
		// losses give boosters 1 to 3 and not 4.
		int[][] counts = { { 5, 1 }, { 10, 2 }, { 20, 3 }, { 30, 4 } };
		for (int[] c : counts) {
			CookieBoard.stageStars[1] = c[0];
			game.tap(537, 640);
			boolean[] tiers = { board.hasBoosterTier1, board.hasBoosterTier2, board.bonusEnabled, board.hasBoosterTier4 };
			for (int t = 0; t < 4; t++) assertEquals(c[0] + " fails, booster " + (t + 1), t < c[1], tiers[t]);
			settle();
			// Each round pauses at (652,1220), quits at (533,440) to the map, and reopens stage
			// 2's ready panel for the next count.
			game.tap(652, 1220);
			game.tap(533, 440);
			assertEquals(4, CookieBoard.screenState);
			game.tap(CookieBoard.cellPositions2[1][0] + 38, CookieBoard.cellPositions2[1][1] + 38);
		}
	}

	@Test
	public void theFirstTurnPauseMenuReshufflesFor200Cookies() throws Exception {
		playStage2();
		// With exactly 200 cookies on the first turn, the menu's button at (349,362) spends all
		// 200, leaving 0 in memory and in the saved gold column.
		CookieBoard.totalScore = 200;
		game.tap(652, 1220);
		assertTrue("the first-turn pause menu", CookieBoard.adShown);
		assertEquals(3, board.gamePanel.activeSprites.get(2).animIndex);
		game.tap(349, 362);
		assertFalse(CookieBoard.adShown);
		assertEquals(0, CookieBoard.totalScore);
		assertEquals(0, saved("select USER_GOLD from " + SaveDatabase.userTable));
	}

	@Test
	public void thePauseMenuTogglesMusicAndSoundResumesAndQuits() throws Exception {
		playStage2();
		tutorialMove();
		assertTrue(CookieBoard.musicPlayer.isPlaying());
		game.tap(652, 1220);
		assertTrue("the pause menu", CookieBoard.isGameOver2);
		assertFalse(CookieBoard.musicPlayer.isPlaying());
		// The toggles at (165,440) and (349,440) clear musicOn and bgmCheckFlag and write false to
		// their two preference keys.
		game.tap(165, 440);
		assertFalse(CookieBoard.musicOn);
		assertFalse(prefs().getBoolean("c_audio_check_flag", true));
		game.tap(349, 440);
		assertFalse(CookieBoard.bgmCheckFlag);
		assertFalse(prefs().getBoolean("c_bgm_check_flag", true));
		// Played sounds are cleared here, so the resume tap can be checked: with both toggles off,
		// no click plays and the stage music stays stopped.
		shadowOf(board.renderer.soundPool).clearPlayed();
		game.tap(349, 362);
		assertFalse("resumed", CookieBoard.isGameOver2);
		assertFalse("no click sound", shadowOf(board.renderer.soundPool).wasResourcePlayed(R.raw.click));
		assertFalse("no stage music", CookieBoard.musicPlayer.isPlaying());
		// A move after resuming, then a second pause whose button at (533,440) quits to the map.
		anyMove();
		game.tap(652, 1220);
		assertTrue(CookieBoard.isGameOver2);
		game.tap(533, 440);
		assertEquals("quit to the map", 4, CookieBoard.screenState);
	}

	@Test
	public void helpPagesPageThroughWithTheArrowsHiddenAtTheEnds() throws Exception {
		playStage2();
		tutorialMove();
		game.tap(652, 1220);
		game.tap(533, 362);
		assertTrue("the help pages", CookieBoard.busyFlag);
		// Sprites 2, 3 and 5 of the help panel are the back arrow, the forward arrow and the page
		// picture.
		AnimatedSprite prev = board.bombEffect.activeSprites.get(2), next = board.bombEffect.activeSprites.get(3), page = board.bombEffect.activeSprites.get(5);
		game.frame();
		assertEquals(0, page.animIndex);
		assertFalse(prev.visible);
		// Twelve pages, 0 to 11: eleven forward taps reach the last page, where the forward arrow
		// hides; a back tap goes to page 10, and (165,362) closes the help.
		for (int i = 1; i <= 11; i++) {
			game.tap(533, 362);
			assertEquals(i, page.animIndex);
		}
		assertFalse(next.visible);
		assertTrue(prev.visible);
		game.tap(349, 362);
		assertEquals(10, page.animIndex);
		assertTrue(next.visible);
		game.tap(165, 362);
		assertFalse(CookieBoard.busyFlag);
	}

	@Test
	public void aTipShowsBeforeStage9AndStartGoesOn() throws Exception {
		toMap();
		// Opens stage 9: Start first shows tip message 36 while the map is still on screen, and
		// the tip's button then starts the stage.
		CookieBoard.bonusCell = 9;
		startStage(9);
		assertTrue("the tip", CookieBoard.finished);
		assertEquals(36, CookieBoard.messageId);
		assertEquals(4, CookieBoard.screenState);
		game.tap(349, 362);
		assertFalse(CookieBoard.finished);
		assertEquals(3, CookieBoard.screenState);
		assertEquals(9, CookieBoard.stageIndex);
	}

	@Test
	public void theCreditsOpenFromSettings() throws Exception {
		toMap();
		// Signed out of the game server: Settings' fifth button is credits instead of account.
		CookieBoard.hintShown = false;
		// Settings opens from (675,55); its button at (349,440) opens the credits, which (165,362)
		// closes.
		game.tap(675, 55);
		assertTrue("settings", CookieBoard.isFirstRun);
		game.tap(349, 440);
		assertTrue("the credits", CookieBoard.comboActive2);
		game.tap(165, 362);
		assertFalse(CookieBoard.comboActive2);
	}
}
