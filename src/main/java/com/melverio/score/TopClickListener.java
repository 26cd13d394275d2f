/*
 * Reloads the first page of five leaderboard entries, starting at offset zero.
 */
package com.melverio.score;

import android.view.View;

class TopClickListener implements View.OnClickListener {
	final OnlineScoreActivity activity;

	TopClickListener(OnlineScoreActivity onlineScoreActivity,View src) {
		activity = onlineScoreActivity;
		this.src=src;
	}
	private final View src;
	@Override
	public void onClick(View v) {
		activity.loadPage(src, 0, 5);
	}
}
