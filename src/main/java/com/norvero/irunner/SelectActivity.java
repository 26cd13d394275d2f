/*
 * Level-selection screen that sets up the layout, ad banner and title music, then hands the three
 * mode buttons to SelectClickListener. That listener reads the stored context and the prebuilt
 * gameIntent from this activity. Music pauses and resumes with the activity through a static
 * controller.
 */
package com.norvero.irunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvero.common.AdYouMi;
import com.melverio.game.app.AppSetup;
import com.melverio.game.layout.LevelSelectLayout;
import com.melverio.game.sound.SoundController;
import com.melverio.game.sound.SoundFactory;

public class SelectActivity extends Activity {
	/**
	 * Static, and null until the first onCreate that gets past setup. The null checks in onPause
	 * and onResume cover a failed setup.
	 */
	private static SoundController soundManager;
	Intent gameIntent;
	private View.OnClickListener clickListener = new SelectClickListener(this);

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// On failure there is no layout or sound controller, so onPause/onResume skip the music.
		if (!AppSetup.initialize(this)) {
			return;
		}

		setContentView(new LevelSelectLayout(this).createView());

		AdYouMi.add(this);
		// Kept so SelectClickListener can pass it to PrefStore when checking which modes are
		// unlocked.
		context = this;
		soundManager = SoundFactory.create(this);
		// A single intent is built once and reused for every mode; the mode itself travels through
		// GameState.mode.
		gameIntent = new Intent(SelectActivity.this, GameActivity.class);

		this.findViewById(R.id.normal).setOnClickListener(clickListener);
		this.findViewById(R.id.training).setOnClickListener(clickListener);
		this.findViewById(R.id.challenge).setOnClickListener(clickListener);
		
	}

	@Override
	public void onPause() {
		if (soundManager != null) {
			soundManager.pauseTitleMusic();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (soundManager != null) {
			soundManager.playTitleMusic();
		}
	}
}
