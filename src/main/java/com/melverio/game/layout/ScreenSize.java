/*
 * Describes screen sizes in pixels: a set of fixed reference sizes, and a shared current size that
 * layouts scale against and that measurement can update in place. Equality ignores orientation.
 */
package com.melverio.game.layout;

public class ScreenSize {
	/**
	 * These are built with their sides swapped, so SIZE_320_480 has width 480 and height 320, a
	 * landscape size.
	 */
	public static final ScreenSize SIZE_240_320 = new ScreenSize(240, 320);
	public static final ScreenSize SIZE_240_400 = new ScreenSize(240, 400);
	public static final ScreenSize SIZE_320_480 = new ScreenSize(320, 480);
	public static final ScreenSize SIZE_480_800 = new ScreenSize(480, 800);
	public static final ScreenSize SIZE_480_854 = new ScreenSize(480, 854);	
	public static final ScreenSize SIZE_600_1024 = new ScreenSize(600, 1024);
	public static final ScreenSize SIZE_800_1200 = new ScreenSize(800, 1200);
	public static final ScreenSize SIZE_240_432 = new ScreenSize(240, 432);
	
	public static final ScreenSize[] ALL_SIZES = new ScreenSize[0];

	private ScreenSize(int width, int height) {
		this(width, height, false);
	}
	
	private ScreenSize(int width, int height, boolean positionSpecified) {
		// Unless told otherwise, the two sides are swapped.
		if (positionSpecified) {
			this.width = width;
			this.height = height;
		} else {
			this.width = height;
			this.height = width;
		}
	}

	public static ScreenSize current;
	/**
	 * Replaces current unconditionally, then returns false if the new size matches a listed size
	 * in either orientation, and true otherwise.
	 */
	public static boolean setCurrentIfUnknown(int width, int height, boolean positionSpecified) {
		current = new ScreenSize(width, height, positionSpecified);
		
		for (ScreenSize size: ALL_SIZES) {
			
			if(size.equals(current)) {
				return false;
			}
		}
		
		return true;
	}
	
	private int width;

	public int getWidth() {
		return width;
	}
	
	/**
	 * Set the screen size and update the scalers if it changed.
	 * @param newWidth
	 * @param newHeight
	 */
	public void setSize(int newWidth, int newHeight) {
		// Changes this instance in place. Because current is shared by every Bounds built from it,
		// they all see the new width and height.
		boolean update = false;
		
		if (width != newWidth) {
			width = newWidth;
			update = true;
		}
		if (height != newHeight) {
			height = newHeight;
			update = true;
		}
		
		if (update) {
			com.melverio.game.opengl.scale.ScreenScaler.instance.updateScale();
			com.melverio.game.opengl.scale.UniformScaler.instance.updateScale();
		}
	}

	private int height;
	public int getHeight() {
		return height;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ScreenSize) {
			ScreenSize ss = (ScreenSize)o;
			
			// Comparing the shorter and longer sides makes 480x320 equal to 320x480.
			int min1 = Math.min(width, height);
			int min2 = Math.min(ss.width, ss.height);
			
			int max1 = Math.max(width, height);
			int max2 = Math.max(ss.width, ss.height);
			
			return min1 == min2 && max1 == max2;
		}
		
		return false;
	}

}
