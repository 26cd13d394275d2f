package com.melverio;

import android.app.Activity;

import com.google.ads.GoogleAdView;

import java.io.Serializable;

public interface AdDisplayer extends Serializable {
	/**
	 * Attaches ads to the given view. MoreActivity always passes false for forceFullscreen.
	 */
	void show(Activity parent, GoogleAdView layout, boolean forceFullscreen);
}
