/*
 * Receives network outcomes on the main thread and updates the activity. A successful reply is
 * parsed into the leaderboard, a failed POST shows an error toast, and both re-enable navigation.
 */
package com.melverio.score;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvero.irunner.R;

/** Handles network result events. */
class ResultHandler extends Handler {
	final OnlineScoreActivity activity;

	ResultHandler(OnlineScoreActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.POST_REQUSET_OK:
			activity.setProgressVisible(false);
			String body = (String) msg.obj;
			activity.parseScores(body);
			activity.setNavEnabled(true);
			break;
		case R.id.POST_REQUEST_FAILED:
			activity.setProgressVisible(false);
			activity.setNavEnabled(true);
			Toast.makeText(activity, R.string.score_error, Toast.LENGTH_LONG).show();
			break;
		case R.id.QUERY_FAILED:
			// This message is sent from parseScores inside the success case, which has already
			// hidden the spinner and re-enabled navigation.
			Toast.makeText(activity, R.string.query_failed, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
