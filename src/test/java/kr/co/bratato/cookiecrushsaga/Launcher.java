package kr.co.bratato.cookiecrushsaga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): runs the app from its launcher activity under Robolectric and
 * plays the script in the system property "script"; with none it runs until the title waits for
 * its Start tap. The system property "qualifiers" (e.g. "ko") sets the device's locale or screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		GameDriver game = new GameDriver();
		String script = System.getProperty("script", "");
		game.until(() -> game.activity instanceof MainActivity && CookieBoard.screenState >= 1 && CookieBoard.boardSprite.state == 1
				|| CookieBoard.screenState == 1, 3000);
		game.print("ready");
		if (!script.isEmpty()) game.run(script);
	}
}
