/*
 * Runs a fixed ring of ten short-lived on-screen effects, each held as one slot across parallel
 * arrays of position, age and type. spawn fills the slot at nextIndex and advances that cursor
 * modulo ten, so an eleventh spawn overwrites the oldest slot whether or not it has finished.
 * update ages every slot by the frame time, moves each by its type, and frees it by setting type 5
 * once it passes a type-specific age or leaves the screen. draw renders each live slot with its
 * type's sprite, scale and fade, showing state as of the last update.
 */
package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.sound.Sound;

import javax.microedition.khronos.opengles.GL10;

public class EffectManager {
    /**
     * Index i in all four arrays describes one effect.
     */
    private float[] xs;
    private float[] ys;
    private float[] ages;
    private int[] types;

    /**
     * Ring cursor for the next spawn; it never skips live slots.
     */
    private int nextIndex;

    private GameWorld game;
    private TextureTable textures;

    private Sprite lifeAddSprite;
    private Sprite scoreBonusSprite;
    private Sprite clothSprite;
    private Sprite gloveSprite;
    private Sprite hatSprite;
    private Sprite shoeSprite;
    private Sprite speedupSprite;
    private Sprite goalSprite;

    /**
     * Measured in a 480-by-320 reference layout and converted through ScaleDefaults.uniform in the
     * constructor.
     */
    private float baseX;
    /**
     * Type 8 treats twice this value as the full width: it enters at the right edge and is freed
     * once past the same distance to the left.
     */
    private float halfWidth;
    private float centerY;

    public EffectManager(GameWorld game, TextureTable t) {
        xs = new float[10];
        ys = new float[10];
        ages = new float[10];
        types = new int[10];
        nextIndex = 0;

        this.game = game;
        this.textures = t;
        // Motion speeds in update are expressed as these sprites' widths or heights per 1000 time
        // units.
        lifeAddSprite = new Sprite(this.textures, 55, ScaleMode.KeepRatio);

        scoreBonusSprite = new Sprite(this.textures, 101, ScaleMode.KeepRatio);
        clothSprite = new Sprite(this.textures, 11, ScaleMode.KeepRatio);
        gloveSprite = new Sprite(this.textures, 37, ScaleMode.KeepRatio);
        hatSprite = new Sprite(this.textures, 39, ScaleMode.KeepRatio);
        shoeSprite = new Sprite(this.textures, 106, ScaleMode.KeepRatio);
        speedupSprite = new Sprite(this.textures, 109, ScaleMode.KeepRatio);
        goalSprite = new Sprite(this.textures, 38, ScaleMode.KeepRatio);

        // type 5 marks a free slot
        for (int i = 0; i < 10; i++) {
            types[i] = 5;
        }

        baseX = ScaleDefaults.uniform.scaleWidth(50);
        halfWidth = ScaleDefaults.uniform.scaleWidth(480) / 2;
        centerY = ScaleDefaults.uniform.scale(320) / 2;
    }

    /**
     * Ages advance in every slot, free or not, in the units of getFrameTime. All thresholds below
     * use those units.
     */
    public void update() {
        for (int i = 0; i < 10; i++) {
            ages[i] += game.getFrameTime();

            switch (types[i]) {
                default:
                    break;

                case 0:
                    // Types 0 and 6 hold still for 500, then drift by one life-add height per 1000.
                    // They free the slot after 2000.
                    if (ages[i] > 500) {
                        ys[i] += game.getFrameTime() * lifeAddSprite.getHeight() / 1000;
                    }
                    if (ages[i] > 2000) {
                        types[i] = 5;
                    }
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    // Types 1 to 4 move from the first frame, with no hold, one cloth width per
                    // 1000. For example, a frame time of 16 moves them 0.016 widths. They are
                    // freed at 1000, when their fade in draw reaches zero alpha.
                    ys[i] += game.getFrameTime() * clothSprite.getWidth() / 1000;
                    if (ages[i] > 1000) {
                        types[i] = 5;
                    }
                    break;

                case 6:
                    if (ages[i] > 500) {
                        ys[i] += game.getFrameTime() * lifeAddSprite.getHeight() / 1000;
                    }
                    if (ages[i] > 2000) {
                        types[i] = 5;
                    }
                    break;

                case 7:
                    // Type 7 holds for 1000, then slides by one speedup width per 1000 until it is
                    // freed at 3500, so it travels 2.5 widths in all.
                    if (ages[i] > 1000) {
                        xs[i] += game.getFrameTime() * speedupSprite.getWidth() / 1000;
                    }

                    if (ages[i] > 3500) {
                        types[i] = 5;
                    }
                    break;

                case 8:
                    // Scrolls left at game.speed per 1000 time units. For example, a speed of 300
                    // and a frame time of 20 move it 6 units per frame.
                    xs[i] -= game.speed * game.getFrameTime() / 1000f;
                    if (xs[i] < -halfWidth * 2) {
                        types[i] = 5;
                    }
                    break;

            }
        }
    }

