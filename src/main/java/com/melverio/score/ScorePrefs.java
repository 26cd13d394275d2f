/*
 * Keeps the player's name and the submitted flag in the private "score" preferences file. The
 * score and the isSubmitting flag live only in static fields for the life of the process.
 */
package com.melverio.score;

import android.content.Context;
import android.content.SharedPreferences;

/** Submission and application state preferences. */
public class ScorePrefs {

	/**
	 * Volatile so that a write from one thread is seen by others.
	 */
	public static volatile boolean isSubmitting;
	/**
	 * Not persisted: the Context parameters of getScore and setScore are ignored.
	 */
	private static int score=0;
	
	public static int getScore(Context context) {
		return score;
	}

	public static void setScore(Context context, int value) {
		score = value;
	}

	
	public static CharSequence getName(Context context) {
		// Returns an empty string until a name has been saved.
		return getStringPref(context, "name", "");
	}


	public static void saveName(Context context, String userName) {
		putStringPref(context, "name", userName);
	}


	public static void setSubmitted(Context context, boolean value) {
		putBooleanPref(context, "submitted", value);
	}


	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("score", Context.MODE_PRIVATE);
	}


	private static void putBooleanPref(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}


	private static void putStringPref(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}


	private static String getStringPref(Context context, String key, String defaultValue) {
		return getPrefs(context).getString(key, defaultValue);
	}
}
