/*
 * Builds Android screen layouts in code. The constructor prepares a shared font holder and reads
 * the display density. createView makes a full-screen RelativeLayout and hands it to the
 * subclass's populate method. The add helpers then create views, position them from a Placement
 * and attach them to a container. Each placed view gets a fixed pixel width and height plus left
 * and top margins, so every position is an absolute offset from the container's top-left corner.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvero.irunner.R;
import com.melverio.game.ui.BitmapCache;
import com.melverio.game.ui.FontHolder;
import com.google.ads.GoogleAdView;

public abstract class BaseLayout {
	protected Context context;
	protected Resources resources;
	protected FontHolder fonts;
	protected float density;

	public BaseLayout(Activity activity) {
		this.context = activity;
		this.resources = activity.getResources();
		
		fonts = new FontHolder();
		fonts.loadFont(activity, "nameStyle.ttf");
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Density is pixels per density-independent pixel; addTextView divides by it to turn pixel
		// heights into text sizes.
		density  = dm.density;
	}
	
	/**
	 * The pressed bitmap must be added before the empty state set, because a StateListDrawable
	 * uses the first entry that matches and an empty set matches every state.
	 */
	protected StateListDrawable createStateDrawable(int resource, int pressResource) {
		StateListDrawable stateDrawable = new StateListDrawable();

		Bitmap bitmap = BitmapCache.getBitmap(resources, resource);
		Bitmap pressedBitmap = BitmapCache.getBitmap(resources, pressResource);

		stateDrawable.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(pressedBitmap));
		stateDrawable.addState(new int[] {}, new BitmapDrawable(bitmap));
		
		return stateDrawable;
	}	
	
	/**
	 * The root fills its parent, and subclasses add children in populate, where later children are
	 * drawn over earlier ones.
	 */
	public View createView() {
		RelativeLayout root = new RelativeLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		populate(root);
	
		return root;
	}

	public abstract void populate(RelativeLayout root);

	/**
	 * The state drawable is set as the background, so the image stretches to the placement and
	 * switches to the pressed bitmap while touched.
	 */
	protected View addImageButton(
			int res, int pres, RelativeLayout layout, Placement placement) {
		ImageView img = new ImageView(context);
		img.setBackgroundDrawable(createStateDrawable(res, pres));
		addPlacedView(layout, img, placement);
		
		return img;
	}
	
	protected View addImage(int res, RelativeLayout layout, Placement placement) {
		Bitmap bitmap = BitmapCache.getBitmap(resources, res);

		ImageView img = new ImageView(context);
		img.setImageBitmap(bitmap);
		// FIT_XY stretches the bitmap to exactly the placement size and ignores its aspect ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		addPlacedView(layout, img, placement);
		
		return img;
	}
	
	protected RelativeLayout.LayoutParams createParams(Placement placement) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				placement.getWidth(), placement.getHeight());
		// No alignment rules are added, so these margins place the view relative to the
		// container's top-left corner.
		param.setMargins(placement.getLeft(), placement.getTop(), 0, 0);
		return param;
	}

	protected void addAdView(RelativeLayout layout, int horizontalAnchor, int verticalAnchor) {
		// Place the ad view by the two given parent rules.
		GoogleAdView adView = new GoogleAdView(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(horizontalAnchor);
		params.addRule(verticalAnchor);

		adView.setLayoutParams(params);
		// The fixed id lets other code look the ad view up by R.id.ad_area.
		adView.setId(R.id.ad_area);
		layout.addView(adView);
	}
	
	protected void addPlacedView(RelativeLayout container, View child, Placement placement) {
		child.setLayoutParams(createParams(placement));
		container.addView(child);
	}
	
	protected void addTextView(RelativeLayout container, TextView textView, 
			Placement placement, int id) {
		addPlacedView(container, textView, placement);
		textView.setId(id);
		textView.setBackgroundResource(R.color.transparent);
		textView.setPadding(0, 0, 0, 0);
		textView.setSingleLine();
		textView.setTextColor(0xFFFFFFFF);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// Turns the pixel height into density-independent units and leaves some margin. For
		// example, a 28-pixel box at density 1.5 gets 28 / 1.5 / 1.2, about 15.6.
		textView.setTextSize(placement.getHeight() / density / 1.2f);
		fonts.applyFont(textView);
	}
	
}
