/*
 * Builds the main menu over the cover image. It places a right-aligned column of play, more-games
 * and score buttons, a share image in the top-left corner, achievement and music-toggle images on
 * the left, and an ad at the bottom left. A fill-parent CustomLinearLayout goes in first so that
 * its measurement reports the screen size.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvero.irunner.R;

public class MainMenuLayout extends BaseLayout {

	/**
	 * Tops of 35, 125 and 215 space the 66-high buttons 90 pixels apart on the 320-high reference
	 * screen.
	 */
	Placement playButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2,  35,    146, 66));
	Placement moreGamesButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2, 125,  146, 66));
	Placement scoreButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2,   215,   146,  66));
	Placement shareButton   = new Placement(new Bounds(ScreenSize.SIZE_320_480, -3, -3,  75,   75));
	Placement musicToggleButton = new Placement(new Bounds(ScreenSize.SIZE_320_480, 12,  215,  36,  36));
	Placement achievementButton = new Placement(new Bounds(ScreenSize.SIZE_320_480, 8, 160,  45,  45)); 
	
	public MainMenuLayout(Activity activity) {
		super(activity);
	}

	@Override
	public void populate(RelativeLayout layout) {
		layout.setBackgroundResource(R.drawable.cover);

		LinearLayout.LayoutParams scoreLeaderParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		scoreLeaderParams.setMargins(0, 0, 0, 0);

		CustomLinearLayout layoutHack = new CustomLinearLayout(context);
		layoutHack.setPadding(0, 0, 0, 0);
		layoutHack.setLayoutParams(scoreLeaderParams);
		
		// It is added before the buttons, so it sits beneath all of them.
		layout.addView(layoutHack);

		addImageButton(R.drawable.play, R.drawable.play1, layout, playButton).setId(
				R.id.play_game);
		addImageButton(R.drawable.more, R.drawable.more1, layout, moreGamesButton).setId(
				R.id.more_games);
		addImageButton(R.drawable.cover_score, R.drawable.cover_score1, layout, scoreButton).setId(
			R.id.score);
		addImage(R.drawable.share, layout, shareButton).setId(R.id.share);
		addImageButton(R.drawable.achieve, R.drawable.achieve01, layout, achievementButton)
			.setId(R.id.achievement); 
		// The music toggle starts out showing the sound-on image.
		addImage(R.drawable.sound_on, layout, musicToggleButton).setId(R.id.music_toggle);
		
		addAdView(layout, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}
}
