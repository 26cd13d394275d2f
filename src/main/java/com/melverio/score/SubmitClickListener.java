/*
 * Starts a score submission when the submit button is clicked, and submitScore does all the work.
 */
package com.melverio.score;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final OnlineScoreActivity activity;

	SubmitClickListener(OnlineScoreActivity onlineScoreActivity) {
		activity = onlineScoreActivity;
	}

	@Override
	public void onClick(View v) {
		activity.submitScore();
	}
}
