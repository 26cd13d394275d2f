/*
 * Runs one-time setup on the first call made in landscape: it records the screen size, keeps the
 * activity's asset manager for static access and sets the scaler's base size. A portrait display
 * is rejected on every call and no state is touched.
 */
package com.melverio.game.app;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;
import android.widget.Toast;

import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.scale.UniformScaler;

public class AppSetup {

	private static boolean initialized = false;
	
	private static AssetManager assets;

	public static AssetManager getAssets() {
	 return assets;
	}
	
	public static synchronized boolean initialize(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		if(!isLandscape(display)){
			return false;
		}
		
		if(!initialized){
			// If the size cannot be set, the user is told, the activity finishes and initialized
			// stays false, so a later call tries again.
			if(!ScreenSize.setCurrentIfUnknown(display.getWidth(),display.getHeight(),true)){
				Toast.makeText(activity.getApplicationContext(), "DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
				activity.finish();
				return false;
			}
			assets = activity.getAssets();
			// The design coordinates of the touch buttons lie within this 480 by 320 base.
			UniformScaler.instance.setBaseSize(480.f, 320.f);
			
			initialized = true;
		}
		return true;	
	}
    
    private static boolean isLandscape(Display display){
    	return display.getHeight() <= display.getWidth();
    }
    
}
