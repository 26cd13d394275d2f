/*
 * Background thread that downloads a new recommendation, sending the stored id as the old one. It
 * then clears RecommendFetcher.running, so a later checkAndFetch can start another check.
 */
package com.melverio.recommend;

import android.content.Context;

/**
 * 从gae上获取游戏推荐信息的线程
 */
class FetchThread extends Thread {
    private final Context context;
    private final Recommendation recommendation;

    FetchThread(Context context, Recommendation recommendation) {
        this.context = context;
        this.recommendation = recommendation;
    }

    @Override
    public void run() {
        RecommendFetcher.fetchRecommendation(context, recommendation.id);
        
        RecommendFetcher.running.set(false);
    }
}
