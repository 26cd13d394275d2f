/*
 * Writes its measured size into ScreenSize.current during measurement, which updates the shared
 * screen size and its scalers. ScreenSize.current must be set before this view is measured.
 */
package com.melverio.game.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

	public CustomLinearLayout(Context context) {
		super(context);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass runs first so this layout's own measured dimensions are still set as
		// measurement requires.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Only landscape measurements update the current screen size.
		if (width > height) {
			ScreenSize.current.setSize(width, height);
		}
	}
}
