/*
 * Collects what the app registers with the score client: the mode names, a score limit and the
 * achievements, each stored as a name and description pair.
 */
package com.melverio.api.scoreclient.ui;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app registers with the score client. An achievement's index is its place in the
 * order of addAchievement calls.
 */
public class ScoreClientConfig {

	String[] modeNames;
	int scoreLimit;
	/** Each achievement as { name, description }. */
	final List<String[]> achievements = new ArrayList<String[]>();

	public void setModeNames(String[] modeNames) {
		this.modeNames = modeNames;
	}

	public void setScoreLimit(int scoreLimit) {
		this.scoreLimit = scoreLimit;
	}

	public void addAchievement(String name, String description, Drawable icon, Drawable lockedIcon) {
		// Appends to the end, so the new achievement's index is the list size before the call.
		// Duplicate names still get separate indexes.
		achievements.add(new String[] { name, description });
	}
}
