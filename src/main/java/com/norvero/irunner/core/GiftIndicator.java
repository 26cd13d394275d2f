package com.norvero.irunner.core;

import com.melverio.game.opengl.AlignedAnimatedSprite;
import com.melverio.game.opengl.AnimatedSprite;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.Alignment;

import javax.microedition.khronos.opengles.GL10;

/**
 * 礼物状态指示器。
 */
public class GiftIndicator {
    /**
     * The frame order matches collected indices 0 to 3.
     */
    private static final int[] ICON_IDS = { 112, 110, 111, 113 };
    private GameWorld game;
    private TextureTable textures;
    private AnimatedSprite image;
    private float imgSpan;
    private Sprite iconBackground;
    private boolean[] status = new boolean[4];

    public GiftIndicator(GameWorld game, TextureTable textures) {
        this.game = game;
        this.textures = textures;
        image = new AlignedAnimatedSprite(textures, ICON_IDS, ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
        imgSpan = ScaleDefaults.uniform.scale(20.0f);
        iconBackground = new Sprite(textures, 12, ScaleMode.KeepRatio);
    }

    public void refresh() {
        // This stores the reference, not a copy, so later changes to game.collected show without
        // another refresh. Until the first call, every slot is false.
        status = this.game.collected;
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        for(int i = 0; i < 4; i++) {
            if(status[i]) {
                // The icon background is drawn one unit up and to the right, then the icon is drawn
                // over it at the slot origin.
                gl.glTranslatef(1, 1, 0);
                iconBackground.draw(gl);
                gl.glTranslatef(-1, -1, 0);
                image.setFrame(i);
                image.draw(gl);
            }
            // The offset advances for every slot, so each gift keeps a fixed place whether or not
            // it is shown.
            gl.glTranslatef(imgSpan, 0, 0);
        }
        gl.glPopMatrix();
    }
}
