/*
 * Joins a list of strings into one string with a separator between them, by handing the work to
 * Android's TextUtils.
 */
package com.melverio.activity;

import android.text.TextUtils;

import java.util.List;

public class ListJoiner {

	/** Joins the names with the separator between them; an empty list gives "". */
	public static String join(String separator, List<String> names) {
		return TextUtils.join(separator, names);
	}
}
