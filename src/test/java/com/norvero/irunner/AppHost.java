package com.norvero.irunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.melverio.game.app.GameState;
import com.melverio.server.MakerServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of a test: what Android and a device would give the app. Each test starts as a
 * fresh process would: the app's static caches are cleared, the media player has media info, and
 * the GL renderer is driven through a plain GL10 stand-in.
 */
public final class AppHost {
	/**
	 * The port comes from the server.port system property, or else the server's default.
	 */
	public static final int PORT = Integer.getInteger("server.port", MakerServer.DEFAULT_PORT);
	private static HttpServer server;
	/** The GL10 stand-in of the game's current surface. */
	private static GL10 surface;
	private static ActivityController<?> last;
	/** Matrices pushed and not yet popped on the current surface. */
	private static int matrixDepth;

	private AppHost() {
	}

	/** Clears what a new process would not have and lets media players open the asset music. */
	public static void freshProcess() {
		clear("com.norvero.irunner.core.PrefStore", "prefs", null);
		clear("com.melverio.recommend.RecommendStore", "prefs", null);
		clear("com.melverio.game.sound.SoundPlayer", "instance", null);
		// The running flag gets a new false AtomicBoolean instead of null.
		clear("com.melverio.recommend.RecommendFetcher", "running", new AtomicBoolean());
		GameState.gameOver = false;
		GameState.levelComplete = false;
		clear("com.norvero.irunner.SelectActivity", "soundManager", null);
		GameActivity.soundManager = null;
		// Every data source gets media info with a 1000 ms duration and no preparation delay, so
		// players can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static void clear(String className, String field, Object value) {
		try {
			// A missing class or field fails the test with an AssertionError.
			Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The maker's server stand-in, started once for the whole run. */
	public static synchronized void startServer() throws IOException {
		// Started at most once; synchronized stops two callers from both starting it.
		if (server == null) {
			server = MakerServer.start(PORT, new File("stubs/server"));
		}
	}

	public static synchronized void stopServer() {
		if (server != null) {
			// stop(0) closes without waiting for exchanges still in progress.
			server.stop(0);
			server = null;
		}
	}

	/** A GL10 that draws nothing; glGenTextures hands out ids and the matrix stack is counted. */
	private static GL10 gl() {
		// Texture ids start at 1 again for each new surface.
		AtomicInteger ids = new AtomicInteger();
		// The depth count restarts with each new surface.
		matrixDepth = 0;
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glPushMatrix")) {
				matrixDepth++;
			} else if (method.getName().equals("glPopMatrix")) {
				matrixDepth--;
			} else if (method.getName().equals("glGenTextures")) {
				// glGenTextures(n, array, offset) fills n ids from offset; n 2 at offset 0 writes
				// 1 and 2.
				int[] out = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					out[(Integer) args[2] + i] = ids.incrementAndGet();
				}
			}
			Class<?> type = method.getReturnType();
			// Every call returns by return type: 0 for int, false for boolean, null otherwise.
			return type == int.class ? 0 : type == boolean.class ? false : null;
		});
	}

	/** What the GL thread does when the game's surface appears: create it, size it, draw a frame. */
	public static void surface(GameActivity game) {
		// Replaces the shared surface, so later frames calls draw onto this one.
		surface = gl();
		game.glView.onSurfaceCreated(surface, null);
		// An 800 by 480 screen; the taps at 400, 240 hit its centre.
		game.glView.onSurfaceChanged(surface, 800, 480);
		game.glView.onDrawFrame(surface);
	}

	/**
	 * Draws frames the given time apart and runs the main looper. The world's clock is the wall
	 * clock, so this takes as long as it plays.
	 */
	public static void frames(GameActivity game, int count, long millis) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// Sleeping before each frame makes sure at least millis of wall time pass between
			// frames.
			Thread.sleep(millis);
			game.glView.onDrawFrame(surface);
		}
		// Messages posted during the frames, such as a game over, are handled only here, after the
		// whole batch.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to ten seconds for work on other threads, running the main looper meanwhile. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 200 tries of 50 ms make up the ten seconds.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	public static int matrixDepth() {
		return matrixDepth;
	}

	/** Reads a field that the app keeps to itself; a class as the owner reads a static field. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// Walks up the superclass chain so inherited private fields are found. For a static field,
		// f.get ignores the owner object.
		for (Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** A finger going down and up at one point of the screen. */
	public static void tap(Activity activity, float x, float y) {
		// Both events use time 0 and meta state 0 at the same point.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Opens a run as the player does, from the level select screen, and draws until the textures
	 * are loaded and the "touch start" image shows.
	 */
	public static GameActivity openRun(int levelButton) throws InterruptedException {
		SelectActivity select = start(SelectActivity.class);
		select.findViewById(levelButton).performClick();
		GameActivity game = follow(select, GameActivity.class);
		surface(game);
		// Textures load over several frames, so frames are drawn until they report loaded.
		while (!game.textures.isLoaded()) {
			frames(game, 1, 40);
		}
		// One more frame so the touch-start image is drawn.
		frames(game, 1, 40);
		return game;
	}

	/** Touches the "touch start" image away and plays through the 3-2-1-go countdown. */
	public static void startRunning(GameActivity game) throws InterruptedException {
		tap(game, 400, 240);
		// 105 frames of 40 ms take 4.2 s, which is past the 4000 ms countdown.
		frames(game, 105, 40);
	}

	public static <T extends Activity> T start(Class<T> type) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Starts the activity that the given one asked for, as Android would. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless an activity was requested and it is of the expected class.
		assertTrue(intent != null && intent.getComponent().getClassName().equals(type.getName()));
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Kept so that leave() pauses this controller.
		last = controller;
		return controller.setup().get();
	}

	/** The player leaves the activity that follow started last. */
	public static void leave() {
		// Only pauses; the activity is not stopped or destroyed.
		last.pause();
	}
}
