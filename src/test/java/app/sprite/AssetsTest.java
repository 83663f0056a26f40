/*
 * Collects every asset path and raw sound name written in the main sources and checks each against
 * the packaged app. Sprite files must yield frames and sequences. Layouts must populate group 0
 * with sprites whose animation index is in range. Every sound name must resolve to a raw resource
 * id.
 */
package app.sprite;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.StandInGL;

/** Every sheet, layout and sound the code names is in the package and reads back whole. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	/**
	 * Reads every .java file under src/main/java, relative to the working directory, and keeps
	 * group 1 of each match. The TreeSet drops repeats, so a path named in several files is
	 * checked once.
	 */
	private static Set<String> named(Pattern pattern) throws IOException {
		Set<String> found = new TreeSet<String>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Matcher m = pattern.matcher(new String(Files.readAllBytes(p), "UTF-8"));
				while (m.find()) found.add(m.group(1));
			}
		}
		return found;
	}

	@Test
	public void everyNamedSheetAndLayoutLoads() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		// Only a whole literal right after '(', ',' or '=' counts, so a path joined with + is not
		// found.
		Set<String> paths = named(Pattern.compile("[(,=]\\s*\"([^\"]+\\.(?:spr|ui))\""));
		// A floor on the count keeps a pattern that matches nothing from passing with an empty
		// loop.
		assertTrue(paths.size() > 100);
		for (String path : paths) {
			if (path.endsWith(".spr")) {
				SpriteAnimation anim = new SpriteAnimation();
				anim.load(StandInGL.create(), context, path);
				assertTrue(path, anim.frameCount > 0 && anim.sequenceCount > 0);
			} else {
				SpriteSheet sheet = new SpriteSheet();
				sheet.load(StandInGL.create(), context, path);
				sheet.populateGroup(0, 0, 1f);
				assertTrue(path, sheet.activeSprites.size() > 0);
				for (AnimatedSprite sprite : sheet.activeSprites) assertTrue(path, sprite.sprite.sequenceCount > sprite.animIndex);
			}
		}
	}

	@Test
	public void everyNamedSoundResolves() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		Set<String> sounds = named(Pattern.compile("R\\.raw\\.(\\w+)"));
		assertTrue(sounds.size() >= 30);
		// getIdentifier gives 0 for a name with no raw resource; the name is the failure message.
		for (String name : sounds) assertNotEquals(name, 0, context.getResources().getIdentifier(name, "raw", context.getPackageName()));
	}
}
