package com.norvero.irunner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.score.OnlineScoreActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Submitting from the game-over panel and the high-score screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

	@Before
	public void freshProcessAndEmptyBoard() throws IOException {
		AppHost.freshProcess();
		AppHost.stopServer();
		AppHost.startServer();
	}

	/** Another player's score on the Training board. */
	private static void otherPlayer(int score, String name) throws IOException {
		HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.PORT + "/score").openConnection();
		post.setDoOutput(true);
		try (OutputStream body = post.getOutputStream()) {
			body.write(("action=submit&appid=com.norvero.irunner&subcategory=0&asc=false&score=" + score + "&name=" + name)
					.getBytes(StandardCharsets.UTF_8));
		}
		post.getInputStream().close();
	}

	private static String text(OnlineScoreActivity board, int id) {
		TextView view = (TextView) board.findViewById(id);
		return view.getVisibility() == View.VISIBLE && view.length() > 0 ? view.getText().toString() : null;
	}

	private static OnlineScoreActivity openFromTheCover() {
		CoverActivity cover = AppHost.start(CoverActivity.class);
		cover.findViewById(R.id.score).performClick();
		return AppHost.follow(cover, OnlineScoreActivity.class);
	}

	@Test
	public void aRunsScoreIsSubmittedUnderTheTypedNameAndTheRanksPageByFive() throws Exception {
		for (int score = 100; score <= 600; score += 100) {
			otherPlayer(score, "p" + score);
		}
		GameActivity game = AppHost.openRun(R.id.training);
		AppHost.tap(game, 400, 240);
		game.game.score = 350;
		game.game.gameOverPending = true;
		AppHost.frames(game, 2, 40);
		game.usernameEdit.setText("Runner");

		game.findViewById(R.id.submit).performClick();
		OnlineScoreActivity board = AppHost.follow(game, OnlineScoreActivity.class);
		assertEquals("Runner", ((EditText) board.findViewById(R.id.name)).getText().toString());

		board.findViewById(R.id.submit).performClick();
		AppHost.await(() -> text(board, R.id.name1) != null);
		assertEquals("No. 4", text(board, R.id.rank4));
		assertEquals("Runner", text(board, R.id.name4));
		assertEquals("350", text(board, R.id.score4));
		assertEquals("600", text(board, R.id.score1));
		assertEquals("300", text(board, R.id.score5));

		board.findViewById(R.id.next).performClick();
		AppHost.await(() -> "No. 6".equals(text(board, R.id.rank1)));
		assertEquals("100", text(board, R.id.score2));
		assertEquals(null, text(board, R.id.rank3));

		board.findViewById(R.id.next).performClick();
		board.findViewById(R.id.previous).performClick();
		AppHost.await(() -> "No. 1".equals(text(board, R.id.rank1)));
		board.findViewById(R.id.next).performClick();
		AppHost.await(() -> "No. 6".equals(text(board, R.id.rank1)));
		board.findViewById(R.id.top).performClick();
		AppHost.await(() -> "No. 1".equals(text(board, R.id.rank1)));
		assertEquals("p600", text(board, R.id.name1));
	}

	@Test
	public void anEmptyNameIsSentAsTheAnonymousOne() throws Exception {
		OnlineScoreActivity board = openFromTheCover();
		((EditText) board.findViewById(R.id.name)).setText("");

		board.findViewById(R.id.submit).performClick();

		AppHost.await(() -> text(board, R.id.name1) != null);
		assertEquals("Anonymous", text(board, R.id.name1));
	}

	@Test
	public void aStoppedServerGivesTheErrorToast() throws Exception {
		AppHost.stopServer();
		OnlineScoreActivity board = openFromTheCover();

		board.findViewById(R.id.top).performClick();

		AppHost.await(() -> board.getString(R.string.score_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedQueryGivesItsToast() throws Exception {
		OnlineScoreActivity board = openFromTheCover();

		board.findViewById(R.id.top).performClick();

		AppHost.await(() -> board.getString(R.string.query_failed).equals(ShadowToast.getTextOfLatestToast()));
	}
}
