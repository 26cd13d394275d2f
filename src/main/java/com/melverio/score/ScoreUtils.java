/*
 * Small helpers for the score screen: device id lookup, fullscreen window setup, visibility
 * toggling and a null-or-empty check.
 */
package com.melverio.score;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScoreUtils {


	public static String getDeviceId(Context context){
		String deviceId ;
		try{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

	    deviceId = tm.getDeviceId();
	    if (deviceId == null) {
	        deviceId="0";
	    }
		return deviceId;
		}catch(Exception e){
			e.printStackTrace();
			return "0";
		}
	}

	public static void setupFullscreen(Activity activity) {
		// Must run before the activity's setContentView, because requesting a feature afterwards
		// throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = activity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void setVisible(Activity activity, int viewId, boolean visible) {
		activity.findViewById(viewId).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}

	public static boolean isEmpty(CharSequence string) {
		return string == null || string.length() == 0;
	}
}
