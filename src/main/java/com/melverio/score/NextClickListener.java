/*
 * Moves the leaderboard forward by one page of five entries.
 */
package com.melverio.score;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final OnlineScoreActivity activity;

	NextClickListener(OnlineScoreActivity onlineScoreActivity,View src) {
		activity= onlineScoreActivity;
		this.src=src;
	}
	private final View src;
	@Override
	public void onClick(View v) {
		// count is what the server last returned, so a short page means this click does nothing.
		if(activity.count >= 5){
			activity.loadPage(src, activity.offset + 5, 5);
		}
	}
}
