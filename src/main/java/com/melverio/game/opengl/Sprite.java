/*
 * Draws a single texture from a TextureSet as one quad with its lower-left corner at the current
 * origin. build is called from the constructor. It fills texture coordinates covering the
 * texture's used region and vertices sized by the screen scaler. draw binds the texture, loading
 * it first if needed, and renders the quad with the shared index buffer.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScaler;

public class Sprite extends QuadBase {

    protected ByteBuffer texCoordBuffer = null;
    protected ByteBuffer vertexBuffer = null;

    protected FloatBuffer texCoords = null;
    protected FloatBuffer vertices = null;

    private float width;
    private float height;

    private Texture texture;

    private ScaleMode scaleMode;

    public Sprite(TextureSet set, int index, ScaleMode scaleMode) {
        this.texture = set.getImage(index);
        this.scaleMode = scaleMode;
        build();
    }

    private void build() {
        // Four corners of two floats at four bytes make 32 bytes; the vertex buffer below holds
        // four corners of three floats, 48 bytes.
        texCoordBuffer = Buffers.allocateBuffer(4 * 2 * Float.SIZE / Byte.SIZE);
        vertexBuffer = Buffers.allocateBuffer(4 * 3 * Float.SIZE / Byte.SIZE);

        texCoords = Buffers.toFloatBuffer(texCoordBuffer);
        vertices = Buffers.toFloatBuffer(vertexBuffer);

        ScreenScaler scaler = ScreenScaler.instance;

        float[] texCoordArray = TexCoords.texCoords(0, texture.regionWidth, 0, texture.regionHeight, texture.textureWidth, texture.textureHeight);
        texCoords.put(texCoordArray);
        texCoords.position(0);

        // getWidth already applies the TextureScales factor, so the screen scaler converts that
        // reduced pixel size into view units.
        width = scaler.scaleWidth(texture.getWidth(), scaleMode);
        height = scaler.scaleHeight(texture.getHeight(), scaleMode);
        float[] vertexArray = TexCoords.vertices(0, width, height, 0);
        vertices.put(vertexArray);
        vertices.position(0);
    }

    /**
     * Reported in view units, matching the quad drawn.
     */
    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void draw(GL10 gl) {
        // Texture.load only uploads the first time, since it sets loaded afterwards; later calls
        // just bind.
        texture.load(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
    }

}
