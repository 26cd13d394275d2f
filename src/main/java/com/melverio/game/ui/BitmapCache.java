/*
 * Decodes each bitmap resource once and returns the same Bitmap for later requests with that id,
 * keyed by resource id in a static map.
 */
package com.melverio.game.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapCache {

	private static HashMap cache = new HashMap();
	
	public static Bitmap getBitmap(Resources resources,int resId){
		Bitmap bm = (Bitmap) cache.get(resId);
		if(bm == null){
		   bm = BitmapFactory.decodeResource(resources, resId);
		   cache.put(resId, bm);
		}
		return bm;		
	}
	
}
