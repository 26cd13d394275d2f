/*
 * Converts sizes designed for a base screen into pixels for the current ScreenSize, either per
 * axis or by one uniform factor. setBaseSize must run before any scaling; until then every factor
 * is zero and both scale methods return 0.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.app.GameState;
import com.melverio.game.layout.ScreenSize;

public class ScreenScaler {

	public static ScreenScaler instance = new ScreenScaler();

	private ScreenScaler() {
	}

	private float scaleX;
	private float scaleY;

	/**
	 * The per-axis factor is used only for FitScreen while GameState.active is false; otherwise
	 * the smaller factor keeps the aspect ratio.
	 */
	public float scaleWidth(float size, ScaleMode mode) {
		if (GameState.active || mode != ScaleMode.FitScreen) {
			return fitScale * size;
		}
		return scaleX * size;
	}

	public float scaleHeight(float size, ScaleMode mode) {
		if (GameState.active || mode != ScaleMode.FitScreen) {
			return fitScale * size;
		}
		return scaleY * size;
	}

	public void updateScale() {
		if (_ready) {
			scaleX = ScreenSize.current.getWidth() / _baseWidth;
			scaleY = ScreenSize.current.getHeight() / _baseHeight;
			fitScale = Math.min(scaleX, scaleY);
		}
	}

	private float _baseHeight;
	private float _baseWidth;

	private boolean _ready;
	private float fitScale;

	/**
	 * With same false the arguments are swapped. For example, setBaseSize(800, 1200, false) gives
	 * a base 1200 wide by 800 high, and a 1920x1080 screen then yields scaleX 1.6, scaleY 1.35 and
	 * fitScale 1.35.
	 */
	public void setBaseSize(float width, float height, boolean same) {
		if (same) {
			_baseWidth = width;
			_baseHeight = height;
		} else {
			_baseWidth = height;
			_baseHeight = width;

		}
		_ready = true;
		updateScale();
	}

}
