package com.norvero.irunner;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.melverio.game.app.GameState;
import com.norvero.irunner.core.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Level select: Training always, Normal once progress > 0, Challenge once progress > 1. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {

	@Before
	public void freshProcess() {
		AppHost.freshProcess();
	}

	/** Clicks a level and returns the mode the run starts in, or 0 where nothing starts. */
	private static int open(int level) {
		SelectActivity select = AppHost.start(SelectActivity.class);
		GameState.mode = 0;
		select.findViewById(level).performClick();
		if (shadowOf(select).getNextStartedActivity() == null) {
			return 0;
		}
		return GameState.mode;
	}

	private static void assertLocked(int level, int lockImage) {
		SelectActivity select = AppHost.start(SelectActivity.class);
		ImageView slot = (ImageView) select.findViewById(level);
		assertEquals(lockImage, shadowOf(slot.getDrawable()).getCreatedFromResId());
		slot.performClick();
		assertNull(shadowOf(select).getNextStartedActivity());
	}

	@Test
	public void levelsUnlockWithProgress() {
		assertEquals(1, open(R.id.training));
		assertLocked(R.id.normal, R.drawable.normallock);
		assertLocked(R.id.challenge, R.drawable.challengelock);

		PrefStore.setProgress(RuntimeEnvironment.getApplication(), 1);
		assertEquals(2, open(R.id.normal));
		assertLocked(R.id.challenge, R.drawable.challengelock);

		PrefStore.setProgress(RuntimeEnvironment.getApplication(), 2);
		assertEquals(1, open(R.id.training));
		assertEquals(2, open(R.id.normal));
		assertEquals(3, open(R.id.challenge));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void aPortraitScreenSkipsSetupWithoutCrashing() {
		SelectActivity select = AppHost.start(SelectActivity.class);
		select.onPause();
		assertNull(select.gameIntent);

		GameActivity game = AppHost.start(GameActivity.class);
		AppHost.tap(game, 400, 240);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(game.game);
	}
}
