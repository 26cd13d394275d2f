/*
 * Shows a four-step start countdown centred on the screen. update turns whole seconds of
 * game.getElapsedTime() into a sprite frame and plays one sound as each of the first four seconds
 * begins. draw uses the same clock to pulse the size of the current frame.
 */
package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.opengl.AlignedAnimatedSprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;
import com.melverio.game.sound.Sound;
import com.melverio.game.ui.Alignment;

import javax.microedition.khronos.opengles.GL10;

public class Countdown {
    private GameWorld game;
    private TextureTable textures;
	/**
	 * Starts at -1 so the first update, at second 0, counts as a change and plays the first sound.
	 */
	private int lastSecond = -1;
	private AlignedAnimatedSprite countSprite;
	private static final int[] countFrames = { 15, 14, 13, 16 };
	private float centerX;
	private float centerY;

	public Countdown(GameWorld game, TextureTable textures) {
        this.game = game;
        this.textures = textures;
        this.countSprite = new AlignedAnimatedSprite(this.textures,
				countFrames, ScaleMode.KeepRatio, Alignment.Left,
				Alignment.Bottom);
		UniformScaler scale = ScaleDefaults.uniform;

		// Centre of the 480 by 320 reference screen after scaling.
		centerX = scale.scaleWidth(480) / 2.0f;
		centerY = scale.scale(320) / 2.0f;
	}

	public void update() {

		// Whole seconds elapsed, e.g. 2300 ms gives 2, so the frame and sound change only once per
		// second.
		int nextSecond = (int) (game.getElapsedTime() / 1000);
		if (lastSecond != nextSecond) {
			lastSecond = nextSecond;
			countSprite.setFrame(nextSecond);
			switch (lastSecond) {
			case 0:
				GameActivity.soundManager.playEffect(Sound.CountDown_3);
				break;
			case 1:
				GameActivity.soundManager.playEffect(Sound.CountDown_2);
				break;
			case 2:
				GameActivity.soundManager.playEffect(Sound.CountDown_1);
				break;
			case 3:
				GameActivity.soundManager.playEffect(Sound.CountDown_go);
				break;
			}
		}
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(centerX, centerY, 0);
		// For the first 500 ms of each second the frame is at half size. After that it shrinks
		// from about 0.5 toward 0, e.g. 750 ms gives a scale of 0.25.
		if (game.getElapsedTime() % 1000 > 500) {
			float s = (1000 - (game.getElapsedTime() % 1000)) / 1000.0f;
			gl.glScalef(s, s, 1f);
		} else {
			gl.glScalef(0.5f, 0.5f, 1f);
		}

		float width = countSprite.getFrameWidth();
		float height = countSprite.getFrameHeight();
		// Applied after the scale, so it moves back by half the scaled frame and the frame's
		// centre, not its corner, lands at the screen centre.
		gl.glTranslatef(-width / 2.0f, -height / 2.0f, 0);
		countSprite.draw(gl);
		gl.glPopMatrix();
	}
}
