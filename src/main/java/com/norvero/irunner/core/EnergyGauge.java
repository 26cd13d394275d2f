/*
 * Draws a distance gauge. update turns the ratio of game.distance to game.maxDistance into a pixel
 * offset. draw renders a translucent background, then either a full bar centred on screen in mode
 * 3 or a base bar with a marker moved along it by that offset. update must run before draw for the
 * marker to reflect the current distance; until then the marker sits at the base's left edge.
 */
package com.norvero.irunner.core;

import com.melverio.game.app.GameState;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;

import javax.microedition.khronos.opengles.GL10;

public class EnergyGauge {
	private float fillWidth;
	private float baseOffset;
	private float fullOffset;
	
	private GameWorld game;
	private TextureTable textures;
	private Sprite fillBase;
	private Sprite fillTop;
	private Sprite background;
	private Sprite fullBar;
	private float fillPixels = 0;
	
	public EnergyGauge(GameWorld game, TextureTable textures) {
		this.game = game;
		this.textures = textures;
		fillBase = new Sprite(this.textures, 43, ScaleMode.FitScreen);
		fillTop = new Sprite(this.textures, 42, ScaleMode.KeepRatio);
		background = new Sprite(this.textures, 10, ScaleMode.FitScreen);
		fullBar = new Sprite(this.textures, 41, ScaleMode.FitScreen);
		UniformScaler uniformScaler = ScaleDefaults.uniform;
		baseOffset = uniformScaler.scaleWidth(82.5f);
		// Centres the full bar within the 480-unit design width as (scaled 480 minus bar width) /
		// 2.
		fullOffset = (uniformScaler.scaleWidth(480.0f) - fullBar.getWidth()) / 2;
	}
	
	public void update() {
		// Fill is a percentage capped at 93 of the base width. Half of maxDistance gives 46.5, which
		// is 0.465 of the width.
		fillWidth = (game.distance / game.maxDistance) * 93;
		// Converts the percentage into pixels of the base sprite: fillWidth 46.5 on a 200-pixel
		// base gives 93.
		fillPixels = fillWidth * fillBase.getWidth() / 100;
	}
	
	public void draw(GL10 gl){
		// The background draws at 0.35 alpha, and the colour is then reset so the bars draw
		// opaque.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 0.35f);
		background.draw(gl);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		gl.glPushMatrix();
		if (GameState.mode == 3){
			gl.glTranslatef(fullOffset, 0f, 0f);
			fullBar.draw(gl);
		} else {
			gl.glTranslatef(baseOffset, 0f, 0f);
			fillBase.draw(gl);
			// The marker's offset is measured from the base's left edge, which itself starts 82.5
			// design units in.
			gl.glTranslatef(fillPixels, 0f, 0f);
			fillTop.draw(gl);
		}
		
		gl.glPopMatrix();
	}
}
