/*
 * Holds one index buffer, shared by all sprite classes, that splits a four-corner quad into the
 * two triangles 0,1,3 and 1,2,3; the static block fills it once.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class QuadBase {

    protected static final short[] indices = new short[] { 0, 1, 3, 1, 2, 3 };
    protected static final ByteBuffer indexBuffer = Buffers.allocateBuffer(indices.length * Short.SIZE / Byte.SIZE);

    // load the data
    static {
        ShortBuffer indexFArr = Buffers.toShortBuffer(indexBuffer);
        indexFArr.put(indices);
        indexFArr.position(0);
    }

}
