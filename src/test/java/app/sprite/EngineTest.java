/*
 * Writes a small package of assets in the engine's file formats and opens it through a context
 * whose asset manager reads that package. The tests then check animation and layout loading, lazy
 * texture loading, button and latch touch states, slider dragging, camera fitting and movement,
 * text texture pruning, and a picture fetched after a failed one. Every file read goes through
 * context(), so writeAssets must have run first.
 */
package app.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.StandInGL;

/** The engine's file readers, buttons, sliders and camera, on small files written in the formats SpriteAnimation and SpriteSheet read. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	private final GL10 gl = StandInGL.create();

	private static File apk;

	/** Writes test/t.spr (+ .ani, .cbm, t.png) and test/t.ui as the assets of a package the host opens. */
	@BeforeClass
	public static void writeAssets() throws IOException {
		apk = File.createTempFile("engine", ".apk");
		apk.deleteOnExit();
		// Entries are stored under assets/test/, so the asset manager serves them as test/<name>,
		// the paths the tests load.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
			put(out, "t.png", png.toByteArray());
			// two 16x16 frames; sequence 0 = index 0, sequence 1 = indexes 1..2
			put(out, "t.spr", le(name("t.png"), 2, 0, 0, 15, 15, 16, 0, 31, 15));
			put(out, "t.ani", le("VER2.0".getBytes(), 3, 0, 0, 0, 0, 0, 1, -8, -8, 0, 0, 0, 0, 0, 0, 0,
					2, 1, 0, 2, 1));
			put(out, "t.cbm", le(1, 1, 1, new byte[1], 1, 1, new byte[1]));
			// group 0 (plain): a button (state 2) and a latch (state 1); group 1 (panel): a slider (state 10)
			put(out, "t.ui", le(1, name("t.spr"), 2,
					(byte) 0, 2,
					0, 2, 0, 100, 100, 1, 0, 0, 0, 100, 0, 100, 100, 1, 0, 0, 0, 0,
					0, 1, 0, 300, 100, 1, 0, 0, 0, 100, 0, 100, 100, 1, 0, 0, 0, 0,
					(byte) 1, 1,
					0, 10, 0, 50, 500, 0, 0, 0, 0, 100, 0, 100, 100, 1, 0, 0, 0, 0));
		}
	}

	/**
	 * Each call builds a new AssetManager by reflection and adds the package as its asset path.
	 * The wrapper overrides only getAssets, so everything else still comes from the Robolectric
	 * application.
	 */
	private static Context context() throws Exception {
		final AssetManager assets = AssetManager.class.getConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
	}

	private static void put(ZipOutputStream out, String name, byte[] data) throws IOException {
		out.putNextEntry(new ZipEntry("assets/test/" + name));
		out.write(data);
		out.closeEntry();
	}

	/**
	 * A zero-padded 20-byte name field; a name longer than 20 characters makes arraycopy throw.
	 */
	private static byte[] name(String s) {
		byte[] b = new byte[20];
		System.arraycopy(s.getBytes(), 0, b, 0, s.length());
		return b;
	}

	/** Little-endian ints; byte arrays as they are; a Byte as one byte. */
	private static byte[] le(Object... parts) {
		// Ints go in low byte first, so 2 becomes 02 00 00 00. More than 4096 bytes in all would
		// overflow the buffer.
		ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		for (Object p : parts) {
			if (p instanceof byte[]) buf.put((byte[]) p);
			else if (p instanceof Byte) buf.put((Byte) p);
			else buf.putInt((Integer) p);
		}
		// position() is the number of bytes written; flip sets the limit there, so get copies just
		// those.
		byte[] out = new byte[buf.position()];
		buf.flip();
		buf.get(out);
		return out;
	}

	@Test
	public void animationLoadReadsFramesIndexesAndSequences() throws Exception {
		Context context = context();
		SpriteAnimation anim = new SpriteAnimation();
		assertTrue(anim.load(gl, context, "test/t.spr"));
		assertEquals(2, anim.frameCount);
		assertEquals(16, anim.frameWidth[1]);
		assertEquals(3, anim.indexCount);
		assertEquals(-8, anim.offsetX[1]);
		assertEquals(2, anim.sequenceCount);
		// a frame past the end of a sequence is held at its last step
		assertEquals(2, anim.getFrameIndex(1, 5));
		assertEquals(1, anim.bitmapWidth[1]);
		// A nonzero id shows that a texture was generated for the image.
		assertNotEquals(0, anim.baseTexture.textureIds[0]);
		// the same path again is a no-op
		assertFalse(anim.load(gl, context, "test/t.spr"));
	}

	@Test
	public void sheetLoadNumbersLinksAcrossGroupsAndLoadsTexturesOnFirstUse() throws Exception {
		Context context = context();
		SpriteSheet sheet = new SpriteSheet();
		sheet.load(gl, context, "test/t.ui");
		assertEquals(2, sheet.groupCount);
		// Links are numbered across groups: group 0 holds two sprites, so the first sprite of
		// group 1 gets 2.
		assertEquals(2, sheet.getGroup(1).get(0).linkIndex);
		// Nothing is loaded until a group is populated, so the sheet's texture still has no frames
		// here.
		assertEquals(0, sheet.textures[0].frameCount);

		sheet.populateGroup(0, 0, 0.8f);
		assertEquals(2, sheet.textures[0].frameCount);
		assertEquals(2, sheet.activeSprites.size());
		assertEquals(100f, sheet.activeSprites.get(0).x, 0);
		assertEquals(1, sheet.findSprite(0, 1).linkIndex);

		sheet.populateGroup(1, 3, 1f);
		AnimatedSprite slider = sheet.activeSprites.get(2);
		// The second argument of populateGroup becomes each sprite's z.
		assertEquals(3f, slider.z, 0);
		assertEquals(1, slider.linkId);
		// a panel group starts at scale 0 and grows in
		assertEquals(0f, slider.sx, 0);
		// Link 2 exists only in group 1, so asking group 0 for it gives null.
		assertNull(sheet.findSprite(0, 2));
	}

	@Test
	public void buttonsClickOnlyWhenReleasedInsideAndLatchesToggle() throws Exception {
		Context context = context();
		Sprite stage = new Sprite(720, 1280);
		SpriteSheet sheet = new SpriteSheet();
		sheet.load(gl, context, "test/t.ui");
		sheet.populateGroup(0, 0, 1f);
		// A draw comes first; after it the button's left edge is 92, not its x of 100.
		sheet.draw(gl, stage, null);
		AnimatedSprite button = sheet.activeSprites.get(0);
		assertEquals(92, button.left);

		// A press inside makes the button the triggered sprite, with state 102 and frameTime 1. A
		// release inside then gives 101 and frameTime 0.
		sheet.dispatchEvent(stage, 100, 100, true);
		assertSame(button, sheet.triggeredSprite);
		assertEquals(102, button.buttonState);
		assertEquals(1f, button.frameTime, 0);
		sheet.dispatchEvent(stage, 100, 100, false);
		assertEquals(101, button.buttonState);
		assertEquals(0f, button.frameTime, 0);

		// After resetState, a press inside followed by a release at 10,10 outside leaves state
		// 100, so no click happens.
		button.resetState();
		sheet.dispatchEvent(stage, 100, 100, true);
		sheet.dispatchEvent(stage, 10, 10, false);
		assertEquals(100, button.buttonState);

		// other layers get no touches
		sheet.dispatchEvent(stage, 300, 100, true);
		assertEquals(102, sheet.activeSprites.get(1).buttonState);
		// handleTouch is called directly to press again. While stage.dragging is set, the same
		// press after a reset leaves the state at 100.
		button.handleTouch(stage, true, 100, 100);
		stage.dragging = true;
		button.resetState();
		button.handleTouch(stage, true, 100, 100);
		assertEquals(100, button.buttonState);
		stage.dragging = false;

		AnimatedSprite latch = sheet.activeSprites.get(1);
		// A release alone on the latch sets state 103, frameTime 1 and dirty.
		latch.handleTouch(stage, false, 300, 100);
		assertEquals(103, latch.buttonState);
		assertEquals(1f, latch.frameTime, 0);
		assertTrue(latch.dirty);
	}

	@Test
	public void sliderFollowsTheDragWithinItsLimits() throws Exception {
		Context context = context();
		Sprite stage = new Sprite(720, 1280);
		SpriteSheet sheet = new SpriteSheet();
		sheet.load(gl, context, "test/t.ui");
		sheet.populateGroup(1, 0, 1f);
		AnimatedSprite slider = sheet.activeSprites.get(0);
		slider.clipLeft = 0;
		slider.clipTop = 0;
		slider.clipRight = 720;
		slider.clipBottom = 1280;
		slider.miny = 200;
		// a frame without a drag takes the rest position
		slider.draw(gl, 0, stage, null);
		// The touch moves up by 100 (510 to 410), so the slider moves from 500 to 400.
		stage.beginTouch(60, 510);
		stage.updateTouch(60, 410);
		slider.draw(gl, 0, stage, null);
		assertEquals(400f, slider.y, 0);
		assertTrue(stage.dragging);
		// A move to -500 would carry it far past miny, so it stops at 200.
		stage.updateTouch(60, -500);
		slider.draw(gl, 0, stage, null);
		assertEquals(200f, slider.y, 0);
		// maxy is the spawn position
		stage.updateTouch(60, 900);
		slider.draw(gl, 0, stage, null);
		assertEquals(500f, slider.y, 0);
	}

	@Test
	public void cameraFitsTheDesignSpaceAndMovesTowardsATarget() {
		Sprite camera = new Sprite(720, 1280);
		camera.width = 1080;
		camera.height = 2400;
		// 1080 / 720 gives scaleX 1.5, so the 1280 design height fills 1920 pixels. The 480 left
		// over is split evenly, giving shiftY 240.
		camera.updateScale();
		assertEquals(1920f, camera.height, 0.01);
		assertEquals(240f, camera.shiftY, 0.01);
		assertEquals(1.5f, camera.scaleX, 0.001);

		int steps = 0;
		while (!camera.moveTowards(100, 0, 30)) steps++;
		assertEquals(3, steps);
		assertEquals(100f, camera.posX, 0);

		camera.bounds = new android.graphics.Rect(0, 0, 1000, 1280);
		// With bounds ending at 1000, posX stops at 1000 - 720 - 1 = 279.
		assertTrue(camera.moveTowards(5000, 0, 100000));
		assertEquals(1000 - 720 - 1, camera.posX, 0);
	}

	@Test
	public void textNoLongerShownHasItsTextureDeleted() {
		// live[0] counts textures alive, and live[1] is the next id to hand out. Starting at 1
		// keeps ids nonzero, since deleting id 0 is not counted.
		final int[] live = { 0, 1 };
		GL10 counting = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures")) {
				((int[]) args[1])[(Integer) args[2]] = live[1]++;
				live[0]++;
			}
			if (method.getName().equals("glDeleteTextures") && ((int[]) args[1])[(Integer) args[2]] != 0) live[0]--;
			return null;
		});
		Sprite stage = new Sprite(720, 1280);
		TextCache cache = new TextCache();
		// a countdown: each frame shows a new string and prunes the last one
		for (int second = 0; second < 5; second++) {
			cache.setTarget(stage);
			cache.drawText(counting, 10, 10, 20, "0:0" + second);
			cache.pruneEntries(stage);
		}
		// Five strings were drawn, but pruning leaves at most two textures alive.
		assertTrue(live[0] <= 2);
		// new text outside the clip rect is not kept
		cache.setClipRect(0, 0, 100, 100);
		// Drawn at 500,500, outside the 0..100 clip rectangle, none of these five strings keeps a
		// texture.
		for (int second = 0; second < 5; second++) cache.drawCenteredText(counting, stage, 500, 500, 1, 1, 1, 20, "1:0" + second);
		assertTrue(live[0] <= 2);
	}

	@Test
	public void aPictureRequestedAfterAFailedOneIsFetched() throws Exception {
		File png = File.createTempFile("picture", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(24, 12, BufferedImage.TYPE_INT_ARGB), "png", png);
		Sprite stage = new Sprite(720, 1280);
		SpriteAnimation picture = new SpriteAnimation();
		// The first load names a file that does not exist; it is drawn once and given 200 ms
		// before the real file is requested.
		picture.load(gl, context(), new File(png.getParent(), "missing.png").toURI().toString(), 0, 0, 0);
		picture.drawFrame(stage, 0, 0, 0, 0);
		Thread.sleep(200);
		picture.load(gl, context(), png.toURI().toString(), 0, 0, 0);
		// Polls up to 100 frames, 50 ms apart, until a frame appears; the width 24 comes from the
		// written image.
		for (int wait = 0; wait < 100 && picture.frameCount == 0; wait++) {
			picture.drawFrame(stage, 0, 0, 0, 0);
			Thread.sleep(50);
		}
		assertEquals(1, picture.frameCount);
		assertEquals(24, picture.frameWidth[0]);
	}
}
