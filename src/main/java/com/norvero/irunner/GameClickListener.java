/*
 * Handles the game-over panel buttons of GameActivity by view id, reading and writing the shared
 * GameState. Menu returns to level selection and finishes this activity, and retry rebuilds and
 * restarts the world in place. Submit and share carry GameState.mode or score out through intents,
 * while the other two buttons open achievements or MoreLauncher.
 */
package com.norvero.irunner;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.melverio.activity.MoreLauncher;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.game.app.GameState;
import com.melverio.game.sound.Sound;
import com.melverio.score.OnlineScoreActivity;

class GameClickListener implements View.OnClickListener {
	final GameActivity activity;

	GameClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.menu:
			GameActivity.soundManager.playEffect(Sound.ClickButton);
			intent = new Intent(activity, SelectActivity.class);
			activity.startActivity(intent);
			// Finishing removes the game activity from the back stack, so Back from level
			// selection does not return to it.
			activity.finish();
			break;
		case R.id.retry:
			GameActivity.soundManager.playEffect(Sound.ClickButton);
			// gameOver is cleared before the new world starts, because GameActivity routes touches
			// and keys to the game only while it is false. startGame builds a fresh GameWorld and
			// reattaches the GL view and touch controller. hideGameOver then returns rendering to
			// continuous mode and hides the ad.
			GameState.gameOver = false;
			activity.startGame();
			activity.game.reset();
			activity.hideGameOver();
			GameState.gameOver = false;
			break;
		case R.id.submit:
			intent = new Intent(activity, OnlineScoreActivity.class);
			intent.putExtra("server", activity.getString(R.string.score_server_url));
			// The category is the zero-based mode as text, so mode 3 gives "2".
			intent.putExtra("category", String.valueOf(GameState.mode - 1));
			activity.startActivity(intent);
			break;
		case R.id.share:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_content_gameover, GameState.score, activity.getString(R.string.app_name),
					Build.MODEL, activity.getPackageName()));
			activity.startActivity(intent);
			break;
		case R.id.achievement:
			intent = new Intent(activity, AchievementListActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.end_more:
			MoreLauncher.launch(activity, GoogleAdHelper.instance);
			break;
		}
	}

}
