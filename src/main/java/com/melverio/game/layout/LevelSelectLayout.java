/*
 * Shows three side-by-side level buttons on the select background and unlocks them by the stored
 * progress: above 0 enables normal, and above 1 enables challenge.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.norvero.irunner.R;
import com.norvero.irunner.core.PrefStore;

public class LevelSelectLayout extends BaseLayout {

	Placement trainingButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, 17,  20,    137, 289));
	Placement normalButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, 171, 20,  137, 289));
	Placement challengeButton	= new Placement(new Bounds(ScreenSize.SIZE_320_480, 325,   20,   137, 289));
	
	public LevelSelectLayout(Activity activity) {
		super(activity);
	}

	@Override
	public void populate(RelativeLayout layout) {
		layout.setBackgroundResource(R.drawable.select);

		addImageButton(R.drawable.training, R.drawable.training1, layout, trainingButton).setId(R.id.training);
		// A locked level becomes a plain image with the same id, so lookups by id still find it,
		// but it has no pressed look. For example, progress 1 gives a normal button and a locked
		// challenge image.
		if (PrefStore.getProgress(context) > 0){
			addImageButton(R.drawable.normal, R.drawable.normal1, layout, normalButton).setId(R.id.normal);
		} else {
			addImage(R.drawable.normallock, layout, normalButton).setId(R.id.normal);
		}
		if (PrefStore.getProgress(context) > 1){
			addImageButton(R.drawable.challenge, R.drawable.challenge1, layout, challengeButton).setId(R.id.challenge);
		} else {
			addImage(R.drawable.challengelock, layout, challengeButton).setId(R.id.challenge);
		}
	}
}
