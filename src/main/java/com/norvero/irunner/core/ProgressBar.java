/*
 * Shows game.bonusCount as a bar whose cap segment shrinks as the count rises. update copies the
 * count into targetValue, and each draw eases displayedValue toward that target before stretching
 * the cap, so update must run before a new count can show.
 */
package com.norvero.irunner.core;

import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;

import javax.microedition.khronos.opengles.GL10;

public class ProgressBar {
	
	private GameWorld game;
	private TextureTable textures;
	private Sprite barSprite;
	private Sprite capSprite;
	private float originX;
	private float originY;
	
	private float targetValue = 0;
	private float displayedValue = 0;
	private float offsetX;
	private float offsetY;
	
	public ProgressBar(GameWorld game, TextureTable textures) {
		this.game = game;
		this.textures = textures;
		barSprite = new Sprite(this.textures, 25, ScaleMode.KeepRatio);
		capSprite = new Sprite(this.textures, 24, ScaleMode.KeepRatio);
		UniformScaler uniformScaler = ScaleDefaults.uniform;
		originX = uniformScaler.scaleWidth(140);
		originY = uniformScaler.scale(280);
		offsetX = uniformScaler.scale(58);
		offsetY = uniformScaler.scale(2.5f);
	}
	
	public void update() {
		targetValue = this.game.bonusCount;
	}
	
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(originX, originY, 0f);
		barSprite.draw(gl);
		gl.glTranslatef(offsetX, offsetY, 0f);
		
		// ease the displayed value toward the target over time
		displayedValue += (targetValue - displayedValue) * this.game.getFrameTime()/200;
		
		// Horizontal scale is 5 minus the eased value, so 0 gives five cap widths, 3 gives two and
		// 5 gives none. With frame time 20, each draw closes a tenth of the gap, so going from 0
		// toward 2 reaches 0.2 on the first frame.
		gl.glScalef(5 - displayedValue, 1f, 1f);
		// The shift comes after scaling, so it moves by the scaled width and keeps the cap's right
		// edge fixed at the offset point while its length changes.
		gl.glTranslatef(-capSprite.getWidth(), 0f, 0f);
		capSprite.draw(gl);
		gl.glPopMatrix();
	}

}
