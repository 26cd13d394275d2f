/*
 * Keeps one static score client for the whole process. The config it returns and the client it
 * hands out are the same object's state.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;

/**
 * Holds the app's one score client. getConfig builds it and must come first, when the
 * application starts; getInstance hands it out afterwards.
 */
public class ScoreClientManager {

	private static ScoreClientUi instance;

	public static ScoreClientConfig getConfig(Context context) {
		// Each call replaces the instance, so achievements registered on an earlier config are
		// dropped. Only the application context is kept, and it outlives any activity passed in.
		instance = new ScoreClientUi(context.getApplicationContext());
		return instance.config;
	}

	public static ScoreClientUi getInstance() {
		// Null until getConfig has run.
		return instance;
	}
}
