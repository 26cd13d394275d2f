/*
 * Handles every title-screen button by view id. Play opens level selection, score opens the online
 * board with the server URL, share sends a text intent, achievement opens the list, and more calls
 * MoreLauncher with the shared GoogleAdHelper. The music toggle flips and persists the preference
 * on CoverActivity. Ids not listed fall through and do nothing.
 */
package com.norvero.irunner;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.melverio.activity.MoreLauncher;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.norvero.irunner.core.PrefStore;
import com.melverio.game.sound.Sound;
import com.melverio.game.sound.SoundFactory;
import com.melverio.score.OnlineScoreActivity;

class CoverClickListener implements View.OnClickListener {
	final CoverActivity activity;

	CoverClickListener(CoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.play_game:
			CoverActivity.playSound(Sound.ClickButton);
			intent = new Intent(activity, SelectActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.more_games:
			CoverActivity.playSound(Sound.ClickButton);
			MoreLauncher.launch(activity, GoogleAdHelper.instance);
			break;
		case R.id.score:
			CoverActivity.playSound(Sound.ClickButton);
			intent = new Intent(activity, OnlineScoreActivity.class);
			// The score screen receives the server URL as the "server" extra.
			intent.putExtra("server", activity.getString(R.string.score_server_url));
			activity.startActivity(intent);
			break;
		case R.id.share:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// recommend_content is formatted with three arguments in this order: app name, device
			// model, package name.
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_content, activity.getString(R.string.app_name), Build.MODEL,
					activity.getPackageName()));
			activity.startActivity(intent);
			break;
		case R.id.achievement:
			intent = new Intent(activity, AchievementListActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.music_toggle:
			// Order matters here: the field and icon change first, the new value is stored, and
			// then a fresh controller replaces the shared one. Turning music on plays the SoundOF
			// effect and title music from the new controller. Turning it off pauses title music on
			// the old controller before replacing it, so that playback is the one stopped.
			activity.musicOn = !activity.musicOn;
			activity.updateMusicIcon(activity.musicOn);
			PrefStore.setMusic(activity, activity.musicOn);
			if (activity.musicOn) {
				CoverActivity.soundManager = SoundFactory.create(activity);
				CoverActivity.soundManager.playEffect(Sound.SoundOF);
				CoverActivity.soundManager.playTitleMusic();
			} else {
				CoverActivity.soundManager.pauseTitleMusic();
				CoverActivity.soundManager = SoundFactory.create(activity);
			}
			break;
		}
	}
}
