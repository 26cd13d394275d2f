/*
 * Abstract scene that draws itself and keeps a game clock in milliseconds. update advances elapsed
 * by the real time since its last call, capped at 40 ms per step, and does not advance while
 * paused. resume resets the reference time so the paused gap is not counted. getFrameTime gives
 * the amount the latest update added.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

public abstract class Layer {

    protected Resources resources;

    protected Handler handler;

    private long elapsed;
    private long lastElapsed;

    private long lastTime;

    private boolean paused,started = false;

    public Layer(Context context, Handler handler) {
        resources = context.getResources();
        this.handler = handler;
    }

    public abstract void draw(GL10 gl);

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        lastTime = System.currentTimeMillis();
    }

    public synchronized void update() {
        // The first update only starts the clock at 0; it adds no step.
        if (!started) {
            lastTime = System.currentTimeMillis();
            elapsed = 0;
            started = true;
        }
        if (!paused) {
            lastElapsed = this.elapsed;
            long now = System.currentTimeMillis();
            long dt = now - lastTime;
            // A 100 ms stall advances the clock by only 40 ms, which limits jumps after hitches.
            dt = dt < 40 ? dt : 40;
            elapsed += dt;
            lastTime = now;
        }
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public long getElapsedTime() {
        return elapsed < 0 ? 0 : elapsed;
    }

    /**
     * Clamped to 0 because resetTime can leave elapsed below lastElapsed: with lastElapsed at 500
     * and elapsed reset to 0, the difference would be -500.
     */
    public long getFrameTime() {
        long dt = elapsed - lastElapsed;
        return dt < 0 ? 0 : dt;
    }

    public void resetTime() {
        elapsed = 0;
    }
}
