/*
 * Keeps scale factors from a base size to the current ScreenSize. scale uses a single
 * aspect-preserving factor and scaleWidth uses the width-only factor; both return 0 until
 * setBaseSize has run.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.layout.ScreenSize;

public class UniformScaler {

	public static UniformScaler instance = new UniformScaler();

	private UniformScaler() {
	}

	private float ratioX;
	private float ratioY;
	private float ratio;
	public float scale(float size) {
		return ratio * size;
	}
	
	public float scaleWidth(float size) {
		return ratioX * size;
	}

	/**
	 * Does nothing before setBaseSize; call it again after the screen size changes, because the
	 * factors keep the values from the last call.
	 */
	public void updateScale() {
		if (_ready) {
			ratioX = ScreenSize.current.getWidth() / _baseWidth;
			ratioY = ScreenSize.current.getHeight() / _baseHeight;
			// ratio is the smaller factor, so a 480x320 base on a 960x720 screen gives ratioX 2,
			// ratioY 2.25 and ratio 2.
			ratio = Math.min(ratioX, ratioY);
		}

	}

	private float _baseHeight;
	private float _baseWidth;

	private boolean _ready;

	public void setBaseSize(float width, float height) {
		_baseWidth = width;
		_baseHeight = height;
		_ready = true;
		updateScale();
	}

}
