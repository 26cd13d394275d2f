/*
 * Builds the game screen: a GL2DView fills the container, and a hidden game-over overlay sits on
 * top of it. The overlay holds score and name fields, action buttons, a share image and an ad.
 * Every child gets an id, so other code can find each one and show the overlay by making
 * R.id.game_over visible.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvero.irunner.R;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.opengl.GL2DView;

public class GameOverLayout extends BaseLayout {

	/**
	 * Placements are computed when the object is built, scaled from the 480x320 reference to
	 * ScreenSize.current, which must already be set. A left of -2 aligns to the right edge, so a
	 * 146-wide button sits at 480 − 146 = 334 on the reference screen.
	 */
	Placement fullScreen    = new Placement(new Bounds(ScreenSize.SIZE_320_480, -1, -1, 480, 320));
	Placement menuButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2,   20,    146, 66));
	/**
	 * Retry has the same position as menu, and because it is added later it is drawn over menu.
	 */
	Placement retryButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2,  20,  146,  66));
	Placement submitButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2,   100,   146,  66));
	Placement endMoreButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, -2,   180,   146,  66));
	Placement yourNameBox	= new Placement(new Bounds(ScreenSize.SIZE_320_480, 132, 34,  150,  28));
	Placement yourScoreText	= new Placement(new Bounds(ScreenSize.SIZE_320_480, 135, 76,  180,  28));
	/**
	 * Left -3 and top -2 put the share image in the bottom-left corner.
	 */
	Placement shareButton   = new Placement(new Bounds(ScreenSize.SIZE_320_480, -3, -2,  75,   75));
	Placement achievementButton = new Placement(new Bounds(ScreenSize.SIZE_320_480, -3, 160,  45,  45));
	
	public GameOverLayout(Activity activity) {
		super(activity);
	}

	private void buildContent(RelativeLayout gameOverLayout) {
		gameOverLayout.setBackgroundResource(R.drawable.gameover);
		
		addTextView(gameOverLayout, new TextView(context), 
				yourScoreText, R.id.your_score);
		
		// UsernameEdit goes through addTextView, so it gets the same single-line white styling and
		// font as the score text.
		addTextView(gameOverLayout, new UsernameEdit(context), 
				yourNameBox, R.id.your_name);
		
		addImageButton(R.drawable.menu, R.drawable.menu1, gameOverLayout, menuButton)
			.setId(R.id.menu);
		addImageButton(R.drawable.retry, R.drawable.retry1, gameOverLayout, retryButton)
			.setId(R.id.retry);
		addImageButton(R.drawable.score, R.drawable.score1, gameOverLayout, submitButton)
			.setId(R.id.submit);
		addImageButton(R.drawable.end_more, R.drawable.end_more1, gameOverLayout, endMoreButton)
			.setId(R.id.end_more);
		addImageButton(R.drawable.achieve, R.drawable.achieve01, gameOverLayout, achievementButton)
		.setId(R.id.achievement); 
		addImage(R.drawable.end_share, gameOverLayout, shareButton)
			.setId(R.id.share);
		
		addAdView(gameOverLayout, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	@Override
	public void populate(RelativeLayout gameContainer) {
		GL2DView gamePlayLayout = new GL2DView(context);
		gamePlayLayout.setId(R.id.game_view);
		// The game view is added first so that the overlay added next is drawn above it.
		gameContainer.addView(gamePlayLayout, 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		RelativeLayout gameOverLayout = new RelativeLayout(context);
		gameOverLayout.setBackgroundResource(R.drawable.gameover);
		gameOverLayout.setId(R.id.game_over);
		// GONE keeps the overlay hidden and out of the layout until something shows it.
		gameOverLayout.setVisibility(View.GONE);
		addPlacedView(gameContainer, gameOverLayout, Placement.fullScreen());

		buildContent(gameOverLayout);
	}
}
