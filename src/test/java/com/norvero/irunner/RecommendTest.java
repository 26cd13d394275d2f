package com.norvero.irunner;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.recommend.RecommendActivity;
import com.melverio.recommend.RecommendStore;
import com.melverio.recommend.Recommendation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily recommendation, fetched from the maker's server stand-in and shown once. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	@Before
	public void freshProcess() throws Exception {
		AppHost.freshProcess();
		AppHost.startServer();
	}

	private static Recommendation stored() {
		return RecommendStore.loadRecommendation(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartFetchesNextStartShowsItOnce() throws Exception {
		CoverActivity first = AppHost.start(CoverActivity.class);
		AppHost.await(() -> stored().id != 0);
		assertEquals("Sky Hop", stored().title);
		assertNull(shadowOf(first).getNextStartedActivity());

		AppHost.freshProcess();
		CoverActivity second = AppHost.start(CoverActivity.class);
		RecommendActivity shown = AppHost.follow(second, RecommendActivity.class);
		assertEquals("Sky Hop", ((TextView) shown.findViewById(R.id.r_dlg_title)).getText().toString());
		assertEquals("Hop from cloud to cloud and catch the falling stars.",
				((TextView) shown.findViewById(R.id.r_dlg_desc)).getText().toString());
		ImageView icon = (ImageView) shown.findViewById(R.id.r_dlg_icon);
		AppHost.await(() -> icon.getDrawable() != null);

		shown.findViewById(R.id.r_dlg_download).performClick();
		Intent view = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("market://details?id=com.melverio.skyhop"), view.getData());
		assertTrue(shown.isFinishing());

		AppHost.freshProcess();
		CoverActivity third = AppHost.start(CoverActivity.class);
		assertNull(shadowOf(third).getNextStartedActivity());
		assertEquals(1, stored().showCount);
	}

	@Test
	public void aDayOldRecommendationIsReplacedByAnotherOne() throws Exception {
		Recommendation old = stored();
		old.id = 1;
		old.lastFetchTime = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
		old.showCount = 1;
		RecommendStore.saveRecommendation(RuntimeEnvironment.getApplication(), old);

		AppHost.start(CoverActivity.class);

		AppHost.await(() -> stored().id == 2);
		assertEquals(0, stored().showCount);
	}

	@Test
	public void theOtherButtonCloses() {
		RecommendStore.saveRecommendation(RuntimeEnvironment.getApplication(),
				new Recommendation(3, "/icons/balloonpop.png", "Balloon Pop", "Pop them.", "market://details?id=b", "b"));
		RecommendActivity shown = AppHost.start(RecommendActivity.class);

		shown.findViewById(R.id.r_dlg_cancel).performClick();

		assertTrue(shown.isFinishing());
		assertNull(shadowOf(shown).getNextStartedActivity());
	}
}
