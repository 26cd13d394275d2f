/*
 * Draws a texture as two copies placed edge to edge, so shifting both gives a seamlessly repeating
 * scroll. build fills the texture coordinates twice and builds an index list for two quads. It
 * puts the first quad at the origin and the second one frame width to the left or one frame height
 * below, depending on the axis. scroll moves an offset along that axis, and wrapScroll folds the
 * offset into one frame. draw translates both quads by the resulting offset.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScaler;

public class ScrollSprite extends QuadBase {

    protected ByteBuffer pairIndexBuffer = null;
    protected ByteBuffer texCoordBuffer = null;
    protected ByteBuffer vertexBuffer = null;

    protected ShortBuffer pairIndices = null;
    protected FloatBuffer texCoords = null;
    protected FloatBuffer vertices = null;

    private float offsetX;
    private float offsetY;

    private float scroll;
    private float frameWidth;
    private float frameHeight;

    private Texture texture;

    private ScaleMode scaleMode;
    private Direction direction;

    public ScrollSprite(TextureSet set, int index, ScaleMode scaleMode, Direction direction) {
        this(set.getImage(index), scaleMode, direction);
     }

    public ScrollSprite(Texture texture, ScaleMode scaleMode, Direction direction){
        this.texture = texture;
        this.scaleMode = scaleMode;
        this.direction = direction;
        build();
    }


    private void build() {
        // Two quads of four corners with two floats each at four bytes: 64 bytes; the vertex
        // buffer below needs 96 bytes and the index buffer 24.
        texCoordBuffer = Buffers.allocateBuffer(2 * 4 * 2 * Float.SIZE / Byte.SIZE);
        vertexBuffer = Buffers.allocateBuffer(2 * 4 * 3 * Float.SIZE / Byte.SIZE);
        pairIndexBuffer = Buffers.allocateBuffer(2 * indices.length * Short.SIZE / Byte.SIZE);

        vertices = Buffers.toFloatBuffer(vertexBuffer);
        texCoords = Buffers.toFloatBuffer(texCoordBuffer);
        pairIndices = Buffers.toShortBuffer(pairIndexBuffer);

        ScreenScaler scaler = ScreenScaler.instance;

        float[] texCoordArray = TexCoords.texCoords(0, texture.regionWidth, 0, texture.regionHeight, texture.textureWidth, texture.textureHeight);

        for (short i = 0; i < 2; i++) {
            short[] array = new short[indices.length];
            for (int j = 0; j < indices.length; j++) {
                // The second quad's indices are shifted by 4 to address corners 4 to 7:
                // 0,1,3,1,2,3 becomes 4,5,7,5,6,7.
                array[j] = (short) (indices[j] + i * 4);
            }
            pairIndices.put(array);
            texCoords.put(texCoordArray);
        }

        pairIndices.position(0);
        texCoords.position(0);

        frameWidth = scaler.scaleWidth(texture.getWidth(), scaleMode);
        frameHeight = scaler.scaleHeight(texture.getHeight(), scaleMode);

        float[] vertexArray = TexCoords.vertices(0, frameWidth, frameHeight, 0);
        vertices.put(vertexArray);

        // The second copy sits just before the first on the scroll axis; as the offset grows from
        // 0 toward one frame, it fills the gap the first copy leaves.
        switch (direction) {
        case Left:
        case Right:
            vertexArray = TexCoords.vertices(-frameWidth, 0, frameHeight, 0);
            break;
        case Top:
        case Bottom:
            vertexArray = TexCoords.vertices(0, frameWidth, 0, -frameHeight);
            break;
        }

        vertices.put(vertexArray);
        vertices.position(0);
    }

    private void wrapScroll() {
        switch (direction) {
        case Left:
        case Right:
            // Java's % keeps the dividend's sign, so a negative result is shifted up: with width
            // 100, scroll -30 becomes 70, and 250 becomes 50.
            scroll = scroll % frameWidth;
            if (scroll < 0) {
                scroll += frameWidth;
            }
            offsetX = scroll;
            offsetY = 0;
            break;
        case Top:
        case Bottom:
            scroll = scroll % frameHeight;
            if (scroll < 0) {
                scroll += frameHeight;
            }
            offsetY = scroll;
            offsetX = 0;
            break;
        }
    }


    public float getWidth() {
        return frameWidth;
    }

    public float getHeight() {
        return frameHeight;
    }

    /**
     * Left and Bottom decrease the offset while Right and Top increase it; wrapScroll then keeps
     * it within one frame.
     */
    public void scroll(float delt) {
        switch (direction) {
        case Left:
        case Bottom:
            scroll -= delt;
            break;
        case Right:
        case Top:
            scroll += delt;
            break;
        }
        wrapScroll();

    }

    public void draw(GL10 gl) {
        texture.load(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        // Push and pop confine the scroll translation to this draw, leaving later sprites
        // unaffected.
        gl.glPushMatrix();
        gl.glTranslatef(offsetX, offsetY, 0);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        // Draws all 12 indices, covering both quads.
        gl.glDrawElements(GL10.GL_TRIANGLES, 2 * indices.length, GL10.GL_UNSIGNED_SHORT, pairIndexBuffer);
        gl.glPopMatrix();
    }

}
