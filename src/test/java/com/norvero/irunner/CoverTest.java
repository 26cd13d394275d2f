/*
 * Robolectric tests of the cover screen. They check that every menu button is visible and
 * clickable, with title music playing and two banner views. They also check that the music toggle
 * switches the icon, the static sound manager, the playing music and the stored setting that a new
 * cover reads. Last, they check the text intent that the share button sends.
 */
package com.norvero.irunner;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.GoogleAdView;
import com.melverio.game.sound.SilentSoundController;
import com.melverio.game.sound.SoundPlayer;
import com.norvero.irunner.core.PrefStore;

import net.youmi.android.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the music toggle and sharing from the cover. */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {

	@Before
	public void freshProcess() {
		AppHost.freshProcess();
	}

	private static MediaPlayer titleMusic(CoverActivity cover) {
		// Reads the private title music player from the sound player's singleton.
		return AppHost.field(SoundPlayer.getInstance(cover), "titleMusic");
	}

	private static int icon(CoverActivity cover) {
		ImageView toggle = (ImageView) cover.findViewById(R.id.music_toggle);
		// Icons are compared by the resource id their drawable was created from.
		return shadowOf(toggle.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startOpensTheCoverMenuWithTitleMusicAndBanners() {
		CoverActivity cover = AppHost.start(CoverActivity.class);

		for (int id : new int[] { R.id.play_game, R.id.more_games, R.id.score, R.id.share, R.id.music_toggle, R.id.achievement }) {
			View button = cover.findViewById(id);
			assertTrue(button.isShown() && button.hasOnClickListeners());
		}
		assertTrue(titleMusic(cover).isPlaying());
		GoogleAdView banner = (GoogleAdView) cover.findViewById(R.id.ad_area);
		assertEquals(View.VISIBLE, banner.getVisibility());
		ViewGroup content = (ViewGroup) cover.findViewById(android.R.id.content);
		// The second banner is the last view added to the content frame.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void musicToggleFlipsTheIconAndIsUsedAtTheNextStart() {
		CoverActivity cover = AppHost.start(CoverActivity.class);
		assertEquals(R.drawable.sound_on, icon(cover));

		cover.findViewById(R.id.music_toggle).performClick();

		assertEquals(R.drawable.sound_off, icon(cover));
		// Turning music off also stops the title music that is playing.
		assertFalse(titleMusic(cover).isPlaying());
		assertTrue(CoverActivity.soundManager instanceof SilentSoundController);
		// The off setting is stored, so the next cover start reads it.
		assertFalse(PrefStore.isMusic(cover));

		// A new cover in the same process picks up the stored setting.
		CoverActivity next = AppHost.start(CoverActivity.class);
		assertEquals(R.drawable.sound_off, icon(next));
		assertTrue(CoverActivity.soundManager instanceof SilentSoundController);

		next.findViewById(R.id.music_toggle).performClick();
		assertEquals(R.drawable.sound_on, icon(next));
		// Turning music back on swaps in a real player and starts the title music again.
		assertTrue(CoverActivity.soundManager instanceof SoundPlayer);
		assertTrue(titleMusic(next).isPlaying());
	}

	@Test
	public void shareSendsTheFormattedText() {
		CoverActivity cover = AppHost.start(CoverActivity.class);

		cover.findViewById(R.id.share).performClick();

		Intent share = shadowOf(cover).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Build.MODEL is taken from the test environment, so the expected text follows it.
		assertEquals("I am running in IRunner on my " + Build.MODEL + ". Find it as com.norvero.irunner.",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
