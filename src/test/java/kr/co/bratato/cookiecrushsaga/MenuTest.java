/*
 * Drives the app from its first screen through the title and map menus under Robolectric, checking
 * CookieBoard's static fields, toasts, dialogs, preferences and the save database. title waits for
 * the title screen and map continues to the map; each test builds its own drivers. Login,
 * request-dialog, game-server and billing behaviour is steered by static fields that tests set,
 * and restoreStandIns puts them back after every test so later tests see the defaults. endsProgram
 * turns a System.exit into a result the test can assert.
 */
package kr.co.bratato.cookiecrushsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;
import standin.GameServer;

/** Consent, title sign-in, settings, ruby shop, Facebook, weekly challenge and exit, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Like Runnable but may throw checked exceptions, so driver taps can be passed to endsProgram.
	 */
	interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs after each test, passing or failing, so a changed sync result or login does not leak
	 * into the next test.
	 */
	@After
	public void restoreStandIns() {
		LoginManager.current = null;
		GameRequestDialog.lastShown = null;
		GameServer.syncResult = GameServer.OK;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PrefName", 0);
	}

	private static GameDriver title() throws Exception {
		GameDriver game = new GameDriver();
		assertTrue(game.until(() -> CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 1500));
		return game;
	}

	private static GameDriver map() throws Exception {
		GameDriver game = title();
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
		return game;
	}

	private static CookieBoard board(GameDriver game) {
		return ((MainActivity) game.activity).game;
	}

	/** Runs a step that should end the program; System.exit is stopped only while it runs. */
	private static boolean endsProgram(Step step) throws Exception {
		// The empty checkPermission allows everything else, including resetting the manager in the
		// finally block; only exit is refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status goes into the message so the caller can tell exit 0 from others.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			step.run();
			return false;
		} catch (SecurityException exit) {
			// True only for exit status 0; a step that returns normally gives false, and other
			// exceptions propagate.
			return exit.getMessage().equals("exit 0");
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	@Config(qualifiers = "ko-w720dp-h1280dp")
	public void consentInKoreanNeedsBothBoxesAndIsAskedOnce() throws Exception {
		GameDriver game = new GameDriver();
		assertTrue(game.until(() -> CookieBoard.screenState == 1 && CookieBoard.dragSprite.state == 1, 1500));
		// Tapping a document's text at x 510 shows its title as a toast; the boxes are at x 210.
		game.tap(510, 570);
		assertEquals("이용약관", ShadowToast.getTextOfLatestToast());
		game.tap(510, 950);
		assertEquals("개인정보 취급방침", ShadowToast.getTextOfLatestToast());
		// Only the first box ticked: the confirm at (360, 1140) leaves screen state 1.
		game.tap(210, 570);
		game.tap(360, 1140);
		game.frames(30);
		assertEquals(1, CookieBoard.screenState);
		game.tap(210, 950);
		game.tap(360, 1140);
		assertTrue(game.until(() -> CookieBoard.screenState == 2, 60));
		assertTrue(prefs().getBoolean("c_Private_check_flag", false));

		// A second start reads the stored flag and goes straight to the title, so screen 1 never
		// appears in the driver's log.
		GameDriver again = new GameDriver();
		assertTrue(again.until(() -> CookieBoard.screenState == 2, 1500));
		assertFalse(again.log.toString().contains("screen 1"));
	}

	@Test
	public void titleSyncErrorShowsItsDialogAndEndsTheProgram() throws Exception {
		// For each error, the sync result the Start tap receives picks the dialog; messageId
		// equals the result, and its OK ends the program with status 0.
		for (int result : new int[] { GameServer.NETWORK_ERROR, GameServer.OTHER_DEVICE }) {
			GameServer.syncResult = result;
			GameDriver game = title();
			game.tap(360, 840);
			assertTrue(game.until(() -> CookieBoard.finished && CookieBoard.messageId == result, 60));
			assertTrue(endsProgram(() -> game.tap(349, 362)));
		}
	}

	@Test
	public void settingsTogglesHelpAccountAndStageDownload() throws Exception {
		GameDriver game = map();
		CookieBoard board = board(game);
		// Before settings open, the download has reached state 3 and no user map file exists;
		// opening settings resets the state to 0 and the file appears.
		assertTrue(game.until(() -> CookieBoard.downloadState == 3, 60));
		assertFalse(new File(StoragePaths.userMapPath).exists());
		game.tap(675, 55);
		assertTrue(CookieBoard.isFirstRun);
		assertEquals(0, CookieBoard.downloadState);
		assertTrue(new File(StoragePaths.userMapPath).exists());

		// Turns off effects and then music; both flags are stored false, and the buttons'
		// frameTime of 1 shows them off.
		game.tap(349, 362);
		game.tap(533, 362);
		assertFalse(prefs().getBoolean("c_audio_check_flag", true));
		assertFalse(prefs().getBoolean("c_bgm_check_flag", true));
		assertEquals(1f, board.gamePanel.activeSprites.get(4).frameTime, 0f);
		assertEquals(1f, board.gamePanel.activeSprites.get(5).frameTime, 0f);

		game.tap(165, 440);
		assertTrue(CookieBoard.bombActive);
		game.tap(533, 362);
		assertEquals(1, board.bombEffect.activeSprites.get(5).animIndex);
		game.tap(165, 362);
		assertFalse(CookieBoard.bombActive);

		// The account button toasts the player's name.
		game.tap(349, 440);
		assertEquals(CookieBoard.playerName2, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rubyShopCreditsOnlyPaidPacks() throws Exception {
		GameDriver game = map();
		game.tap(538, 59);
		assertTrue(CookieBoard.colorBoosterUsed);
		int[][] packs = { { 349, 362 }, { 533, 362 }, { 165, 440 }, { 349, 440 }, { 533, 440 } };
		int[] rubies = { 10, 20, 40, 80, 160 };
		// Without a payment none of the five packs credits rubies.
		for (int[] pack : packs) game.tap(pack[0], pack[1]);
		assertEquals(0, CookieBoard.coinCount);
		int total = 0;
		for (int k = 0; k < packs.length; k++) {
			// Each paid purchase adds its pack, so the running total reaches 10 + 20 + 40 + 80 +
			// 160 = 310, which must also be in the saved row.
			Billing.payNextPurchase();
			game.tap(packs[k][0], packs[k][1]);
			total += rubies[k];
			assertEquals(total, CookieBoard.coinCount);
		}
		SaveDatabase db = SaveDatabase.getInstance(game.activity);
		db.open();
		Cursor c = db.query("select USER_C_RUBY from " + SaveDatabase.userTable);
		assertTrue(c.moveToFirst());
		assertEquals(total, c.getInt(0));
		c.close();
		db.close();
	}

	@Test
	public void facebookLoginDailyRewardInviteAndFriendPictures() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<>();
		byte[] picture;
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("b_stage/user_85.png")) {
			picture = in.readAllBytes();
		}
		// Port 0 lets the system pick a free port. The server answers every path with a bundled
		// picture and records the request paths in a list safe for its handler thread.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, picture.length);
			exchange.getResponseBody().write(picture);
			exchange.close();
		});
		server.start();
		// The app reads this property as the base address for friend pictures, so the one saved
		// friend, code 1001, is fetched from the local server.
		System.setProperty("graph.url", "http://127.0.0.1:" + server.getAddress().getPort());
		prefs().edit().putInt("c_All_Friends_Count", 1).putString("c_Friends_Code0", "1001").putString("c_Friends_Name0", "Kim").commit();
		try {
			GameDriver game = title();
			// The first tap finds no sign-in set up and stays logged out; signInNextLogin lets the
			// second one log in as "Lee".
			game.tap(360, 1090);
			assertFalse(CookieBoard.facebookLoggedIn);
			LoginManager.signInNextLogin("7", "Lee");
			game.tap(360, 1090);
			assertTrue(CookieBoard.facebookLoggedIn);
			assertEquals("Lee", CookieBoard.playerName2);
			game.tap(360, 1090);
			// A tap while logged in visits the Facebook activity again; the limit of -1 keeps
			// trailing empty parts, so the split count minus one is the number of visits, 2.
			assertEquals(2, game.log.toString().split("visit FacebookTestActivity", -1).length - 1);

			game.tap(360, 840);
			assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
			// The first press pays the daily reward, 8 hearts, and opens the invite dialog; the
			// second pays nothing and shows message 44.
			game.tap(230, 1200);
			assertEquals(8, CookieBoard.heartCount2);
			assertNotNull(GameRequestDialog.lastShown);
			game.tap(230, 1200);
			assertEquals(8, CookieBoard.heartCount2);
			assertEquals(44, CookieBoard.messageId);

			// Waits until the first backdrop layer holds the downloaded picture, requested at 85
			// by 85 for friend 1001.
			assertTrue(game.until(() -> board(game).backdropLayersA[0].loadedPath.equals("Bitmap"), 120));
			assertTrue(asked.contains("/1001/picture?width=85&height=85"));
		} finally {
			server.stop(0);
			System.clearProperty("graph.url");
		}
	}

	@Test
	public void weeklyChallengeIsOnTheUpdateList() throws Exception {
		GameDriver game = map();
		// The weekly challenge button only shows message 32.
		game.tap(620, 1200);
		assertTrue(CookieBoard.finished);
		assertEquals(32, CookieBoard.messageId);
	}

	@Test
	public void settingsExitAsksThenEndsTheProgram() throws Exception {
		GameDriver game = map();
		game.tap(675, 55);
		// The exit button in settings opens a dialog. Cancel closes it and the activity keeps
		// running; OK ends the program with status 0 and finishes the activity.
		game.tap(533, 440);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(game.activity.isFinishing());
		game.tap(533, 440);
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(endsProgram(() -> again.findViewById(R.id.dialog_ok).performClick()));
		assertTrue(game.activity.isFinishing());
	}
}
