package com.norvero.irunner;

import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.GoogleAdView;
import com.melverio.activity.MoreActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The maker's sites with the installed known packages, with banners. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Before
	public void freshProcess() {
		AppHost.freshProcess();
		for (String name : new String[] { "com.hz.game.bounce", "com.melverio.skyhop", "org.example.notes" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	@Test
	public void moreGamesShowsASiteWithTheKnownInstalledPackagesAndBanners() {
		CoverActivity cover = AppHost.start(CoverActivity.class);
		cover.findViewById(R.id.more_games).performClick();
		MoreActivity more = AppHost.follow(cover, MoreActivity.class);

		ViewGroup page = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
		assertTrue(url, url.matches("http://moreapps([1-9]|10)\\.example/\\?exclude=.*"));
		assertEquals(new HashSet<>(Arrays.asList("com.hz.game.bounce", "com.melverio.skyhop")),
				new HashSet<>(Arrays.asList(url.substring(url.indexOf('=') + 1).split(";"))));
		assertTrue(page.getChildAt(1) instanceof GoogleAdView);
	}
}
