/*
 * Moves the leaderboard back by one page of five entries.
 */
package com.melverio.score;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
	final OnlineScoreActivity activity;

	PreviousClickListener(OnlineScoreActivity onlineScoreActivity, View src) {
		activity = onlineScoreActivity;
		this.src = src;
	}

	private final View src;

	@Override
	public void onClick(View v) {
		int newOffset = activity.offset - 5;
		// Clamped at zero: from offset 3 the new offset would be -2, so the first page loads
		// instead.
		newOffset = newOffset < 0 ? 0 : newOffset;
		activity.loadPage(src, newOffset, 5);
	}
}
