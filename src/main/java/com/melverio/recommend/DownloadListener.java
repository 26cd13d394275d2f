/*
 * Click handler for one recommendation. It sends a VIEW intent with the recommendation's link, and
 * the system picks the app that handles it.
 */
package com.melverio.recommend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打开推荐游戏的链接并关闭当前推荐Activity
 */
class DownloadListener implements View.OnClickListener {
	final RecommendActivity activity;
	private final Recommendation recommendation;

    DownloadListener(RecommendActivity activity, Recommendation recommendation) {
        this.activity = activity;
        this.recommendation = recommendation;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recommendation.link)));
        activity.finish();
    }
}
