/*
 * Defines each on-screen button as a rectangle in design coordinates, which updateBounds converts
 * to screen bounds through the uniform scaler. findAt then hit-tests a point against a given group
 * of buttons and returns the first match in array order. Each constant also carries a pressed flag
 * that press and release set and clear.
 */
package com.melverio.game.input;

import android.graphics.RectF;

import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.UniformScaler;

public enum TouchButton {

	/**
	 * Arguments are left, right, top and bottom in design units.
	 */
	Resume(130, 350, 50, 270),
	Pause(380, 480, 0, 100),

	Jump(0, 235, 165, 320),
	Slide(245, 480, 165, 320),

	YesInConfirm(115, 235, 205, 245),
	NoInConfirm(243, 363, 205, 245);

	public static final TouchButton[] confirmButtons = new TouchButton[] {YesInConfirm, NoInConfirm};
	/**
	 * Order matters where rectangles overlap: design point (200, 200) lies in both Jump and
	 * Resume, and Jump wins because it comes first.
	 */
	public static final TouchButton[] gameButtons = new TouchButton[] {Jump, Slide, Resume, Pause};
	
	private float designLeft;
	private float designRight;
	private float designTop;
	private float designBottom;

	private boolean pressed;
	private RectF bounds = new RectF();

	TouchButton(float designLeft,float designRight,float designTop,float designBottom){
		this.designLeft = designLeft;
		this.designRight = designRight;
		this.designTop = designTop;
		this.designBottom = designBottom;
	}
	
	public static TouchButton findAt(float x,float y,TouchButton[] buttons){
		TouchButton button;
		for(int i = 0; i<buttons.length; i++){
			button = buttons[i];
			// RectF.contains includes the left and top edges but excludes the right and bottom
			// ones, so a point on an edge shared by two buttons matches only one of them.
			if(button.bounds.contains(x, y)){
				return button;
			}
		}
		return null;
	}
	
	// Converts the design coordinates into screen bounds
	public static void updateBounds(){
		UniformScaler scaler = ScaleDefaults.uniform;
		for (TouchButton button : TouchButton.values()) {
			button.bounds.left = scaler.scaleWidth(button.designLeft);
			button.bounds.right = scaler.scaleWidth(button.designRight);
			button.bounds.top = scaler.scale(button.designTop);
			button.bounds.bottom = scaler.scale(button.designBottom);
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}

	public void press() {
		this.pressed = true;
	}

	public void release() {
		if (this.pressed) {
			this.pressed = false;
		}
	}
}
