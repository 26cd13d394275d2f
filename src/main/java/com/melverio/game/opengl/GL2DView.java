/*
 * A GLSurfaceView that acts as its own renderer for a 2D scene. start stores the layer and texture
 * set, then registers itself as renderer and renders continuously. When the surface is created it
 * enables blending, texturing and vertex and texture-coordinate client arrays, then has the
 * texture set create textures. On resize it records the view size; each frame it resets the
 * matrices to a pixel-sized orthographic mapping, draws the layer, then calls loadNext on the
 * texture set. attach swaps the scene and loader without touching the renderer.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * volatile because start and attach run on the UI thread while the renderer callbacks read
     * these fields on the GL thread.
     */
    private volatile Layer scene;
    private volatile TextureSet loader;

    private float viewWidth;
    private float viewHeight;

    public GL2DView(Context context) {
        super(context);
    }

    public GL2DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called once before rendering begins, since a GLSurfaceView accepts setRenderer only
     * once; to replace the scene or loader afterwards, use attach.
     */
    public void start(Layer scene, TextureSet loader) {
        this.scene = scene;
        this.loader = loader;
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void attach(Layer scene, TextureSet loader) {
        this.scene = scene;
        this.loader = loader;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearDepthf(1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // With the modelview reset, this maps (0,0) to the bottom-left and (viewWidth, viewHeight)
        // to the top-right, so sprites are positioned in pixels with y pointing up.
        gl.glOrthof(0, viewWidth, 0, viewHeight, -1, 1);
        scene.draw(gl);
        // Runs after the scene is drawn, so loadNext gets called once per frame following drawing.
        loader.loadNext(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for the orthographic mapping in onDrawFrame.
        viewWidth = width;
        viewHeight = height;
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearDepthf(1.0f);
        // With depth testing off, draw order alone decides what appears on top, and blending mixes
        // each sprite over what was drawn before.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0, 0, 0, 0);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Texture creation needs a live GL context, which exists from this callback on.
        loader.createTextures(getResources(), gl);
    }

}
