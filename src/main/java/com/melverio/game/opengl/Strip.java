/*
 * Draws a horizontal row of slices cut from one strip texture, in an order the caller chooses. The
 * constructor turns the texture's frame weights into running left offsets and computes the scaled
 * row height. allocate then prepares buffers for up to stripFrameCount quads plus a fixed index
 * list. setFrames stores the order and count, and fill rewrites texture coordinates and vertices
 * so the chosen slices sit left to right. draw renders only count quads.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScaler;

public class Strip extends QuadBase {

    protected ByteBuffer texCoordBuffer = null;
    protected ByteBuffer vertexBuffer = null;
    protected ByteBuffer stripIndexBuffer = null;

    protected FloatBuffer texCoords = null;
    protected FloatBuffer vertices = null;
    protected ShortBuffer stripIndices = null;

    private float[] offsets;
    private int frameCount;
    private float rowHeight;

    private Texture texture;

    private float[] quadTexCoords = new float[4 * 2];
    private float[] quadVertices = new float[4 * 3];

    private int[] order;
    private int count;

    public Strip(TextureSet set, int index, int stripFrameCount) {
        this.texture = set.getImage(index);
        this.frameCount = stripFrameCount;
        // Requires the texture to have frameWeights, as set by Texture's frame-count constructor;
        // weights 10, 20, 30 give offsets 0, 10, 30.
        offsets = new float[texture.frameWeights.length];
        offsets[0] = 0;
        for (int i = 1; i < texture.frameWeights.length; i++) {
            offsets[i] = offsets[i - 1] + texture.frameWeights[i - 1];
        }
        ScreenScaler scaler = ScreenScaler.instance;
        rowHeight = scaler.scaleHeight(texture.getHeight(), ScaleMode.KeepRatio);
        allocate();
    }

    private void allocate() {
        texCoordBuffer = Buffers.allocateBuffer(frameCount * 4 * 2 * Float.SIZE / Byte.SIZE);
        vertexBuffer = Buffers.allocateBuffer(frameCount * 4 * 3 * Float.SIZE / Byte.SIZE);
        stripIndexBuffer = Buffers.allocateBuffer(frameCount * indices.length * Short.SIZE / Byte.SIZE);

        texCoords = Buffers.toFloatBuffer(texCoordBuffer);
        vertices = Buffers.toFloatBuffer(vertexBuffer);
        stripIndices = Buffers.toShortBuffer(stripIndexBuffer);

        // index buffer will not change
        for (short i = 0; i < frameCount; i++) {
            short[] array = new short[indices.length];
            for (int j = 0; j < indices.length; j++) {
                // Quad i addresses corners 4i to 4i+3: for i = 2 the indices are 8,9,11,9,10,11.
                array[j] = (short) (indices[j] + i * 4);
            }
            stripIndices.put(array);
        }
        stripIndices.position(0);
    }

    private void fill() {
        texCoords.position(0);
        vertices.position(0);
        float vX = 0f;
        // count must not exceed the stripFrameCount given at construction, or the puts overflow
        // the buffers.
        for (int i = 0; i < count; i++) {
            int order = this.order[i];
            float frameWidth = texture.frameWeights[order];
            TexCoords.fillTexCoords(offsets[order], offsets[order] + frameWidth, 0, texture.getHeight(), texture.textureWidth,
                    texture.textureHeight, quadTexCoords);
            texCoords.put(quadTexCoords);

            // The slice width goes through scaleHeight in KeepRatio mode, the same conversion as
            // rowHeight.
            float width = ScreenScaler.instance.scaleHeight(frameWidth, ScaleMode.KeepRatio);
            TexCoords.fillVertices(vX, vX + width, rowHeight, 0, quadVertices);
            vertices.put(quadVertices);
            // vX accumulates so each slice starts where the previous one ended: widths 10 and 20
            // put slices at 0 to 10 and 10 to 30.
            vX = vX + width;
        }

        texCoords.position(0);
        vertices.position(0);
    }

    public void draw(GL10 gl) {
        texture.load(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, count * indices.length, GL10.GL_UNSIGNED_SHORT, stripIndexBuffer);
    }

    /**
     * order holds indices into frameWeights; the array is stored by reference, and later changes
     * are only picked up by another setFrames call.
     */
    public void setFrames(int[] order, int count) {
        this.order = order;
        this.count = count;
        fill();
    }

}
