/*
 * Shows a full-screen vertical layout with a web view that loads a randomly chosen site URL
 * followed by a semicolon-joined list of installed packages whose names begin with a known prefix.
 * If MoreLauncher stored an ad provider before the launch, a banner view is added under the web
 * view and handed to the provider with top set to false.
 */
package com.melverio.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.norvero.common.AdYouMi;
import com.melverio.AdDisplayer;
import com.google.ads.GoogleAdView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity {
	private String buildPackageList() {
		List<PackageInfo> packageList = this.getPackageManager()
				.getInstalledPackages(0);
		List<String> list = new ArrayList<String>(10);
		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo packageInfo = packageList.get(i);
			if (hasKnownPrefix(packageInfo.packageName)) {
				list.add(packageInfo.packageName);
			}
		}

		return ListJoiner.join(";", list);
	}

	private boolean hasKnownPrefix(String name) {
		for (int i = 0; i < AppLinks.KNOWN_PACKAGES.length; i++) {
			// Prefix match, so for example com.melverio.game counts as known.
			if (name.startsWith(AppLinks.KNOWN_PACKAGES[i])) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		addContentView(layout, params);

		WebView view = new WebView(this);
		view.loadUrl(AppLinks.randomSiteUrl() + buildPackageList());

		// Height zero with weight one lets the web view take whatever space the wrap-content ad
		// banner below leaves.
		layout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0, 1));

		AdDisplayer provider = MoreLauncher.adProvider;
		if (provider != null) {
			// show Ads
			GoogleAdView adView = new GoogleAdView(this);
			layout.addView(adView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			provider.show(this, adView, false);
		}

		AdYouMi.add(this);
	}
}
