package com.melverio.game.opengl;

public class TexCoords {

    /**
     * Each entry picks the value for its slot: 0 = zero, 1 = left, 2 = right, 3 = top, 4 = bottom.
     * texCoordSelectors gives (u,v) pairs and vertexSelectors gives (x,y,z) triples, both in corner
     * order.
     */
    private static final int[] texCoordSelectors = new int[] { 1, 3, 1, 4, 2, 4, 2, 3 };
    private static final int[] vertexSelectors = new int[] { 1, 3, 0, 1, 4, 0, 2, 4, 0, 2, 3, 0 };

    /**
     * fill texture coordinates of a rectangle in order top-left, bottom-left,
     * bottom-right, top-right
     * 
     * @param left
     *            left of the rectangle
     * @param right
     *            right of the rectangle
     * @param top
     *            top of the rectangle
     * @param bottom
     *            bottom of the rectangle
     * @param texWidth the texture width
     * @param texHeight the texture height
     * @param retVal receives the texture coordinates
     * */
    public static void fillTexCoords(float left, float right, float top, float bottom, float texWidth, float texHeight, float[] retVal) {
        // Pixel positions become 0..1 coordinates. For example, right 48 on a 64-wide texture
        // gives 0.75.
        float left_1 = left / texWidth;
        float right_1 = right / texWidth;
        float top_1 = top / texHeight;
        float bottom_1 = bottom / texHeight;

        for (int i = 0; i < texCoordSelectors.length; i++) {
            switch (texCoordSelectors[i]) {
            case 1:
                retVal[i] = left_1;
                break;
            case 2:
                retVal[i] = right_1;
                break;
            case 3:
                retVal[i] = top_1;
                break;
            case 4:
                retVal[i] = bottom_1;
                break;
            }
        }
    }

    /**
     * Returns a new array of 8 floats.
     */
    public static float[] texCoords(float left, float right, float top, float bottom, float texWidth, float texHeight) {
        float[] retVal = new float[texCoordSelectors.length];
        fillTexCoords(left, right, top, bottom, texWidth, texHeight, retVal);
        return retVal;
    }

    // fills the four corners (z = 0) in the same order as fillTexCoords
    public static void fillVertices(float left, float right, float top, float bottom, float[] retVal) {
        for (int i = 0; i < vertexSelectors.length; i++) {
            switch (vertexSelectors[i]) {
            case 0:
                retVal[i] = 0f;
                break;
            case 1:
                retVal[i] = left;
                break;
            case 2:
                retVal[i] = right;
                break;
            case 3:
                retVal[i] = top;
                break;
            case 4:
                retVal[i] = bottom;
                break;
            }
        }
    }

    /**
     * Returns a new array of 12 floats. With y up, callers pass top greater than bottom, e.g.
     * vertices(0, w, h, 0).
     */
    public static float[] vertices(float left, float right, float top, float bottom) {
        float[] vertices = new float[vertexSelectors.length];
        fillVertices(left, right, top, bottom, vertices);
        return vertices;
    }

}
