/*
 * Carries an ImageView and a decoded Bitmap so that the background icon download can apply the
 * bitmap on the main thread, where view changes must happen.
 */
package com.melverio.recommend;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 用于在ImageView所在线程设置Bitmap对象的Runnable类
 */
class BitmapSetter implements Runnable {
    private final ImageView view;
    private final Bitmap bitmap;

    BitmapSetter(ImageView view, Bitmap bmp) {
        this.view = view;
        bitmap = bmp;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);
    }
}
