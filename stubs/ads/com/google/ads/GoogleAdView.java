/*
 * Stand-in for the ad SDK's banner view (the SDK cannot be had here). It fetches and shows no
 * ads: it is a plain grey banner area, sized like a banner, that keeps the last request it was
 * handed.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	private g request;

	public GoogleAdView(Context context) {
		this(context, null);
	}

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density));
		setMinimumHeight((int) (50 * density));
		setBackgroundColor(0xFF9E9E9E);
	}

	/** A banner keeps its own size wherever the layout lets it wrap its content. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/** Refresh interval in seconds; the stand-in never refreshes. */
	public void a(int seconds) {
	}

	/** Loads the request: the stand-in only keeps it. */
	public void a(g request) {
		this.request = request;
	}
}
