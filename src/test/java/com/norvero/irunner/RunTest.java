package com.norvero.irunner;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melverio.game.app.GameState;
import com.norvero.irunner.core.GameWorld;
import com.norvero.irunner.core.PrefStore;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A run from the intro to the level end or game over, with pause and exit. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	// Touch points on the 800x480 screen: the jump and slide halves, pause, the spinner, yes and no.
	private static final float[] JUMP = { 100, 400 }, SLIDE = { 700, 400 }, PAUSE = { 750, 50 }, SPINNER = { 400, 200 },
			YES = { 300, 340 }, NO = { 500, 340 };

	@Before
	public void freshProcess() {
		AppHost.freshProcess();
	}

	private static void tap(GameActivity game, float[] at) {
		AppHost.tap(game, at[0], at[1]);
	}

	/** Plays on until the condition holds, for at most the given seconds. */
	private static void playUntil(GameActivity game, int seconds, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < seconds * 5 && !done.getAsBoolean(); i++) {
			AppHost.frames(game, 5, 40);
		}
		assertTrue(done.getAsBoolean());
	}

	private static Object runner(GameActivity game) {
		return AppHost.field(game.game, "runner");
	}

	@Test
	public void aRunGoesFromTheIntroThroughTheCountdownToRunningJumpingSlidingAndEating() throws Exception {
		SelectActivity select = AppHost.start(SelectActivity.class);
		select.findViewById(R.id.training).performClick();
		GameActivity early = AppHost.follow(select, GameActivity.class);
		AppHost.tap(early, 400, 240);
		assertTrue("the intro stays until the textures are loaded", early.game.introActive);

		GameActivity game = AppHost.openRun(R.id.training);
		assertEquals("every frame of the intro pops what it pushes", 0, AppHost.matrixDepth());
		AppHost.tap(game, 400, 240);
		assertFalse(game.game.introActive);
		AppHost.frames(game, 25, 40);
		assertEquals(0, AppHost.matrixDepth());
		assertEquals(0, game.game.distance, 0);
		AppHost.frames(game, 80, 40);
		assertTrue(game.game.distance > 0);

		tap(game, JUMP);
		AppHost.frames(game, 5, 40);
		assertTrue((Float) AppHost.field(runner(game), "offsetY") > 0);
		playUntil(game, 2, () -> (Float) AppHost.field(runner(game), "offsetY") == 0);

		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, SLIDE[0], SLIDE[1], 0));
		AppHost.frames(game, 2, 40);
		assertTrue(AppHost.field(runner(game), "sliding"));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, SLIDE[0], SLIDE[1], 0));
		assertFalse(AppHost.field(runner(game), "sliding"));

		playUntil(game, 30, () -> game.game.score > 0);
	}

	@Test
	public void aLostLifeRunsBackInAndTheLastOneEndsInTheFailurePanel() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.startRunning(game);
		GameWorld world = game.game;

		playUntil(game, 60, () -> world.lives == 1);
		assertTrue(world.state == 1);
		playUntil(game, 10, () -> world.state == 0);
		world.lives = 0;
		playUntil(game, 60, () -> GameState.gameOver);

		assertEquals(View.VISIBLE, game.gameOverView.getVisibility());
		assertEquals(R.drawable.gameover, shadowOf(game.gameOverView.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, game.findViewById(R.id.retry).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.menu).getVisibility());
		assertEquals(String.valueOf(world.score), ((TextView) game.findViewById(R.id.your_score)).getText().toString());

		game.findViewById(R.id.retry).performClick();
		assertNotSame(world, game.game);
		assertEquals(View.GONE, game.gameOverView.getVisibility());
		assertEquals(2, game.game.lives);
		assertFalse(GameState.gameOver);
	}

	@Test
	public void pauseStopsTheRunAndTouchingTheSpinnerResumesIt() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.startRunning(game);

		tap(game, PAUSE);
		float distance = game.game.distance;
		AppHost.frames(game, 10, 40);
		assertTrue(game.game.isPaused());
		assertEquals(distance, game.game.distance, 0);

		tap(game, SPINNER);
		AppHost.frames(game, 10, 40);
		assertFalse(game.game.isPaused());
		assertTrue(game.game.distance > distance);

		AppHost.leave();
		assertTrue(game.game.isPaused());
	}

	@Test
	public void backOpensTheExitDialogNoReturnsYesLeaves() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.tap(game, 400, 240);
		Object overlay = AppHost.field(game.game, "controlOverlay");

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.game.isPaused());
		assertTrue(AppHost.field(overlay, "dialogVisible"));

		tap(game, NO);
		assertFalse(AppHost.field(overlay, "dialogVisible"));
		assertTrue(game.game.isPaused());
		assertFalse(game.isFinishing());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(game, YES);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backWhileTheDialogShowsLeaves() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.tap(game, 400, 240);

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	/** Plays a level from near its end through the rocket scene, until the panel shows. */
	private static GameActivity finishLevel(int level) throws Exception {
		GameActivity game = AppHost.openRun(level);
		AppHost.startRunning(game);
		game.game.distance = game.game.maxDistance - 50;

		playUntil(game, 20, () -> GameState.gameOver);

		assertTrue((Long) AppHost.field(AppHost.field(game.game, "rocket"), "elapsedTime") >= 16000L);
		assertEquals(R.drawable.gamesuccess, shadowOf(game.gameOverView.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, game.findViewById(R.id.menu).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.retry).getVisibility());
		return game;
	}

	@Test
	public void theTrainingEndPlaysTheRocketSceneIntoTheSuccessPanelAndUnlocksNormal() throws Exception {
		GameActivity game = finishLevel(R.id.training);
		assertEquals(1, PrefStore.getProgress(game));

		AppHost.freshProcess();
		SelectActivity select = AppHost.start(SelectActivity.class);
		select.findViewById(R.id.normal).performClick();
		assertEquals(2, GameState.mode);
	}

	@Test
	public void theNormalEndLiftsOffAndUnlocksChallenge() throws Exception {
		PrefStore.setProgress(RuntimeEnvironment.getApplication(), 1);
		GameActivity game = finishLevel(R.id.normal);
		assertTrue((Float) AppHost.field(AppHost.field(game.game, "rocket"), "riseOffset") > 0);
		assertEquals(2, PrefStore.getProgress(game));
	}

	@Test
	public void sixBonusItemsGiveALifeAndPastTwoLivesPay2000Points() throws Exception {
		GameWorld world = AppHost.openRun(R.id.training).game;
		world.lives = 1;
		for (int i = 0; i < 5; i++) {
			world.advanceBonus();
		}
		assertEquals(1, world.lives);
		world.advanceBonus();
		assertEquals(2, world.lives);
		assertEquals(0, world.bonusCount);

		for (int i = 0; i < 6; i++) {
			world.advanceBonus();
		}
		assertEquals(2, world.lives);
		assertEquals(2000, world.score);

		world.doubleScore = true;
		for (int i = 0; i < 6; i++) {
			world.advanceBonus();
		}
		assertEquals(6000, world.score);
	}

	@Test
	public void allFourGiftsPowerTheRunnerUpFasterWithDoubleScoreAndAShield() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.startRunning(game);
		GameWorld world = game.game;
		float target = world.speedMultiplier + 0.1f;

		Arrays.fill(world.collected, true);

		playUntil(game, 6, () -> world.speedMultiplier == target);
		assertTrue(world.doubleScore);
		assertTrue(world.effectTime > 0);
	}

	@Test
	public void eachQuarterOfTheLevelSpeedsUpAndChangesTheScenery() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.startRunning(game);
		GameWorld world = game.game;
		Object scenery = AppHost.field(world, "frameAnimator");
		assertEquals(0, (int) AppHost.field(scenery, "targetIndex"));

		world.distance = world.maxDistance / 4 + 1;
		AppHost.frames(game, 2, 40);

		assertEquals(1.05f, world.speedMultiplier, 1e-4);
		assertEquals(1, (int) AppHost.field(scenery, "targetIndex"));
	}
}