    /**
     * The x argument is ignored by every type. The y argument positions types 0, 1 to 4 and 6,
     * while types 7 and 8 use fixed places.
     */
    public void spawn(float x, float y, int type) {
        switch (type) {
            case 8:
                xs[nextIndex] = halfWidth * 2;
                ys[nextIndex] = centerY;
                break;
            case 0:
                xs[nextIndex] = baseX;
                // The score sprite starts a third of its height below y.
                ys[nextIndex] = y - scoreBonusSprite.getHeight() / 3;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // Items sit one cloth width right of the common base x.
                xs[nextIndex] = baseX + clothSprite.getWidth();
                ys[nextIndex] = y;
                break;
            case 6:
                xs[nextIndex] = baseX;
                ys[nextIndex] = y - lifeAddSprite.getHeight() / 2;
                break;
            case 7:
                xs[nextIndex] = speedupSprite.getWidth() / 2;
                ys[nextIndex] = speedupSprite.getHeight();
                // Type 7 is the only type that plays a sound on spawn.
                GameActivity.soundManager.playEffect(Sound.Speedup);
                break;
        }
        // Age and type are reset here, so a reused slot starts fresh even if its old effect was
        // still running.
        ages[nextIndex] = 0;
        types[nextIndex] = type;
        nextIndex = (nextIndex + 1) % 10;
    }

    public void draw(GL10 gl) {
        for (int i = 0; i < 10; i++) {
            switch (types[i]) {
                default:
                    break;

                case 0:
                    gl.glPushMatrix();
                    // For the first 500, the score sprite grows from zero scale. Shifting it by (1
                    // - age/500) half-widths keeps its horizontal center fixed. At age 250 the
                    // scale is 0.5 and the shift is a quarter width, so the sprite spans x+w/4 to
                    // x+3w/4, centered on x+w/2.
                    if (ages[i] < 500) {

                        gl.glTranslatef(xs[i] + (1 - ages[i] / 500) * scoreBonusSprite.getWidth() / 2, ys[i], 0);
                        gl.glScalef(ages[i] / 500, ages[i] / 500, 1);
                        scoreBonusSprite.draw(gl);
                    } else {
                        gl.glTranslatef(xs[i], ys[i], 0);
                        // Alpha falls linearly from 1 at age 500 to 0 at 2000, the age at which
                        // update frees the slot.
                        gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - (ages[i] - 500) / 1500);
                        scoreBonusSprite.draw(gl);
                        // Resets the color to opaque white so later draws are not faded. Push and
                        // pop likewise keep each slot's transform local.
                        gl.glColor4f(1f, 1f, 1f, 1f);
                    }
                    gl.glPopMatrix();
                    break;

                // Types 1 to 4 differ only in sprite: 1 is cloth, 2 glove, 3 hat and 4 shoe. Their
                // alpha reaches zero at age 1000.
                case 3:
                    gl.glPushMatrix();
                    gl.glTranslatef(xs[i], ys[i], 0);
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - ages[i] / 1000);
                    hatSprite.draw(gl);
                    gl.glColor4f(1f, 1f, 1f, 1f);
                    gl.glPopMatrix();
                    break;

                case 1:
                    gl.glPushMatrix();
                    gl.glTranslatef(xs[i], ys[i], 0);
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - ages[i] / 1000);
                    clothSprite.draw(gl);
                    gl.glColor4f(1f, 1f, 1f, 1f);
                    gl.glPopMatrix();
                    break;

                case 2:
                    gl.glPushMatrix();
                    gl.glTranslatef(xs[i], ys[i], 0);
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - ages[i] / 1000);
                    gloveSprite.draw(gl);
                    gl.glColor4f(1f, 1f, 1f, 1f);
                    gl.glPopMatrix();
                    break;

                case 4:
                    gl.glPushMatrix();
                    gl.glTranslatef(xs[i], ys[i], 0);
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - ages[i] / 1000);
                    shoeSprite.draw(gl);
                    gl.glColor4f(1f, 1f, 1f, 1f);
                    gl.glPopMatrix();
                    break;

                case 6:
                    gl.glPushMatrix();
                    // Unlike type 0, type 6 grows only vertically and needs no offset.
                    if (ages[i] < 500) {
                        gl.glTranslatef(xs[i], ys[i], 0);
                        gl.glScalef(1, ages[i] / 500, 1);
                        lifeAddSprite.draw(gl);
                    } else {
                        gl.glTranslatef(xs[i], ys[i], 0);
                        gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - (ages[i] - 500) / 1500);
                        lifeAddSprite.draw(gl);
                        gl.glColor4f(1f, 1f, 1f, 1f);
                    }
                    gl.glPopMatrix();
                    break;

                case 7:
                    gl.glPushMatrix();
                    // Type 7 grows vertically for 500, then stays opaque until it is freed.
                    if (ages[i] < 500) {
                        gl.glTranslatef(xs[i], ys[i], 0);
                        gl.glScalef(1, ages[i] / 500, 1);
                        speedupSprite.draw(gl);
                    } else {
                        gl.glTranslatef(xs[i], ys[i], 0);
                        speedupSprite.draw(gl);
                    }
                    gl.glPopMatrix();
                    break;

                case 8:
                    gl.glPushMatrix();
                    // Shifted down half its height so that centerY is the goal sprite's vertical
                    // middle.
                    gl.glTranslatef(xs[i], ys[i]-goalSprite.getHeight()/2, 0);
                    goalSprite.draw(gl);
                    gl.glPopMatrix();
                    break;
            }
        }
    }
}
