package com.melverio;

import android.app.Activity;

import com.google.ads.GoogleAdView;

import java.io.Serializable;

public interface AdDisplayer extends Serializable {
	/**
	 * Attaches ads to the given view, placed at the top or the bottom. MoreActivity always passes
	 * false for top.
	 */
	void show(Activity activity, GoogleAdView adView, boolean top);
}
