/*
 * Title-screen activity that builds the main menu, attaches both ad banners, starts sound and
 * achievement tracking, and routes every button to one CoverClickListener. The sound controller is
 * a static field that CoverClickListener reads and replaces whenever music is toggled. onPause and
 * onResume pause and resume title music through whichever controller is current at the time.
 * musicOn mirrors the stored preference and is flipped by the listener.
 */
package com.norvero.irunner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norvero.common.AdYouMi;
import com.norvero.irunner.core.AchievementManager;
import com.norvero.irunner.core.PrefStore;
import com.melverio.game.app.AppSetup;
import com.melverio.game.layout.MainMenuLayout;
import com.melverio.game.sound.Sound;
import com.melverio.game.sound.SoundController;
import com.melverio.game.sound.SoundFactory;
import com.melverio.recommend.RecommendFetcher;

public class CoverActivity extends Activity {
	/**
	 * Shared with CoverClickListener, which swaps in a new controller on each music toggle. It is
	 * null until onCreate gets past AppSetup.
	 */
	static SoundController soundManager;
	boolean musicOn;
	private View.OnClickListener clickListener = new CoverClickListener(this);

	public static void playSound(Sound sound) {
		soundManager.playEffect(sound);
	}

	void updateMusicIcon(boolean musicOn) {
		ImageView button = (ImageView) this.findViewById(R.id.music_toggle);
		button.setImageResource(musicOn ? R.drawable.sound_on : R.drawable.sound_off);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// If setup fails nothing below runs, so no layout, listeners or sound controller exist.
		if (!AppSetup.initialize(this)) {
			return;
		}

		// The layout must be set before any findViewById call, since every button and the ad_area
		// view come from it.
		setContentView(new MainMenuLayout(this).createView());
		AdYouMi.add(this);
		soundManager = SoundFactory.create(this);
		new AchievementManager(this);

		this.findViewById(R.id.play_game).setOnClickListener(clickListener);
		this.findViewById(R.id.more_games).setOnClickListener(clickListener);
		this.findViewById(R.id.score).setOnClickListener(clickListener);
		this.findViewById(R.id.music_toggle).setOnClickListener(clickListener);
		this.findViewById(R.id.share).setOnClickListener(clickListener);
		this.findViewById(R.id.achievement).setOnClickListener(clickListener);
		
		musicOn = PrefStore.isMusic(this);
		updateMusicIcon(musicOn);

		// loadAd looks up ad_area in this layout; if the layout has no such view, no ad is
		// requested.
		GoogleAdHelper.loadAd(this, true);
		RecommendFetcher.checkAndFetch(this);
	}

	@Override
	public void onPause() {
		soundManager.pauseTitleMusic();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		soundManager.playTitleMusic();
	}
}
