/*
 * Stores the ad provider in a static field before starting MoreActivity, which reads it in
 * onCreate; null shows no ads.
 */
package com.melverio.activity;

import android.content.Context;
import android.content.Intent;

import com.melverio.AdDisplayer;

public class MoreLauncher {
	public static AdDisplayer adProvider;

	public static void launch(Context context, AdDisplayer googleProvider) {
		Intent intent = new Intent(context, MoreActivity.class);
		adProvider = googleProvider;
		context.startActivity(intent);
	}
}
