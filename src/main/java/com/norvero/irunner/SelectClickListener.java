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
			// Setting musicEnabled to false makes GameActivity start in play mode.
			if (PrefStore.getProcess(activity.context) > 0) {
				GameState.counter = 2;
				GameState.musicEnabled = false;
				activity.startActivity(activity.gameIntent);
				// The selector finishes itself, so leaving the game does not return to it.
				activity.finish();
			}
			break;

		case R.id.training:
			GameState.counter = 1;
			GameState.musicEnabled = false;
			activity.startActivity(activity.gameIntent);
			activity.finish();
			break;

		case R.id.challenge:
			if (PrefStore.getProcess(activity.context) > 1) {
				GameState.counter = 3;
				GameState.musicEnabled = false;
				activity.startActivity(activity.gameIntent);
				activity.finish();
			}

			break;
		}
	}
}
