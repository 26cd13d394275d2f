/*
 * Robolectric tests that drive achievements through a real training run and the list screen. Each
 * test starts from cleared static state. settle() blocks until an empty task queued on the
 * manager's executor has run. restartApp() runs Application.onCreate again so achievements are
 * registered on a new config, while unlock flags and totals come back from storage.
 */
package com.norvero.irunner;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.norvero.irunner.core.AchievementManager;
import com.norvero.irunner.core.BonusKind;

import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Achievements unlocked during runs, kept across starts, lifetime totals saved. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

	@Before
	public void freshProcess() {
		AppHost.freshProcess();
	}

	/** The list's rows, as the achievement screen shows them. */
	private static ListAdapter list() {
		AchievementListActivity screen = AppHost.start(AchievementListActivity.class);
		// The activity's ListView is the content frame's only view, so it is child 0.
		return ((ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
	}

	/** Waits until the achievement thread has done all that was handed to it. */
	private static void settle() throws Exception {
		ExecutorService executor = AppHost.field(AchievementManager.class, "executor");
		// get() blocks the test until the empty task has finished on the executor.
		executor.submit(() -> { }).get();
	}

	/** What a new start of the app does: the application registers the achievements again. */
	private static void restartApp() {
		((IRunnerApp) RuntimeEnvironment.getApplication()).onCreate();
		// freshProcess does not touch ScoreClientManager, so the client built by onCreate stays in
		// place.
		AppHost.freshProcess();
	}

	@Test
	public void anAchievementUnlockedInARunShowsItsPopupOnceAndStaysUnlocked() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		// The tap on the screen centre dismisses the touch-start image and ends the intro.
		AppHost.tap(game, 400, 240);
		AchievementManager achievements = game.game.achievements;

		// In training mode this event unlocks achievement 3, as the next assertion checks.
		achievements.onEvent(BonusKind.Translation);
		settle();
		assertTrue(ScoreClientManager.getInstance().isSubmitted(3));
		// The popup lasts 3000 ms. 90 frames 40 ms apart take at least 3.6 s of wall clock, which
		// runs it down to 0.
		assertEquals(3000L, (long) AppHost.field(achievements, "popupTimer"));
		AppHost.frames(game, 90, 40);
		assertEquals(0L, (long) AppHost.field(achievements, "popupTimer"));

		// A repeat event on an unlocked achievement does not restart the popup.
		achievements.onEvent(BonusKind.Translation);
		settle();
		assertEquals(0L, (long) AppHost.field(achievements, "popupTimer"));

		// 16 achievements are registered; index 3 is unlocked while index 0 stays locked.
		assertEquals(16, list().getCount());
		assertEquals("Powerup debut (unlocked)\nPowerup 1 time in training mode", list().getItem(3));
		assertEquals("Learn running (locked)\nPass training mode", list().getItem(0));

		// After the restart, the unlock flag is read back from SharedPreferences.
		restartApp();
		assertEquals("Powerup debut (unlocked)\nPowerup 1 time in training mode", list().getItem(3));
	}

	@Test
	public void lifetimeTotalsAreSavedWhenTheRunIsLeftAndShownAfterTheNextStart() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AchievementManager achievements = game.game.achievements;
		// Three Energy events and one Gift, with no power-up, give the rates 3, 1 and 0 below.
		for (int i = 0; i < 3; i++) {
			achievements.onEvent(BonusKind.Energy);
		}
		achievements.onEvent(BonusKind.Gift);
		// Pausing the game activity is what saves the totals for the next start.
		AppHost.leave();

		restartApp();
		// The cover is started before the list is read, and the expected rate text relies on that
		// order.
		AppHost.start(CoverActivity.class);

		assertEquals("I like battery (locked)\nCollect 100000 times of battery in history. Your rate: 3/100000", list().getItem(13));
		assertEquals("Santa Claus (locked)\nCollect 2000 gift packages in history. Your rate: 1/2000", list().getItem(14));
		assertEquals("Naughty iRunner Master (locked)\nPower up 150 times in history. Your rate: 0/150", list().getItem(15));
	}
}
