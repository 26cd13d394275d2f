/*
 * Forces a game over in a training run and checks the game-over panel. The score is shown, and
 * each button starts the expected screen or a share intent that carries the score.
 */
package com.norvero.irunner;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.melverio.activity.MoreActivity;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.score.OnlineScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game-over panel's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameOverPanelTest {

	@Before
	public void freshProcess() {
		AppHost.freshProcess();
	}

	private static Intent click(GameActivity game, int button) {
		game.findViewById(button).performClick();
		// Takes the next requested intent off Robolectric's queue, so each click sees only its own
		// intent.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void thePanelOpensScoresShareAchievementsMoreGamesAndTheMenu() throws Exception {
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.tap(game, 400, 240);
		// Score and gameOverPending are set directly; the next update reports the game over.
		game.game.score = 1234;
		game.game.gameOverPending = true;
		// The frames handle the pending game over, then the looper runs the handler message that
		// fills in the panel.
		AppHost.frames(game, 2, 40);
		assertEquals("1234", ((TextView) game.findViewById(R.id.your_score)).getText().toString());

		Intent scores = click(game, R.id.submit);
		assertEquals(OnlineScoreActivity.class.getName(), scores.getComponent().getClassName());
		assertEquals(game.getString(R.string.score_server_url), scores.getStringExtra("server"));
		assertEquals("0", scores.getStringExtra("category"));

		Intent share = click(game, R.id.share);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("I scored 1234 in IRunner on my " + Build.MODEL + ". Find it as com.norvero.irunner.",
				share.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals(AchievementListActivity.class.getName(), click(game, R.id.achievement).getComponent().getClassName());
		assertEquals(MoreActivity.class.getName(), click(game, R.id.end_more).getComponent().getClassName());
		assertEquals(SelectActivity.class.getName(), click(game, R.id.menu).getComponent().getClassName());
		// The menu button also finishes the game activity as it opens the select screen.
		assertTrue(game.isFinishing());
	}
}
