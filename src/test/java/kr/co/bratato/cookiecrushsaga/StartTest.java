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
		assertTrue(game.until(() -> game.activity instanceof MainActivity, 600));
		assertTrue(game.until(() -> CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 900));
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
	}

	@Test
	public void savedProgressSurvivesARestart() throws Exception {
		GameDriver game = new GameDriver();
		assertTrue(game.until(() -> MainActivity.stageReady, 1500));
		CookieBoard.totalScore = 4321;
		((MainActivity) game.activity).dbHandler.sendEmptyMessage(5);
		game.frame();
		GameDriver again = new GameDriver();
		assertEquals(0, CookieBoard.totalScore);
		assertTrue(again.until(() -> MainActivity.stageReady, 1500));
		assertEquals(4321, CookieBoard.totalScore);
	}

	@Test
	public void withoutPlayServicesTheLogoStopsAndSaysWhy() throws Exception {
		GoogleApiAvailability.result = 1;
		try {
			GameDriver game = new GameDriver();
			game.frames(200);
			assertTrue(game.activity instanceof MainActivity2);
			assertEquals(1f, LogoScreen.animator.alpha, 0);
			assertEquals(0, LogoScreen.animator.state);
			assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Play"));
		} finally {
			GoogleApiAvailability.result = ConnectionResult.SUCCESS;
		}
	}
}
