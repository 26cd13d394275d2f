/*
 * Draws a row of dot sprites for the player's lives, using a copy of game.lives that updateLives
 * refreshes. draw translates to a fixed origin and steps one spacing to the right after each dot,
 * restoring the matrix when done.
 */
package com.norvero.irunner.core;

import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public class ProgressIndicator {
    private Sprite[] dotSprites;

    private float lives;

    private GameWorld game;
    private TextureTable textures;

    private float originX;
    private float originY;
    private float spacing;

    public ProgressIndicator(GameWorld game, TextureTable t) {
        dotSprites = new Sprite[2];
        // Shows two dotSprites[0] until updateLives first runs.
        lives = 2;

        this.game = game;
        this.textures = t;
        dotSprites[0] = new Sprite(this.textures, 53, ScaleMode.KeepRatio);
        dotSprites[1] = new Sprite(this.textures, 54, ScaleMode.KeepRatio);

        originX = ScaleDefaults.uniform.scaleWidth(345);
        originY = ScaleDefaults.uniform.scale(285);
        spacing = ScaleDefaults.uniform.scale(30);
    }

    public void updateLives() {
        lives = game.lives;
        // Clamped so that the second loop in draw never runs negative. Zero lives give two
        // dotSprites[1].
        if (lives < 0) {
            lives = 0;
        }
    }

    /**
     * Draws 2 - lives dotSprites[1], then lives dotSprites[0]; one life gives one of each.
     * Above two lives, only lives dotSprites[0] appear.
     */
    public void draw(GL10 gl) {
        gl.glPushMatrix();

        gl.glTranslatef(originX, originY, 0);

        // Because lives is a float, fractional values round up in both loops. For example, 1.5
        // draws one dotSprites[1] and two dotSprites[0].
        for (int i = 0; i < 2 - lives; i++) {
            dotSprites[1].draw(gl);
            gl.glTranslatef(spacing, 0, 0);
        }

        for (int i = 0; i < lives; i++) {
            dotSprites[0].draw(gl);
            gl.glTranslatef(spacing, 0, 0);
        }
        gl.glPopMatrix();
    }
}
