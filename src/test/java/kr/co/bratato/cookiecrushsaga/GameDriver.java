package kr.co.bratato.cookiecrushsaga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.sprite.Sprite2;
import host.StandInGL;

/**
 * Starts the app from its launcher activity as Android does and plays the host's part: it drives
 * the current activity's GL surface frame by frame with the stand-in GL, follows started
 * activities, and feeds touches given in the 720x1280 design space.
 */
public class GameDriver {
	public Activity activity;
	private ActivityController<? extends Activity> controller;
	private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private final GL10 gl = StandInGL.create();
	public StringBuilder log = new StringBuilder();
	private String lastPhase = "";

	public GameDriver() throws Exception {
		// The host's media player plays any sound as a two-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// A new process: the app's statics start over, though an earlier start in this JVM set them.
		for (Class<?> c : new Class<?>[] { CookieBoard.class, MainActivity.class, LogoScreen.class, GlobalVar.class, DataManager.class,
				SaveDatabase.class, StoragePaths.class, app.sprite.Sprite.class, com.facebook.login.LoginManager.class,
				com.facebook.share.widget.GameRequestDialog.class })
			freshStatics(c);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		show(launch);
	}

	/** Sets a class's static fields to the values a fresh load of the class gives them. */
	private static void freshStatics(Class<?> type) throws Exception {
		// The class bytes are defined again in a child loader, so the twin runs its own static
		// initialiser. Final statics are skipped. A static holding an instance of the class itself
		// would have the twin's type and could not be copied.
		byte[] code;
		try (InputStream in = type.getClassLoader().getResourceAsStream(type.getName().replace('.', '/') + ".class")) {
			code = in.readAllBytes();
		}
		Class<?> twin = new ClassLoader(type.getClassLoader()) {
			Class<?> define() {
				return defineClass(type.getName(), code, 0, code.length);
			}
		}.define();
		// Only declared fields are reset; inherited statics are left as they are.
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
			Field fresh = twin.getDeclaredField(field.getName());
			field.setAccessible(true);
			fresh.setAccessible(true);
			field.set(null, fresh.get(null));
		}
	}

	private void show(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so onCreate has built the surface by the next
		// line.
		controller = Robolectric.buildActivity(type, intent).setup();
		activity = controller.get();
		view = find(activity.getWindow().getDecorView());
		renderer = null;
		if (view == null) return;
		// The GL thread does not run here, so the renderer is taken from GLSurfaceView's private
		// field and called on this thread.
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) field.get(view);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 720, 1280);
		print("start " + type.getSimpleName());
	}

	private static GLSurfaceView find(View v) {
		if (v instanceof GLSurfaceView) return (GLSurfaceView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GLSurfaceView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** One frame at about 60 per second, then the main thread's messages and any started activity. */
	public void frame() throws Exception {
		// The sleep lets time-based animation advance about one frame.
		Thread.sleep(16);
		if (renderer != null) renderer.onDrawFrame(gl);
		String phase = activity instanceof MainActivity ? "screen " + CookieBoard.screenState : "logo " + LogoScreen.animator.state;
		if (!phase.equals(lastPhase)) print(phase);
		lastPhase = phase;
		// Runs the messages the frame posted to the handlers, as the main thread would.
		shadowOf(Looper.getMainLooper()).idle();
		// Reading the next started activity consumes it, so each start is followed once.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("FacebookTestActivity")) visit(next);
		else if (next != null && next.getComponent() != null) show(next);
	}

	/** Runs a screen without a GL surface (the Facebook login) over the current one until it closes. */
	private void visit(Intent intent) throws Exception {
		// Pausing and then resuming lets MainActivity.onResume pick up the finished login.
		controller.pause();
		Robolectric.buildActivity(FacebookTestActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		controller.resume();
		print("visit FacebookTestActivity");
	}

	public void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) frame();
	}

	/** A field of the game, "name" or "name[i]", of CookieBoard else MainActivity: {owner, field, index or null}. */
	private Object[] field(String name) throws Exception {
		// "cells[3]" splits into "cells" and "3"; a plain name gives one part.
		String[] n = name.split("[\\[\\]]");
		Field f;
		try {
			f = CookieBoard.class.getDeclaredField(n[0]);
		} catch (NoSuchFieldException e) {
			f = MainActivity.class.getDeclaredField(n[0]);
		}
		f.setAccessible(true);
		// Instance fields are read on the activity's CookieBoard, so a non-static field of
		// MainActivity cannot be reached.
		return new Object[] { Modifier.isStatic(f.getModifiers()) ? null : ((MainActivity) activity).game, f, n.length > 1 ? Integer.valueOf(n[1]) : null };
	}

	/** Sets a field of the game to set up a state a player could reach ("set name value"). */
	public void set(String name, String value) throws Exception {
		Object[] at = field(name);
		// Only true, false and ints are accepted; anything else throws NumberFormatException.
		Object v = value.equals("true") || value.equals("false") ? (Object) Boolean.parseBoolean(value) : (Object) Integer.parseInt(value);
		if (at[2] != null) Array.set(((Field) at[1]).get(at[0]), (Integer) at[2], v);
		else ((Field) at[1]).set(at[0], v);
		print("set " + name + " " + value);
	}

	/** A field of the game, "name" or "name[i]", private ones too. */
	public Object get(String name) throws Exception {
		Object[] at = field(name);
		Object v = ((Field) at[1]).get(at[0]);
		return at[2] != null ? Array.get(v, (Integer) at[2]) : v;
	}

	/** Prints fields of the game ("show name name[i] ..."). */
	public void show(String... names) throws Exception {
		StringBuilder line = new StringBuilder("show");
		for (String name : names) line.append(' ').append(name).append('=').append(get(name));
		print(line.toString());
	}

	/** Runs frames until the check holds or the frame budget is spent; returns whether it held. */
	public boolean until(java.util.function.BooleanSupplier check, int maxFrames) throws Exception {
		// The check is made before each frame and once more after the budget is spent.
		for (int i = 0; i < maxFrames; i++) {
			if (check.getAsBoolean()) return true;
			frame();
		}
		return check.getAsBoolean();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are in view pixels, which equal the design space because the surface is
		// sized 720x1280.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Frames between down and up let the game see the press on a frame of its own.
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
		print("tap " + (int) x + "," + (int) y);
	}

	public void drag(float x1, float y1, float x2, float y2) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 4; i++) {
			// Four moves at quarter steps: from 0 to 100 they go 25, 50, 75, 100.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
		print("drag " + (int) x1 + "," + (int) y1 + " " + (int) x2 + "," + (int) y2);
	}

	/**
	 * Runs a script of "tap x,y", "drag x,y x,y" and "wait frames" steps, separated by ';' or newlines.
	 * The stand-ins answer as told by "pay" (the next purchase pays), "login id,name" (the next
	 * Facebook login signs that user in) and "sync result" (the game server's next sync answer);
	 * "set field value" sets up a state a player could reach and "show field ..." prints fields.
	 */
	public void run(String script) throws Exception {
		for (String step : script.split("[;\n]")) {
			// Splits on spaces and commas, so "tap 100,200" gives tap, 100, 200. Unknown or empty
			// steps are ignored.
			String[] w = step.trim().split("[ ,]+");
			if (w[0].equals("tap")) tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("drag")) drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			else if (w[0].equals("wait")) {
				frames(Integer.parseInt(w[1]));
				print("wait " + w[1]);
			} else if (w[0].equals("pay")) standin.Billing.payNextPurchase();
			else if (w[0].equals("login")) com.facebook.login.LoginManager.signInNextLogin(w[1], w[2]);
			else if (w[0].equals("sync")) standin.GameServer.syncResult = Integer.parseInt(w[1]);
			else if (w[0].equals("set")) set(w[1], w[2]);
			else if (w[0].equals("show")) show(java.util.Arrays.copyOfRange(w, 1, w.length));
		}
	}

	/** What a player would see now. */
	public String describe() {
		if (!(activity instanceof MainActivity)) {
			return activity.getClass().getSimpleName() + " logo state=" + LogoScreen.animator.state + " alpha=" + LogoScreen.animator.alpha;
		}
		return "MainActivity screenState=" + CookieBoard.screenState + " hearts=" + CookieBoard.heartCount2 + " cookies=" + CookieBoard.totalScore
				+ " rubies=" + CookieBoard.coinCount + " stage=" + CookieBoard.stageIndex + " maxStage=" + CookieBoard.bonusCell
				+ (CookieBoard.finished ? " message=" + CookieBoard.messageId : "") + (CookieBoard.screenState == 3 ? hud() : "");
	}

	/** In a stage, the HUD's numbers as drawn: moves left (drawScoreBoard: boardVersion), the goal counters of drawGoals (slot 10: monsters and boss bodies on the board; slot 8: keyUseCount), with the pieces cleared and the clear score. */
	private String hud() {
		CookieBoard game = ((MainActivity) activity).game;
		int s = CookieBoard.stageIndex, monsters = 0;
		// Before a stage's board is built there is no HUD to read.
		if (game.cells[8][8] == null) return "";
		for (Sprite2[] column : game.cells)
			for (Sprite2 c : column)
				if (c.sequenceIndex >= 235 && c.sequenceIndex <= 254 || c.sequenceIndex == 257 || c.sequenceIndex == 266) monsters++;
		try {
			return " moves=" + get("boardVersion") + " score=" + game.clearScore + " cleared=" + game.allDeadCount
					+ (CookieBoard.cellPositions[s][10] > 0 ? " goal10=" + monsters : "") + (CookieBoard.cellPositions[s][8] > 0 ? " goal8=" + game.keyUseCount : "");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void print(String step) {
		String line = step + " -> " + describe();
		log.append(line).append('\n');
		System.out.println(line);
	}
}
