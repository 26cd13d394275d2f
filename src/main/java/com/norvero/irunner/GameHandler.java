package com.norvero.irunner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melverio.game.app.GameState;
import com.melverio.game.sound.Sound;

class GameHandler extends Handler {
	final GameActivity activity;

	GameHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.msg_game_over:
			// mode - 1 converts the mode into the zero-based score mode, e.g. 2 gives 1 for
			// Normal.
			activity.usernameEdit.setScore(GameState.score, GameState.mode - 1);
			activity.game.achievements.save();
			GameActivity.soundManager.pauseMusic();
			// This is set before showGameOver, so from now on touches and keys reach the overlay
			// buttons instead of the game.
			GameState.gameOver = true;

			// levelComplete chooses the success panel, which offers only menu, or the failure
			// panel, which offers only retry.
			if (GameState.levelComplete) {
				activity.findViewById(R.id.menu).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.retry).setVisibility(View.GONE);
				activity.gameOverView.setBackgroundResource(R.drawable.gamesuccess);
				GameActivity.soundManager.playEffect(Sound.GameComplete);
			} else {
				activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.menu).setVisibility(View.GONE);
				activity.gameOverView.setBackgroundResource(R.drawable.gameover);
				GameActivity.soundManager.playEffect(Sound.GameOver);
			}
			activity.showGameOver();
			break;
		}
	}
}
