/*
 * Click handler for the recommendation dialog's cancel button; it finishes the RecommendActivity
 * it was given.
 */
package com.melverio.recommend;

import android.view.View;

/**
 * 关闭当前推荐Activity
 */
class CloseListener implements View.OnClickListener {
	final RecommendActivity activity;

    CloseListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
