/*
 * Starts GameActivity in the mode chosen on the selection screen after checking stored progress,
 * then finishes the selection screen.
 */
package com.norvero.irunner;

import android.view.View;

import com.norvero.irunner.core.PrefStore;
import com.melverio.game.app.GameState;

class SelectClickListener implements View.OnClickListener {
	final SelectActivity activity;

	SelectClickListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.normal:
			// Normal needs stored progress above 0 and challenge above 1; training is always open.
			// Clearing gameOver makes GameActivity start in play mode.
			if (PrefStore.getProgress(activity.context) > 0) {
				GameState.mode = 2;
				GameState.gameOver = false;
				activity.startActivity(activity.gameIntent);
				// Finishing this activity means Back from the game does not return to the
				// selection screen.
				activity.finish();
			}
			break;

		case R.id.training:
			GameState.mode = 1;
			GameState.gameOver = false;
			activity.startActivity(activity.gameIntent);
			activity.finish();
			break;

		case R.id.challenge:
			// For example, stored progress 1 opens normal but leaves the challenge button doing
			// nothing, while progress 2 opens both.
			if (PrefStore.getProgress(activity.context) > 1) {
				GameState.mode = 3;
				GameState.gameOver = false;
				activity.startActivity(activity.gameIntent);
				activity.finish();
			}

			break;
		}
	}
}
