/*
 * Drives the app under Robolectric through a GameDriver, from the title to the stage map, and
 * checks what the map's buttons open by reading CookieBoard's static fields, the "PrefName"
 * preferences and the save database. Tests that need earlier progress call saved before toMap, so
 * the rows are in the database when the app loads. start installs a text renderer that records
 * every drawn string into texts, and Digits sheets swapped into the HUD record its numbers.
 * Calling start again begins the app anew while preferences and database persist, which is how the
 * restart tests work.
 */
package kr.co.bratato.cookiecrushsaga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.SpriteAnimation;
import app.sprite.TextCache;
import standin.Ads;

/** The stage map and what it opens: pages, resume, character, boosters, pets, oven, hearts, messages, rankings. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * The driver of the latest start; board() reads the activity this driver made.
	 */
	private GameDriver game;
	/** Text the game draws this run (the host shows nothing, so the text cache is watched). */
	private final List<String> texts = new ArrayList<>();

	/**
	 * The cast holds only after start, whose wait requires the activity to be a MainActivity.
	 */
	private CookieBoard board() {
		return ((MainActivity) game.activity).game;
	}

	/**
	 * The same preferences file the app writes, so tests can seed values before a start or read
	 * what the app stored; mode 0 is the private mode.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PrefName", 0);
	}

	/** Starts the app (again, as after the process ended) and waits for the title's Start. */
	private void start() throws Exception {
		// A new driver each call, so a second start in one test replaces the earlier run's
		// activity.
		game = new GameDriver();
		// Screen state 2 with the board sprite in state 1 is the title ready for its Start tap;
		// the wait gives up after 3000.
		assertTrue(game.until(() -> game.activity instanceof MainActivity && CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 3000));
		// Installed after the wait, on a static field. texts is not cleared here, so strings drawn
		// before a restart stay in the list.
		Sprite.textRenderer = new TextCache() {
			@Override
			public void drawText(GL10 gl, Sprite target, AnimatedSprite that, float x, float y, float r, float g, float b, float size, String text, int alignment) {
				// The string is recorded before the normal drawing, which still runs.
				texts.add(text);
				super.drawText(gl, target, that, x, y, r, g, b, size, text, alignment);
			}
		};
	}

	/**
	 * From the title, (360, 840) is Start; screen state 4 is the map, and the 30 extra frames let
	 * it settle before the test taps.
	 */
	private void toMap() throws Exception {
		start();
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
		game.frames(30);
	}

	/** Progress an earlier play left in the save database: max stage, cookies, rubies, pets, best scores. */
	private static void saved(int maxStage, int cookies, int rubies, int pet1, int pet3, int... scores) {
		// This test's storage (a path is read once per class load, and the app's classes start afresh).
		StoragePaths.puzzlepang2DbPath = Environment.getExternalStorageDirectory() + File.separator + "puzzlepang2.db";
		// Creates the storage directory so the database file can be created in it.
		Environment.getExternalStorageDirectory().mkdirs();
		SaveDatabase db = SaveDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		// One user row with RowID 1 and selected character 1; the placeholders map cookies to
		// USER_GOLD, rubies to USER_C_RUBY, maxStage to USER_MAX_STAGE, pet1 to P1 and pet3 to P3.
		db.execute("insert into " + SaveDatabase.userTable + " (RowID, USER_GOLD, USER_C_RUBY, USER_MAX_STAGE, SELECTED_CHARACTER, P1, P3)"
				+ " values (1, ?, ?, ?, 1, ?, ?)", new Object[] { cookies, rubies, maxStage, pet1, pet3 });
		// scores[i] is the best score of stage i + 1; saved(3, ..., 6000, 60000) scores stages 1
		// and 2 and leaves stage 3 without a row.
		for (int i = 0; i < scores.length; i++)
			db.execute("insert into " + SaveDatabase.scoreTable + " (STAGE, S_SCORE, S_BOOSTER) values (?, ?, 0)", new Object[] { i + 1, scores[i] });
		db.close();
	}

	/**
	 * Package-visible so PlayTest can read saved rubies. It returns the column of the first user
	 * row, or -1 when the table is empty, and closes the cursor and database either way.
	 */
	static int savedUser(String column) {
		SaveDatabase db = SaveDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.query("select " + column + " from " + SaveDatabase.userTable);
		int v = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		db.close();
		return v;
	}

	/** Records what one HUD number sheet draws: digits, and ':' for the separator frame. */
	private static class Digits extends SpriteAnimation {
		/**
		 * Appended to in drawing order; a test swaps the sheet in just before one frame so the
		 * string holds that frame's number only.
		 */
		final StringBuilder drawn = new StringBuilder();

		@Override
		public int drawDigit(Sprite system, int x, int y, int sequenceID, long number, boolean useSystemScale) {
			// The returned x is unchanged, so this sheet records digits without advancing or
			// drawing them.
			drawn.append(sequenceID == 1 ? ":" : Long.toString(number));
			return x;
		}
	}

	private void tapStage(int stage) throws Exception {
		// Stages count from 1, so stage n's icon is entry n - 1 of cellPositions2; the tap lands
		// 38 px right of and below that point, and 20 frames let the ready panel open.
		game.tap(CookieBoard.cellPositions2[stage - 1][0] + 38, CookieBoard.cellPositions2[stage - 1][1] + 38);
		game.frames(20);
	}

	@Test
	public void mapPagesBadgesLocksAndHud() throws Exception {
		// Max stage 3, 4071 cookies, 25 rubies, no pets, best scores 6000 for stage 1 and 60000
		// for stage 2.
		saved(3, 4071, 25, 0, 0, 6000, 60000);
		toMap();
		// Badges: 6000 is two stars, 60000 four, stage 3 is open without a score, stage 4 locked.
		assertEquals(2, CookieBoard.candyList.get(0).animIndex);
		assertEquals(4, CookieBoard.candyList.get(1).animIndex);
		assertEquals(0, CookieBoard.candyList.get(2).animIndex);
		assertEquals(5, CookieBoard.candyList.get(3).animIndex);
		// All four HUD sheets are swapped before a single frame, so each records exactly what that
		// frame drew.
		Digits hearts = new Digits(), timer = new Digits(), cookies = new Digits(), rubies = new Digits();
		board().heartDigits = hearts;
		board().timerDigits = timer;
		board().scoreDigits = cookies;
		board().coinDigits = rubies;
		game.frame();
		assertEquals("5", hearts.drawn.toString());
		assertEquals("00:00", timer.drawn.toString());
		assertEquals("4071", cookies.drawn.toString());
		assertEquals("25", rubies.drawn.toString());
		// A press on the locked stage 4 (icon and badge) opens nothing.
		game.tap(CookieBoard.cellPositions2[3][0] + 38, CookieBoard.cellPositions2[3][1] + 58);
		game.frames(10);
		assertFalse(CookieBoard.boosterActive);
		tapStage(3);
		assertTrue(CookieBoard.boosterActive);
		assertEquals(3, CookieBoard.stageIndex);
		game.tap(165, 182);
		// The up arrow turns the pages 0 -> 3; beyond page 3 the "new stage is on update list" message shows.
		for (int page = 1; page <= 3; page++) {
			game.tap(80, 200);
			assertEquals(page, CookieBoard.rewardIndex);
			game.frames(30);
		}
		// After three pages the map's scroll position sits at the top of level list entry 3,
		// within half a pixel.
		assertEquals(CookieBoard.levelList.get(3).top, board().renderer.posY, 0.5f);
		// A fourth press leaves the page at 3 and raises message 43 instead.
		game.tap(80, 200);
		assertEquals(3, CookieBoard.rewardIndex);
		assertTrue(CookieBoard.finished);
		assertEquals(43, CookieBoard.messageId);
		game.frames(2);
		assertTrue(texts.contains("New Stage") && texts.contains("is on update list"));
		// (165, 362) closes the message, then the arrow at (80, 1050) turns back one page, from 3
		// to 2.
		game.tap(165, 362);
		game.tap(80, 1050);
		assertEquals(2, CookieBoard.rewardIndex);
	}

	@Test
	public void resumeRestoresTheBoardAfterARestart() throws Exception {
		saved(2, 0, 0, 0, 0, 5000);
		toMap();
		tapStage(2);
		// (537, 640) is the ready panel's Start, which opens screen state 3, the board.
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 60));
		game.frames(120);
		game.drag(360, 452, 360, 530);
		// One swap makes the app store the game for resuming; the flag set to 1 shows the save
		// happened.
		assertTrue(game.until(() -> prefs().getInt("c_continue_flag", 0) == 1, 600));
		// Board pieces by column and row, kept to compare after the restart.
		int[][] before = new int[9][9];
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				before[c][r] = board().cells[c][r].sequenceIndex;
		int turns = prefs().getInt("c_Turn_Count", 0);
		// One move spent from the stage's starting count leaves 19.
		assertEquals(19, turns);

		start();
		// With a stored game, the title's Start opens the board on stage 2 rather than the map.
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 300));
		assertEquals(2, CookieBoard.stageIndex);
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				assertEquals("cell " + c + "," + r, before[c][r], board().cells[c][r].sequenceIndex);
		// The flag is reset once the stored game is restored.
		assertEquals(0, prefs().getInt("c_continue_flag", -1));
	}

	@Test
	public void characterSwitchesOnlyPastStage40AndIsSaved() throws Exception {
		toMap();
		tapStage(1);
		// (349, 182) on the ready panel opens the character panel, and iceModeActive marks it
		// open.
		game.tap(349, 182);
		assertTrue(CookieBoard.iceModeActive);
		// Before stage 41 is reached, the switch press leaves character 1 selected.
		game.tap(533, 362);
		assertEquals(1, CookieBoard.selectedCharacter);
		// Stage 41 reached: the switch buttons show and work.
		CookieBoard.bonusCell = 41;
		game.frames(2);
		game.tap(533, 362);
		assertEquals(2, CookieBoard.selectedCharacter);
		// The panel's picture follows the newly selected character.
		assertEquals(1, board().cakeEffect.activeSprites.get(4).animIndex);
		game.tap(165, 362);
		assertFalse(CookieBoard.iceModeActive);
		game.frames(2);
		assertEquals(1, board().boosterPanel.activeSprites.get(5).animIndex);
		// The choice is stored both in preferences and in the database row, and the restart reads
		// it back.
		assertEquals(2, prefs().getInt("c_Stage_Select_Character", 0));
		assertEquals(2, savedUser("SELECTED_CHARACTER"));
		start();
		assertEquals(2, CookieBoard.selectedCharacter);
	}

	@Test
	public void preGameBoostersCheckRubiesAndAreChargedAtStart() throws Exception {
		saved(2, 0, 0, 0, 0, 5000);
		toMap();
		tapStage(2);
		// With no rubies this booster raises message 20 and stays locked.
		game.tap(533, 458);
		assertTrue(CookieBoard.finished);
		assertEquals(20, CookieBoard.messageId);
		assertFalse(board().bonusOneUnlocked);
		game.tap(349, 362);
		assertEquals(0, CookieBoard.coinCount);
		// Rubies bought: the booster meter grows by 10 for 10 rubies until it is full at 30.
		CookieBoard.coinCount = 60;
		for (int stars = 10; stars <= 30; stars += 10) {
			game.tap(349, 458);
			assertEquals(2, CookieBoard.messageId);
			game.tap(349, 362);
			assertEquals(stars, CookieBoard.stageStars[1]);
		}
		assertEquals(30, CookieBoard.coinCount);
		// A full meter gives message 3 instead of another purchase.
		game.tap(349, 458);
		assertEquals(3, CookieBoard.messageId);
		// Closes the message, then unlocks the three pre-game boosters.
		game.tap(165, 362);
		game.tap(533, 458);
		game.tap(165, 536);
		game.tap(349, 536);
		assertTrue(board().bonusOneUnlocked && board().bonusTwoUnlocked && board().bonusThreeUnlocked);
		assertFalse(CookieBoard.finished);
		// Starting the stage charges what is left: 30 rubies go to 0 both in memory and in the
		// saved row.
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 60));
		assertEquals(0, CookieBoard.coinCount);
		assertEquals(60, CookieBoard.score);
		assertEquals(0, savedUser("USER_C_RUBY"));
	}

	@Test
	public void petsEquipShowOnTheBoardAndAreSaved() throws Exception {
		// pet1 = 1 and pet3 = 5 are the saved P1 and P3 columns.
		saved(2, 0, 0, 1, 5, 5000);
		toMap();
		tapStage(2);
		game.tap(533, 182);
		assertTrue(CookieBoard.isPlayingIntro);
		game.frames(2);
		// Owned: Spaceship (1) and Kitty (5); the others show locked.
		assertEquals(1, board().collectionPanel.activeSprites.get(2).animIndex);
		assertEquals(0, board().collectionPanel.activeSprites.get(3).animIndex);
		assertEquals(3, board().collectionPanel.activeSprites.get(4).animIndex);
		// Opens the detail of the first owned pet; the name is checked from the recorded texts
		// after 10 frames.
		game.tap(289, 466);
		assertTrue(CookieBoard.cookieDetailOpen);
		game.frames(10);
		assertTrue(texts.contains("Spaceship cookie"));
		// Equipping sets slot 0 to mark 11 and closes the pet panel; the same values are later
		// read from SELECTED_PET1 and SELECTED_PET2.
		game.tap(349, 362);
		assertEquals(11, CookieBoard.bonusMarks[0]);
		assertFalse(CookieBoard.isPlayingIntro);
		game.tap(165, 260);
		game.tap(165, 570);
		game.frames(10);
		assertTrue(texts.contains("Kitty cookie"));
		game.tap(349, 362);
		assertEquals(33, CookieBoard.bonusMarks[1]);
		game.frames(2);
		assertEquals(1, board().boosterPanel.activeSprites.get(6).animIndex);
		assertEquals(3, board().boosterPanel.activeSprites.get(7).animIndex);
		assertEquals(11, savedUser("SELECTED_PET1"));
		assertEquals(33, savedUser("SELECTED_PET2"));
		// The equipped pets show on the board after Start as the sequence indexes of two sprites.
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 60));
		assertEquals(1, board().animTargetB.sequenceIndex);
		assertEquals(3, board().animTargetC.sequenceIndex);
	}

	@Test
	public void ovenSpinsForCookiesOrRubiesAndNamesTheNewPet() throws Exception {
		toMap();
		// (360, 1200) opens the oven; dropDone marks it open.
		game.tap(360, 1200);
		assertTrue(CookieBoard.dropDone);
		// With neither cookies nor rubies, the two spin buttons raise messages 18 and 17, each
		// closed at (165, 362).
		game.tap(349, 362);
		assertEquals(18, CookieBoard.messageId);
		game.tap(165, 362);
		game.tap(533, 362);
		assertEquals(17, CookieBoard.messageId);
		game.tap(165, 362);
		String[] names = { "Spaceship cookie", "Fishy cookie", "Kitty cookie", "Tree cookie" };
		// 8000 in totalScore and 25 in coinCount pay for the two spins.
		CookieBoard.totalScore = 8000;
		CookieBoard.coinCount = 25;
		for (int spin = 1; spin <= 2; spin++) {
			// Spin 1 pays with cookies at (349, 362) and shows message 4; spin 2 pays with rubies
			// at (533, 362) and shows message 5. The confirm empties the balance that paid.
			game.tap(spin == 1 ? 349 : 533, 362);
			assertEquals(spin == 1 ? 4 : 5, CookieBoard.messageId);
			game.tap(349, 362);
			assertEquals(0, spin == 1 ? CookieBoard.totalScore : CookieBoard.coinCount);
			texts.clear();
			assertTrue(game.until(() -> CookieBoard.newCookieOpen, 600));
			game.frames(10);
			// cellDelayB indexes the pet just won, and its name must be among the strings drawn
			// after the spin.
			assertTrue(texts.contains(names[CookieBoard.cellDelayB]));
			int pets = 0;
			for (int k = 0; k < 4; k++)
				pets += CookieBoard.bonusCounts[k];
			// Owned counts over all four pets add up to the number of spins so far.
			assertEquals(spin, pets);
			game.tap(165, 362);
			assertFalse(CookieBoard.newCookieOpen);
			game.tap(360, 1200);
		}
		// The counts are also saved to P1 and P4.
		assertEquals(CookieBoard.bonusCounts[0], savedUser("P1"));
		assertEquals(CookieBoard.bonusCounts[3], savedUser("P4"));
	}

	@Test
	public void heartsRegenerateEvery20MinutesAlsoAcrossARestart() throws Exception {
		saved(2, 0, 0, 0, 0, 5000);
		toMap();
		tapStage(2);
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 60));
		// Starting a stage spends one of five hearts and stores the new count.
		assertEquals(4, prefs().getInt("c_m_heart_count", 0));
		start();
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
		assertEquals(4, CookieBoard.heartCount2);
		Digits timer = new Digits();
		board().timerDigits = timer;
		game.frame();
		// After the restart the timer shows 19:xx or 20:00 until the next heart.
		assertTrue(timer.drawn.toString(), timer.drawn.toString().matches("(19:[0-5][0-9]|20:00)"));
		// Twenty minutes pass on the map.
		CookieBoard.heartMinusSaveTime -= 1200 * 1000L;
		game.frame();
		assertEquals(5, CookieBoard.heartCount2);
		assertEquals(5, prefs().getInt("c_m_heart_count", 0));

		tapStage(2);
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 60));
		assertEquals(4, CookieBoard.heartCount2);
		// Twenty minutes pass while the app is closed.
		prefs().edit().putLong("c_m_heart_minus_save_time", prefs().getLong("c_m_heart_minus_save_time", 0) - 1200 * 1000L).commit();
		start();
		assertEquals(5, CookieBoard.heartCount2);
	}

	@Test
	public void juiceShopAndTheZeroHeartShop() throws Exception {
		toMap();
		// (120, 55) opens the juice shop; helpShown marks it open.
		game.tap(120, 55);
		assertTrue(CookieBoard.helpShown);
		// With no rubies the buy press gives message 12, and its confirm changes nothing.
		game.tap(349, 362);
		assertEquals(12, CookieBoard.messageId);
		game.tap(349, 362);
		assertEquals(0, CookieBoard.coinCount);
		CookieBoard.coinCount = 10;
		// With 10 rubies the press gives message 7; its confirm sets hearts to 10, spends the
		// rubies and closes the shop.
		game.tap(349, 362);
		assertEquals(7, CookieBoard.messageId);
		game.tap(349, 362);
		assertEquals(10, CookieBoard.heartCount2);
		assertEquals(0, CookieBoard.coinCount);
		assertFalse(CookieBoard.helpShown);
		// Every heart spent: a stage tap opens the small shop, whose video pays only when watched.
		CookieBoard.heartCount2 = 0;
		tapStage(1);
		assertTrue(CookieBoard.bombBoosterUsed);
		assertFalse(CookieBoard.boosterActive);
		// The first video attempt ends without a heart; Ads.finishNextVideo lets the second one
		// pay one heart, which is also stored.
		game.tap(533, 362);
		assertEquals(30, CookieBoard.messageId);
		game.tap(349, 362);
		assertEquals(0, CookieBoard.heartCount2);
		Ads.finishNextVideo();
		game.tap(533, 362);
		game.tap(349, 362);
		assertEquals(1, CookieBoard.heartCount2);
		assertEquals(1, prefs().getInt("c_m_heart_count", 0));
	}

	@Test
	public void messageBoxListsMarksReadAndKeepsMessages() throws Exception {
		// Two daily-bonus messages were received earlier (100 and 500 cookies).
		prefs().edit().putInt("c_message_code0", 1).putInt("c_message_need_confirm0", 1).putLong("c_message_system_time0", 1)
				.putInt("c_message_code1", 3).putInt("c_message_need_confirm1", 1).putLong("c_message_system_time1", 2).commit();
		toMap();
		// (100, 1200) opens the message box, and the 30 frames let its two rows appear.
		game.tap(100, 1200);
		assertTrue(CookieBoard.isBoosterA);
		game.frames(30);
		assertEquals(2, CookieBoard.messageRows.size());
		// Reads the first message; then (165, 1062) closes the box.
		game.tap(555, 310);
		game.tap(165, 1062);
		assertFalse(CookieBoard.isBoosterA);
		// The read message is gone and the list is compacted: code 3 moves to slot 0 and slot 1 is
		// emptied.
		assertEquals(3, prefs().getInt("c_message_code0", 0));
		assertEquals(0, prefs().getInt("c_message_code1", -1));
		start();
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
		game.tap(100, 1200);
		game.frames(30);
		// After a restart only the unread message is listed, and its type is 3.
		assertEquals(1, CookieBoard.messageRows.size());
		assertEquals(3, CookieBoard.bonusType[0]);
	}

	@Test
	public void rankingsShowThePlayersOwnRow() throws Exception {
		saved(3, 0, 0, 0, 0, 6000, 60000);
		toMap();
		tapStage(2);
		game.frames(30);
		// The ready panel lists one ranking row, the player's own, with the best stage score
		// 60000.
		assertEquals(1, CookieBoard.chocolateTiles.size());
		assertTrue(texts.contains(CookieBoard.playerName2));
		assertTrue(texts.contains("60000"));
		// Closes the ready panel, then (490, 1200) opens the rankings; fishBoosterUsed marks them
		// open.
		game.tap(165, 182);
		game.tap(490, 1200);
		assertTrue(CookieBoard.fishBoosterUsed);
		game.frames(30);
		// 3 stages reached and 2 + 5 stars: 0 * 1000 + 3 * 100 + 7 * 10.
		assertEquals(370, CookieBoard.myRankScore);
		assertEquals(1, CookieBoard.rankingRows.size());
		assertTrue(texts.contains("1st " + CookieBoard.playerName2 + " score: 370"));
		game.tap(165, 1062);
		assertFalse(CookieBoard.fishBoosterUsed);
	}
}
