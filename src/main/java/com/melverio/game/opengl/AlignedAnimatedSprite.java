/*
 * Builds one vertex quad per animation frame so that frames of different sizes sit aligned inside
 * the box of the largest frame, then draws whichever frame is current. The constructor stores the
 * scale mode and alignments before calling build. build first runs the base class's
 * texture-coordinate setup, then finds the largest unscaled frame size and offsets each frame's
 * quad by the space left over. Only after that does it convert the maximum size to screen units.
 * draw picks the texture, texture coordinates and vertices by frameIndex and reuses the shared
 * six-entry index buffer.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScaler;
import com.melverio.game.ui.Alignment;

public class AlignedAnimatedSprite extends AnimatedSprite {

    protected FloatBuffer[] vertices;
    protected ByteBuffer[] vertexBuffers;

    private ScaleMode scaleMode;
    private Alignment horizontalAlign;
    private Alignment verticalAlign;

    public AlignedAnimatedSprite(TextureSet set, int[] indices, ScaleMode scaleMode, Alignment horizontalAlign, Alignment verticalAlign) {
        super(set, indices);
        this.scaleMode = scaleMode;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
        // build is called here rather than from the base constructor because it reads scaleMode
        // and both alignments, which are only set just above.
        build();
    }

    @Override
    protected void build() {
        super.build();

        // max size
        int frameCount = frames.length;
        for (int i = 0; i < frameCount; i++) {
            Texture tex = frames[i];
            // maxWidth and maxHeight are still in unscaled texture pixels at this point, so the
            // offsets below can subtract frame sizes directly.
            if (maxHeight < tex.getHeight()) {
                maxHeight = tex.getHeight();
            }
            if (maxWidth < tex.getWidth()) {
                maxWidth = tex.getWidth();
            }
        }

        vertices = new FloatBuffer[frameCount];
        vertexBuffers = new ByteBuffer[frameCount];

        ScreenScaler scaler = ScreenScaler.instance;

        for (int i = 0; i < frames.length; i++) {
            vertexBuffers[i] = Buffers.allocateBuffer(4 * 3 * Float.SIZE / Byte.SIZE);
            vertices[i] = Buffers.toFloatBuffer(vertexBuffers[i]);

            // align the frame inside the largest frame
            Texture frame = frames[i];
            float width = scaler.scaleWidth(frame.getWidth(), scaleMode);
            float height = scaler.scaleHeight(frame.getHeight(), scaleMode);
            float left;
            float top;
            switch (horizontalAlign) {
            case Left:
                left = 0;
                break;
            case Right:
                // Right alignment pushes the quad over by the spare width: with a widest frame of
                // 64 and this frame 48, left is 16 before scaling.
                left = scaler.scaleWidth(maxWidth - frame.getWidth(),scaleMode);
                break;
            case CENTER:
            default:
                // Because maxWidth is a float, the halving is not truncated: (64 - 48) / 2 gives
                // 8, and (65 - 48) / 2 gives 8.5.
                left = scaler.scaleWidth((maxWidth - frame.getWidth()) / 2,scaleMode);
                break;
            }
            // The value stored in top is the quad's lower edge, since y grows upward in the view's
            // projection; Top therefore lifts the frame by the spare height, and Bottom leaves it
            // at 0.
            switch (verticalAlign) {
            case Top:
                top = scaler.scaleHeight(maxHeight - frame.getHeight(),scaleMode);
                break;
            case Bottom:
                top = 0;
                break;
            case CENTER:
            default:
                top = scaler.scaleHeight((maxHeight - frame.getHeight()) / 2,scaleMode);
                break;
            }
            float[] vertexArray = TexCoords.vertices(left, left + width,top + height, top);
            vertices[i].put(vertexArray);
            vertices[i].position(0);
        }

        // Scaling happens after the loop because the offset arithmetic above needs the maxima in
        // unscaled units; from here on getWidth and getHeight report screen units.
        maxWidth = scaler.scaleWidth(maxWidth,scaleMode);
        maxHeight = scaler.scaleHeight(maxHeight,scaleMode);

    }

    @Override
    public void draw(GL10 gl) {
        int index = this.frameIndex;
        frames[index].load(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, frames[index].textureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffers[index]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffers[index]);
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
    }

    /**
     * Overrides the base version, which returns the maximum, so that it reports the current
     * frame's own scaled width instead.
     */
    @Override
    public float getFrameWidth() {
        Texture frame = frames[frameIndex];
        return ScreenScaler.instance.scaleWidth(frame.getWidth(),scaleMode);
    }

    @Override
    public float getFrameHeight() {
        Texture frame = frames[frameIndex];
        return ScreenScaler.instance.scaleHeight(frame.getHeight(),scaleMode);
    }

}
