/*
 * Places its parts from scaled offsets computed once in the constructor; each draw chains relative
 * translations inside one pushed matrix, so the gift indicator is placed relative to the icon and
 * the score panel relative to the gift indicator.
 */
package com.norvero.irunner.core;

import com.melverio.game.opengl.AlignedAnimatedSprite;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;
import com.melverio.game.ui.Alignment;

import javax.microedition.khronos.opengles.GL10;

/** Draws an icon (animated while the runner is powered up), followed by
 * the gift indicator and the score display.
 */
public class StatusBar {
	/** Used by the <code>AlignedAnimatedSprite</code>s */
	private static final int[] barFrames = new int[] { 116, 117, 118, 119, 120, 119, 118, 117 };

	private float iconX;
	private float iconY;
	private float panelX;
	private float panelY;
	private float rightX;
	private float rightY;

	private GameWorld game;
	private TextureTable textures;
	private ScoreDisplay scoreDisplay;
	private GiftIndicator giftIndicator;
	private Sprite staticIcon;
	private AlignedAnimatedSprite animIcon;
	
	public StatusBar(GameWorld game, TextureTable textures) {
		this.game = game;
		this.textures = textures;
		
		scoreDisplay = new ScoreDisplay(game, textures);
		giftIndicator = new GiftIndicator(game, textures);
		
		staticIcon = new Sprite(this.textures, 114, ScaleMode.KeepRatio);
		
		animIcon = new AlignedAnimatedSprite(
				textures,
				barFrames,
				ScaleMode.KeepRatio,
				Alignment.CENTER, Alignment.Bottom);
		
		UniformScaler scaler = ScaleDefaults.uniform;
		iconX = scaler.scale(0);
		iconY = scaler.scale(268);
		panelX = scaler.scale(31);
		panelY = scaler.scale(18);
		rightX = scaler.scale(19);
		rightY = scaler.scale(7);
	}
	
	/** Resets the internal components. */
	public void reset() {
		scoreDisplay.update();
		giftIndicator.refresh();
	}
	
	public void draw(GL10 gl) {
	    gl.glPushMatrix();
		
		gl.glTranslatef(iconX, iconY, 0);
		if (game.doubleScore) {
			// The frame follows the score rather than time: for example, score 1250 gives 12 % 8 =
			// 4, frame index 4 of barFrames; the up-then-down frame list makes the icon pulse as
			// the score grows.
			int frame = (int)((game.score / 100) % 8);
			animIcon.setFrame(frame);
			animIcon.draw(gl);
		} else {
			staticIcon.draw(gl);
		}
		
		// Translations accumulate, so the gift indicator sits at (iconX+rightX, iconY+rightY) and
		// the score at the sum of all three offsets; reordering these steps moves both.
		gl.glTranslatef(rightX, rightY, 0);
		giftIndicator.draw(gl);
		
		gl.glTranslatef(panelX, panelY, 0);
		scoreDisplay.draw(gl);
		
	    // Popping restores the caller's matrix so the summed offsets do not carry into later
	    // drawing.
	    gl.glPopMatrix();
	}
}
