/*
 * Stand-in for the second ad SDK's banner view (the SDK cannot be had here). It shows no ads:
 * it is a plain banner area in the given background colour, as transparent as the given alpha
 * (0 to 255).
 */
package net.youmi.android;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, int backgroundColor, int textColor, int alpha) {
		super(activity);
		setMinimumHeight((int) (32 * activity.getResources().getDisplayMetrics().density));
		setBackgroundColor(backgroundColor);
		setAlpha(alpha / 255f);
	}

	/** A banner keeps its own size wherever the layout lets it wrap its content. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}
}
