/*
 * Runs one POST on a background thread so that sendRequest's blocking network calls stay off the
 * main thread.
 */
package com.melverio.score;

import java.util.List;

class PostThread extends Thread {
	final OnlineScoreActivity activity;

	PostThread(OnlineScoreActivity activity, List params, boolean saveSubmitted) {
		this.activity=activity;
		this.params=params;
		this.saveSubmitted=saveSubmitted;
	}

	private final boolean saveSubmitted;
	private final List params;

	public void run() {
		activity.sendRequest(params, saveSubmitted);
	}
}
