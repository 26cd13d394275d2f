/*
 * Shows a Google banner in a layout's ad_area view through one shared instance, which is also
 * handed to MoreLauncher as its AdDisplayer.
 */
package com.norvero.irunner;

import android.app.Activity;
import android.view.View;

import com.melverio.AdDisplayer;
import com.google.ads.GoogleAdView;
import com.google.ads.ad;
import com.google.ads.g;
import com.google.ads.r;

public class GoogleAdHelper implements AdDisplayer {

	public static final GoogleAdHelper instance = new GoogleAdHelper();

	public static void loadAd(Activity activity, boolean top) {
		GoogleAdView adView = (GoogleAdView) activity.findViewById(R.id.ad_area);
		instance.show(activity, adView, top);
	}

	@Override
	public void show(Activity activity, GoogleAdView adView, boolean top) {
		// Layouts without ad_area pass null here and get no request.
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);

			g adRequest = new g("ca-mb-app-pub-YOUR_PUBLISHER_ID").c("Sample Studio").a("iRunner").a(r.TEXT_IMAGE).b("YOUR_CHANNEL_ID").a(top ? ad.TOP : ad.BOTTOM).d("sport");
			adRequest.a(false);
			adView.a(180);
			adView.a(adRequest);
		}
	}
}
