/*
 * Holds a rectangle in one screen size's pixels. The copy constructor rescales a rectangle
 * designed for another screen size by one uniform ratio and keeps each offset's share of the free
 * space beside the box. Negative left or top values are position codes; they pass through
 * unchanged for Placement to resolve.
 */
package com.melverio.game.layout;

public class Bounds {
	ScreenSize screen;
	int left;
	int top;
	int width;
	int height;

	private float anchorX;
	private float anchorY;

	public Bounds(ScreenSize screen, int left, int top, int width, int height) {
		this(screen, left, top, width, height, -1, -1);
	}
	
	public Bounds(ScreenSize screen, int left, int top, int width, int height, int anchorX, int anchorY) {
		this.screen = screen;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
	
	public Bounds(ScreenSize screen, Bounds other) {
		this.screen = screen;
		
		float ratioW = screen.getWidth() * 1.0f / other.screen.getWidth();
		float ratioH = screen.getHeight() * 1.0f / other.screen.getHeight();
		// The smaller ratio keeps the aspect. Scaling from 480x320 to 800x480 gives ratios 1.667
		// and 1.5, so the ratio is 1.5 and a 137-wide button becomes 205 wide.
		float ratio = Math.min(ratioW, ratioH);
		
		width = (int)(other.width * ratio);
		height = (int)(other.height * ratio);
		anchorX = other.anchorX * ratio;
		anchorY = ratio * other.anchorY;
		
		// Negative anchors fall back to the screen edge.
		if(other.left < 0) {
			left = other.left;
		} else {
			float curAnchor = anchorX < 0 ? screen.getWidth() : anchorX; 
			float otherAnchor = other.anchorX < 0 ? other.screen.getWidth() : other.anchorX; 
			// The offset becomes a fraction of the free space. Left 171 with width 137 on a
			// 480-wide screen gives 171 / 343, about 0.499, so on an 800-wide screen the new left
			// is (800 − 205) × 0.499, about 296.
			float offsetRatio = other.left / (otherAnchor - other.width);
			left = (int) ((curAnchor - width) * offsetRatio);
		}
		
		if(other.top < 0) {
			top = other.top;
		} else {
			float curAnchor = anchorY < 0 ? screen.getHeight() : anchorY; 
			float otherAnchor = other.anchorY < 0 ? other.screen.getHeight() : other.anchorY;
			float offsetRatio = other.top / (otherAnchor - other.height);
			top = (int) ((curAnchor - height) * offsetRatio);
		}

	}
}
