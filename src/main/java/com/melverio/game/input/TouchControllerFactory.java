/*
 * Chooses the touch controller once, from the package manager's multitouch feature flag. Either
 * kind gets the same world and activity.
 */
package com.melverio.game.input;

import android.content.pm.PackageManager;

import com.norvero.irunner.GameActivity;
import com.norvero.irunner.core.GameWorld;

public class TouchControllerFactory {

	/**
	 * Two pointers (jump and slide at once) are tracked only where the screen reports more than
	 * one touch.
	 */
	public static BaseTouchController create(GameWorld game, GameActivity activity) {
		if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) {
			return new MultiTouchController(game, activity);
		}
		return new SingleTouchController(game, activity);
	}

}
