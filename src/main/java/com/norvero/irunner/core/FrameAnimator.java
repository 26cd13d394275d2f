/*
 * Draws a full-screen scrolling background chosen from five sprites, and cross-fades when another
 * is requested. setTargetIndex records the request. update starts a 400 ms timer and swaps the
 * sprite once the timer drops below 200. draw turns the timer into an alpha, so the old image
 * fades out and the new one fades in.
 */
package com.norvero.irunner.core;

import com.melverio.game.app.GameState;
import com.melverio.game.opengl.Direction;
import com.melverio.game.opengl.ScrollSprite;
import com.melverio.game.opengl.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public class FrameAnimator {
	private final static float SPEED = 0 * 0.4f;
	
	private GameWorld game ;
	private TextureTable textures;
	private ScrollSprite[] frames = new ScrollSprite[5];
	private ScrollSprite current;
	private long fadeTimer;
	private float scrollOffset;
	
	private int targetIndex;
	private int shownIndex;
	
	public FrameAnimator(GameWorld aGame, TextureTable textures) {
		fadeTimer	= 0;
		game 		= aGame;
		this.textures	= textures;
		
		// texture indices 0..4 are the backgrounds BG1..BG5
		frames[0] = new ScrollSprite(textures,0,ScaleMode.FitScreen,Direction.Left);
		frames[1] = new ScrollSprite(textures,1,ScaleMode.FitScreen,Direction.Left);
		frames[2] = new ScrollSprite(textures,2,ScaleMode.FitScreen,Direction.Left);
		frames[3] = new ScrollSprite(textures,3,ScaleMode.FitScreen,Direction.Left);
		frames[4] = new ScrollSprite(textures,4,ScaleMode.FitScreen,Direction.Left);
		if (GameState.mode ==3)
		{
			current	    = frames[4];
		}else{
			current	    = frames[0];
		}		
		shownIndex = 0;
		targetIndex = 0;
	}
	
	public void update(){
		if (targetIndex != shownIndex) {
			fadeTimer = 400;
			shownIndex = targetIndex;
		}
		if (fadeTimer != 0) {
			fadeTimer -= game.getFrameTime();
			if(fadeTimer < 0)
				fadeTimer = 0;
			if (fadeTimer <200) {
				current =frames[shownIndex];
			}
		}
		if (!game.isPaused()) {
			scrollOffset = game.getFrameTime() * game.speed * SPEED / 1000.0f;
			current.scroll(scrollOffset);
		}		
	}
	
	public void setTargetIndex(int targetIndex) {
		// Takes a 1-based number: setTargetIndex(3) selects frames[2]. Only 1 to 5 fit the
		// five-slot array.
		this.targetIndex = targetIndex-1;
	}
	
	public void draw(GL10 gl){
		// Alpha is |1 - fadeTimer/200|: 400 gives 1, 300 gives 0.5, about 200 gives 0 where the
		// swap happens, 100 gives 0.5 and 0 gives 1.
		gl.glColor4f(1,1,1,Math.abs(1-fadeTimer/200f));
		current.draw(gl);
		gl.glColor4f(1,1,1,1);
	}
	
}
