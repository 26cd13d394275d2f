/*
 * Wraps a Bounds scaled to the current screen and turns its left and top codes into pixel offsets
 * when asked.
 */
package com.melverio.game.layout;

public class Placement {

	private Bounds bounds;

	public Placement(Bounds bounds) {
		// Scale the given bounds to the current screen size.
		this.bounds = new Bounds(ScreenSize.current, bounds);
	}
	
	public static Placement fullScreen() {
		ScreenSize ss = ScreenSize.current;
		// The current screen is both the reference and the target, so the ratio is 1 and the size
		// matches the screen.
		return new Placement(new Bounds(ss, 0, 0, ss.getWidth(), ss.getHeight()));
	}
	
	// Negative offsets: -1 centers, -2 aligns to the far edge, -3 to the near edge.
	public int getLeft() {
		// The screen width is read at call time. For an 800-wide screen and a 219-wide box, -2
		// gives 581 and -1 gives 290, while any other negative value is returned unchanged.
		int width = bounds.screen.getWidth();
		
		int value;
		switch(bounds.left) {
			case -1:
				value = (width - bounds.width) / 2;
				break;
			case -3:
				value = 0;
				break;
			case -2:
				value = width - bounds.width;
				break;
			default:
				value = bounds.left;
				break;
		}
		return value;
	}
	
	public int getTop() {
		int height = bounds.screen.getHeight();
		
		int value;
		switch(bounds.top) {
			case -1:
				value = (height - bounds.height) / 2;
				break;
			case -3:
				value = 0;
				break;
			case -2:
				value = height - bounds.height;
				break;
			default:
				value = bounds.top;
				break;
		}
		return value;
	}

	public int getWidth() {
		return bounds.width;
	}
	
	public int getHeight() {
		return bounds.height;
	}
}
