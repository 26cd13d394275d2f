/*
 * Puts an ad banner onto an activity's content and initializes the ad SDK at most once per
 * process, but only after a fixed start time. add calls init first. init compares the current time
 * with a parsed constant. Once that time has passed, it passes the credentials, the value 30 and
 * the number from getAppVersionName to AdManager.init, then sets the static inited flag so later
 * calls skip it.
 */
package com.norvero.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class AdYouMi {
	static boolean inited = false;
	
	/**
	 * Turns the manifest versionName into a number by removing every "v" and parsing the rest as a
	 * double, so "v1.5" gives 1.5. A null or empty name gives 1.0. A failed lookup leaves
	 * versionName empty and also gives 1.0, as does an unparsable string such as "1.2.3".
	 */
	public static double getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;

			if (versionName == null || versionName.length() <= 0) {
				return 1.0;
			}

		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		try{
			return Double.parseDouble(versionName.replace("v", ""));
		}catch(Exception ex){
			return 1.0;
		}
	}
	
	public static void add(Context context) {
		Log.i("adym","start");
		init(context);

	      // The context must be an Activity, or the cast throws ClassCastException. The banner is
	      // appended over the content already set, filling the width at its own height.
	      AdView ad = new AdView((Activity)context, 0xFF888888, 0xFFFFFFFF, 100);        
	        ad.setPadding(0, 0, 0, 0);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        ((Activity)context).addContentView(ad, params);	        
		
	}
	
	public static void init(Context context){
		    // ads are only initialized once the configured start date has passed
		    Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			try {
				Date d = sdf.parse("201104080100");
				if (c.getTimeInMillis() < d.getTime()) {
					return ;
				}
			} catch (ParseException e) {
				Log.e("AdYouMin","program error");
				e.printStackTrace();
			}
		// The flag is checked only after the time gate, so calls made before the start time never
		// set it and later calls still initialize.
		if (!inited){
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 30, false, getAppVersionName(context));
		inited = true;
		}
	}

}
