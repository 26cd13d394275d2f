package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Buffers {

    /**
     * allocate direct buffer with native order
     * @param size
     * @return byteBuffer with the input size and native order
     */
    public static ByteBuffer allocateBuffer(int size) {
        // GL reads these buffers through native pointers, so the memory must be direct and in
        // native byte order.
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    /**
     * get a float buffer
     * @param buffer
     * @return  a float buffer
     */
    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        // A view takes the byte order the buffer has when the view is made, so the order is set
        // again first.
        buffer.order(ByteOrder.nativeOrder());
        return buffer.asFloatBuffer();
    }

    /**
     * get a short buffer
     * @param buffer
     * @return  a short buffer
     */
    public static ShortBuffer toShortBuffer(ByteBuffer buffer) {
        buffer.order(ByteOrder.nativeOrder());
        return buffer.asShortBuffer();
    }

}
