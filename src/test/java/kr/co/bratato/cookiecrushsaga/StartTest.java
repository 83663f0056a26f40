/*
 * Checks the app's start: logo, then title, then map; a saved total coming back after a restart;
 * the logo halting without Play Services; and stage 1 built from its stage data. Each test builds
 * its own GameDriver, which starts the app and runs its frames.
 */
package kr.co.bratato.cookiecrushsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void logoTitleThenMap() throws Exception {
		GameDriver game = new GameDriver();
		// The first activity hands over to MainActivity, which shows the title (screenState 2)
		// and, after the tap at (360,840), the map (4).
		assertTrue(game.until(() -> game.activity instanceof MainActivity, 600));
		assertTrue(game.until(() -> CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 900));
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
	}

	@Test
	public void savedProgressSurvivesARestart() throws Exception {
		GameDriver game = new GameDriver();
		// stageReady marks the saved data as loaded; the new total is then sent to dbHandler as
		// message 5, and one frame runs before the restart.
		assertTrue(game.until(() -> MainActivity.stageReady, 1500));
		CookieBoard.totalScore = 4321;
		((MainActivity) game.activity).dbHandler.sendEmptyMessage(5);
		game.frame();
		// Starting again resets totalScore to 0 until loading ends, then 4321 is read back.
		GameDriver again = new GameDriver();
		assertEquals(0, CookieBoard.totalScore);
		assertTrue(again.until(() -> MainActivity.stageReady, 1500));
		assertEquals(4321, CookieBoard.totalScore);
	}

	@Test
	public void withoutPlayServicesTheLogoStopsAndSaysWhy() throws Exception {
		// A result of 1 stands for missing Play Services; the finally block restores SUCCESS so
		// that later tests start normally.
		GoogleApiAvailability.result = 1;
		try {
			GameDriver game = new GameDriver();
			game.frames(200);
			// After 200 frames the app is still on MainActivity2, the logo is fully opaque and in
			// state 0, and a toast names Google Play.
			assertTrue(game.activity instanceof MainActivity2);
			assertEquals(1f, LogoScreen.animator.alpha, 0);
			assertEquals(0, LogoScreen.animator.state);
			assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Play"));
		} finally {
			GoogleApiAvailability.result = ConnectionResult.SUCCESS;
		}
	}

	@Test
	public void stageOneIsBuiltFromTheShippedStageData() throws Exception {
		GameDriver game = new GameDriver();
		assertTrue(game.until(() -> CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 1500));
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
		// Taps stage 1 on the map, and then Start at (537,640) on its ready panel.
		game.tap(203, 1029);
		game.frames(20);
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3, 300));
		CookieBoard board = ((MainActivity) game.activity).game;
		// stages.txt: 20 turns, one monster to beat, M2 at (4,0) and colour 5 ("16") at (1,0)
		assertEquals(20, CookieBoard.cellTimers[1]);
		assertEquals(1, CookieBoard.cellPositions[1][10]);
		assertEquals(236, board.cells[4][0].sequenceIndex);
		assertEquals(5, board.cells[1][0].sequenceIndex);
	}
}
