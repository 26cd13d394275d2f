package com.norvero.irunner.core;

import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;

import javax.microedition.khronos.opengles.GL10;

public class RunnerIcon {
	private Sprite loadingSprite;
	private Sprite dotSprite;
	private Sprite touchStartSprite;
	private Sprite rulesSprite;
	
	private GameWorld game;
	private int animFrame = 0;
	private boolean visible = true;
	private TextureTable textures;
	
	private float centerX;
	private float centerY;
	
	public RunnerIcon(GameWorld game, TextureTable textures){
		this.textures = textures;
		this.game = game;
		loadingSprite = new Sprite(textures, 129, ScaleMode.KeepRatio);
		dotSprite = new Sprite(textures, 128, ScaleMode.KeepRatio);
		touchStartSprite = new Sprite(textures, 131, ScaleMode.KeepRatio);
		rulesSprite = new Sprite(textures, 130, ScaleMode.KeepRatio);
		UniformScaler uniformScaler = ScaleDefaults.uniform;
		centerX = uniformScaler.scaleWidth(480.0f) / 2;
		centerY = touchStartSprite.getHeight() * 0.6f;
		// If loading has already finished the icon starts hidden. Only update() changes visible
		// afterwards, and it never sets it back to true.
		if (this.textures.isLoaded()) {
			visible = false;
		}
		
	}
	
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		rulesSprite.draw(gl);
		gl.glTranslatef(centerX, centerY, 0);
		if (this.textures.isLoaded()){
			// Shifts by half the sprite size so the touch-start sprite is centred on
			// (centerX, centerY).
			gl.glTranslatef(-touchStartSprite.getWidth()/2, -touchStartSprite.getHeight()/2, 0);
			touchStartSprite.draw(gl);
		} else {
			gl.glTranslatef(-loadingSprite.getWidth()/2, -loadingSprite.getHeight()/2, 0);
			loadingSprite.draw(gl);
			// Moves past the loading sprite; each dot then steps right by its own width.
			gl.glTranslatef(loadingSprite.getWidth(), 0f, 0f);
			// one dot per animation frame, cycling 0..3
			for (int i = 1; i <= animFrame; i++){
				dotSprite.draw(gl);
				gl.glTranslatef(dotSprite.getWidth(), 0f, 0f);
			}
		}
		gl.glPopMatrix();
	}
	public boolean isVisible(){
		return visible;
	}
	
	public void update(){
		// Steps every 300 elapsed units and wraps to 0..3, so 0 to 3 dots follow the
		// loading sprite. Elapsed 1000 gives 3, and 1200 gives 4 % 4 = 0.
		animFrame = (int)((game.getElapsedTime() / 300) % 4);
		if (textures.isLoaded()) visible = false;
	}
}
