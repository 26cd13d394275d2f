/*
 * Thread started by RecommendActivity.onCreate. It downloads the recommended game's icon from its
 * stored path and hands it to the ImageView through loadIcon, keeping network work off the main
 * thread.
 */
package com.melverio.recommend;

import android.widget.ImageView;

/**
 * 启动一个线程去下载推荐游戏的图标
 */
class IconLoader extends Thread {
	final RecommendActivity activity;
    private final Recommendation recommendation;
    private final ImageView iconView;

    IconLoader(RecommendActivity activity, Recommendation r, ImageView icon) {
        this.activity = activity;
        recommendation = r;
        iconView = icon;
    }

    @Override
    public void run() {
        RecommendActivity.loadIcon(recommendation.icon, iconView);
    }
}
