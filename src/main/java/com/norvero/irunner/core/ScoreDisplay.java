/*
 * Draws the game score with a Strip built on texture id 68. update moves the score's digits from
 * DigitUtil.fillDigits to the front of the digits array and hands the strip that count. draw only
 * offsets and paints the strip.
 */
package com.norvero.irunner.core;

import com.melverio.game.opengl.Strip;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.ui.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the current score.
 *
 */
public class ScoreDisplay {
	private GameWorld game;
	private Strip label;
	
	private StringBuilder text = new StringBuilder(10);
	private int[] digits = new int[10];
	private int length;
	
	private long value = 0;
	private float digitCount;
	
	private float digitWidth;
	
	public ScoreDisplay(GameWorld aGame, TextureTable textures) {
		game 			= aGame;
		label			= new Strip(textures, 68, 10);
		digitWidth      = ScaleDefaults.uniform.scale(14f);
	}
	
	public void update(){
		value = game.score;
		int from = DigitUtil.fillDigits((int)value,digits);
		System.arraycopy(digits, from, digits, 0,length = (digits.length - from));
		label.setFrames(digits,length);
	}
	
	public void draw(GL10 gl){
		digitCount = 0f;
		value = game.score;
		while((value/10)>0){
			digitCount++;
			value/=10;
		}
		gl.glPushMatrix();
		// digitCount is one less than the number of digits. So 12345 gives 4 and a left shift of
		// two digit widths, while any single-digit score gives no shift.
		gl.glTranslatef(-digitCount*digitWidth/2, 0,0);
		label.draw(gl);
		gl.glPopMatrix();
	}
}
