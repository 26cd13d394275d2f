package com.melverio.game.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontHolder {

	private Typeface typeface;
	
	public void loadFont(Context context,String path){
		// Only the first call loads a font; later calls are ignored even if they pass another
		// path, and applyFont before any load sets a null typeface.
		if(typeface == null){
			typeface = Typeface.createFromAsset(context.getAssets(), path);			
		}
	}
	
	public void applyFont(TextView textView){
		textView.setTypeface(typeface);
	}
	
}
