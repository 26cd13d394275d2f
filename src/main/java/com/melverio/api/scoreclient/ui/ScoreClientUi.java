/*
 * Stores one unlock flag per achievement index in a private preferences file and reads it back.
 * Registered descriptions can also be changed in place through the shared config.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The score client: the registered achievements and which of them are unlocked. Unlocks are kept
 * in SharedPreferences, so they stay across starts.
 */
public class ScoreClientUi {

	final ScoreClientConfig config = new ScoreClientConfig();
	private final SharedPreferences prefs;

	ScoreClientUi(Context context) {
		prefs = context.getSharedPreferences("scoreclient", Context.MODE_PRIVATE);
	}

	public boolean isSubmitted(int index) {
		// The key is "achievement" plus the index, so index 3 reads "achievement3". An index that
		// was never marked reads false.
		return prefs.getBoolean("achievement" + index, false);
	}

	/** Unlocks the achievement at index. */
	public void markSubmitted(int index) {
		// commit writes synchronously, so the flag is on disk before this returns.
		prefs.edit().putBoolean("achievement" + index, true).commit();
	}

	public void setAchievementDescription(int index, String description) {
		// Overwrites slot 1 of the stored pair, which the achievement list reads the next time it
		// is built. An index outside the list throws.
		config.achievements.get(index)[1] = description;
	}
}
