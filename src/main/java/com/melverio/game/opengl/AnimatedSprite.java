/*
 * Base for sprites that cycle through a fixed list of textures taken from a TextureSet by index.
 * The constructor only resolves the frames, so subclasses must call build themselves. build fills
 * one four-corner texture-coordinate buffer per frame. frameIndex selects the frame that a
 * subclass draws, and setFrame and nextFrame keep it within the frame count.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnimatedSprite extends QuadBase {

    protected ByteBuffer[] texCoordBuffers = null;
    protected FloatBuffer[] texCoordFloats = null;
    protected Texture[] frames;

    protected float maxWidth;
    protected float maxHeight;

    protected int frameIndex;

    public abstract void draw(GL10 gl);

    /**
     * Requires at least one index; with an empty frames array the modulo in setFrame and nextFrame
     * throws ArithmeticException.
     */
    public AnimatedSprite(TextureSet set, int[] indices) {
        frames = new Texture[indices.length];
        for (int i = 0; i < indices.length; i++) {
            frames[i] = set.getImage(indices[i]);
        }
    }

    protected void build() {
        texCoordFloats = new FloatBuffer[frames.length];
        texCoordBuffers = new ByteBuffer[frames.length];
        for (int i = 0; i < frames.length; i++) {
            Texture texture = frames[i];
            texCoordBuffers[i] = Buffers.allocateBuffer(4 * 2 * Float.SIZE / Byte.SIZE);
            texCoordFloats[i] = Buffers.toFloatBuffer(texCoordBuffers[i]);
            // Coordinates cover only the used region of a possibly larger texture: a 48-wide
            // region in a 64-wide texture gives u from 0 to 0.75.
            float[] texCoordArray = TexCoords.texCoords(0, texture.regionWidth, 0, texture.regionHeight, texture.textureWidth,
                    texture.textureHeight);
            texCoordFloats[i].put(texCoordArray);
            texCoordFloats[i].position(0);
        }
    }

    /**
     * @param index
     *            set current frame index
     */
    public void setFrame(int index) {
        // Wraps indices past the end: with 4 frames, setFrame(5) selects frame 1.
        frameIndex = index % frames.length;
    }

    public void nextFrame() {
        // After the last frame this returns to 0, so the animation loops.
        frameIndex = ((frameIndex + 1) % frames.length);
    }

    /**
     * Holds whatever build left in maxWidth; it stays 0 unless a subclass sets it.
     */
    public float getWidth() {
        return maxWidth;
    }

    public float getHeight() {
        return maxHeight;
    }

    public float getFrameWidth() {
        return maxWidth;
    }

    public float getFrameHeight() {
        return maxHeight;
    }

}
