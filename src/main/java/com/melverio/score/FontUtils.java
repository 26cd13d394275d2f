/*
 * Loads a typeface from the app's assets and walks an activity's view tree from its decor view,
 * setting that typeface on every TextView found. That includes TextView subclasses such as buttons
 * and edit fields.
 */
package com.melverio.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {
	
	public static Typeface getDefaultTypeface(Context context) {
		return loadTypeface(context, "fonts/ARCENA.ttf");
	}


	public static Typeface loadTypeface(Context context, String src) {
		// Each call builds a new Typeface from the asset, and a missing asset path makes
		// createFromAsset throw.
		return Typeface.createFromAsset(context.getAssets(), src);
	}

	public static void applyDefaultFont(Activity activity){
		
		applyFont(activity, getDefaultTypeface(activity));	
	}
	
	public static void applyFont(Activity activity, Typeface typeface) {
		applyFontRecursive(activity.getWindow().getDecorView(), typeface);
	}
	
	public static void applyFontRecursive(View v, Typeface typeface) {
	    // Groups are checked first, so only leaf TextViews are changed. Views added after this
	    // runs keep their old font.
	    if (v instanceof ViewGroup) {
	        ViewGroup g = (ViewGroup) v;
	        for (int i = 0, count = g.getChildCount(); i < count; ++i)
	        	applyFontRecursive(g.getChildAt(i), typeface);
	    } else if (v instanceof TextView) {
	    	applyFontToView((TextView) v, typeface);
	    }
	}

	public static void applyFontToView(TextView tv, Typeface typeface) {
		tv.setTypeface(typeface);
	}

}
