/*
 * Shows a form for submitting the current score and a five-row leaderboard, both driven by form
 * POSTs to the server URL from the launching intent. Button listeners call loadPage or submitScore
 * on the main thread. These disable navigation, show a spinner and start a PostThread that runs
 * sendRequest. sendRequest posts its outcome to the handler, which on success calls parseScores
 * back on the main thread to fill the rows and update offset and count. Submit replies pass
 * through the same parsing, so their bodies are shown as a score page.
 */
package com.melverio.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.norvero.common.AdYouMi;
import com.norvero.irunner.GoogleAdHelper;
import com.norvero.irunner.R;
import com.melverio.AdDisplayer;
import com.google.ads.GoogleAdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineScoreActivity extends Activity {

	/**
	 * Only one of these panels is visible at a time, and showPanel hides the rest.
	 */
	private static final int[] panelIds = {
	R.id.submit_layout, R.id.score_layout };

	private static final int[] navButtonIds =
		{ R.id.top, R.id.previous, R.id.next, R.id.submit };

	/**
	 * Holds one row of rank, name and score view ids per leaderboard slot, and parseScores fills
	 * at most these five rows.
	 */
	private static final int[][] rankRowIds = {
		{ R.id.rank1, R.id.name1, R.id.score1 },
		{ R.id.rank2, R.id.name2, R.id.score2 },
		{ R.id.rank3, R.id.name3, R.id.score3 },
		{ R.id.rank4, R.id.name4, R.id.score4 },
		{ R.id.rank5, R.id.name5, R.id.score5 }, };

	private String serverUrl;
	private boolean floatScores;
	private boolean ascending;
	private String category;
	/**
	 * Position and size of the page last returned by the server. The paging listeners read these
	 * to compute the next request.
	 */
	int offset = 0, count = 5;

	/**
	 * Created during construction on the main thread, so its messages are handled there even when
	 * sent from PostThread.
	 */
	private Handler handler = new ResultHandler(this);
	
	private static AdDisplayer adDisplayer = GoogleAdHelper.instance;

	/** Loads intent extras. */
	private void loadIntentExtras() {
		Intent intent = getIntent();
		// Without an intent every setting keeps its default, and category stays null rather than
		// "0".
		if (intent != null) {
			serverUrl = intent.getStringExtra("server");
			category = intent.getStringExtra("category");
			if (ScoreUtils.isEmpty(category)) {
				category = "0";
			}
			ascending = intent.getBooleanExtra("asc", false);
			floatScores = intent.getBooleanExtra("float", false);
		}
	}

	private void showPanel(int panelId) {
		// The requested panel is shown before the others are hidden. An id missing from panelIds
		// is shown while both listed panels are hidden.
		findViewById(panelId).setVisibility(View.VISIBLE);
		for (int i = 0; i < panelIds.length; i++) {
			if (panelId != panelIds[i]) {
				findViewById(panelIds[i]).setVisibility(View.GONE);
			}
		}
	}

	private void showText(int textviewId, String text) {
		TextView textview = (TextView) findViewById(textviewId);
		textview.setVisibility(View.VISIBLE);
		textview.setText(text);
	}

	/**
	 * Loads a page of results starting at the given offset.
	 */
	final void loadPage(View src, int offset, int count) {
		// Navigation stays disabled until the handler reports success or failure, so the buttons
		// cannot start overlapping requests.
		setNavEnabled(false);
		setProgressVisible(true);

		// Once the reply is parsed, the server's reply, not these arguments, sets the activity's
		// offset and count.
		QueryRequest request = new QueryRequest(this);
		request.offset = offset;
		request.count = count;
		request.subcategory = category;
		request.ascending = ascending;
		this.postAsync(request.buildParams(), false);
	}

	void parseScores(String body) {
		showPanel(R.id.score_layout);
		// All fifteen row views are hidden first, so slots the reply does not fill stay empty.
		for (int i = 0; i < rankRowIds.length; i++) {
			for (int j : rankRowIds[i]) {
				ScoreUtils.setVisible(this, j, false);
			}
		}
		try {
			JSONObject root = new JSONObject(body);
			int code = root.getInt("code");
			// Code 3 reports a failed query. Any other nonzero code leaves the rows hidden with no
			// message.
			if (code == 3) {
				handler.sendEmptyMessage(R.id.QUERY_FAILED);
			} else if (code == 0) {
				// Overwrites the paging state with the server's values, which the next Previous or
				// Next click builds on.
				offset = root.getInt("offset");
				count = root.getInt("count");
				JSONArray result = (JSONArray) root.get("result");
				for (int rank = 0; rank < result.length() && rank < rankRowIds.length; ++rank) {
					JSONObject object = (JSONObject) result.get(rank);
					// Ranks are one-based across pages: offset 5 and row index 0 display rank 6.
					int actualRank = offset + rank + 1;
					int score = object.getInt("score");
					String name = object.getString("name");
					int ids[] = rankRowIds[rank];
					showText(ids[0], getString(R.string.rank_text, actualRank));
					showText(ids[1], name);
					if (floatScores) {
						// Scores are treated as thousandths, so 12345 shows as 12.345.
						showText(ids[2], String.valueOf(score / 1000f));
					} else {
						showText(ids[2], String.valueOf(score));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The message is queued, so its toast appears after the success case has already
			// re-enabled navigation.
			handler.sendEmptyMessage(R.id.QUERY_FAILED);
		}
	}

	/** Runs a POST operation in a background thread. */
	private void postAsync(final List params, boolean saveSubmitted) {
		// Each call starts a new thread. saveSubmitted is passed through so that only submissions
		// set the submitted preference.
		new PostThread(this, params, saveSubmitted).start();
	}

	/** Enables/disables the navigation panel buttons. */
	void setNavEnabled(boolean enabled) {
		for (int i = 0; i < navButtonIds.length; ++i) {
			findViewById(navButtonIds[i]).setEnabled(enabled);
		}
	}

	private String readText(int id) {
		EditText edit = (EditText) findViewById(id);
		return edit.getEditableText().toString();
	}

	private void loadSavedName() {
		EditText edit = (EditText) findViewById(R.id.name);
		edit.setText(ScorePrefs.getName(this));
	}

	/**
	 * Sends a POST request. This method is meant to be called from a background
	 * thread. To do otherwise will prevent the main thread's event loop from
	 * processing UI events.
	 */
	final void sendRequest(List params, boolean saveSubmitted) {
		DefaultHttpClient httpClient = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			// Both connect and read timeouts are 15 seconds, so an unresponsive server ends in the
			// failure message.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost request = new HttpPost(serverUrl);
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(request);
			// Any status other than 200 falls through to the failure message below.
			if (response.getStatusLine().getStatusCode() == 200) {
				// The flag is stored before the body is read, so a later read error still leaves
				// it set.
				if (saveSubmitted) {
					ScorePrefs.setSubmitted(this, true);
				}
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				InputStream input = response.getEntity().getContent();
				byte bytes[] = new byte[1024];
				int bytesRead;
				// read returns -1 at end of stream, which ends the loop.
				while ((bytesRead = input.read(bytes)) > 0) {
					buffer.write(bytes, 0, bytesRead);
				}
				// Decodes the body as UTF-8 and hands it to the main thread as the message object.
				String body = buffer.toString(HTTP.UTF_8);
				Message message = Message.obtain();
				message.what = R.id.POST_REQUSET_OK;
				message.obj = body;
				handler.sendMessage(message);
				// Returning here skips the failure message, but the finally block still runs.
				return;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the connection, and with it the response stream.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Reached after a non-200 status or a caught I/O error.
		handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
	}

	void setProgressVisible(boolean visible) {
		ScoreUtils.setVisible(this, R.id.network_progress, visible);
	}

	private void setupSubmitButton() {
		findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
	}

	private void setupTopButton() {
		View topButton = findViewById(R.id.top);
		topButton.setOnClickListener(new TopClickListener(this, topButton));
	}

	private void setupPreviousButton() {
		View button = findViewById(R.id.previous);
		button.setOnClickListener(new PreviousClickListener(this, button));
	}

	private void setupNextButton() {
		View button = findViewById(R.id.next);
		button.setOnClickListener(new NextClickListener(this, button));
	}

	final void submitScore() {
		setNavEnabled(false);
		setProgressVisible(true);

		// A blank name is submitted and saved as the localized anonymous text.
		String name = readText(R.id.name);
		if (ScoreUtils.isEmpty(name)) {
			name = getString(R.string.anonymous);
		}
		ScorePrefs.isSubmitting = true;
		ScorePrefs.saveName(this, name);
		SubmitRequest request = new SubmitRequest(this);
		// The score is ScorePrefs' in-memory value, which stays 0 unless setScore was called in
		// this process.
		request.score = ScorePrefs.getScore(this);
		request.playerName = name;
		request.ascending = ascending;
		request.subcategory = category;
		// Passing true makes sendRequest record the submitted flag on a 200 reply.
		this.postAsync(request.buildParams(), true);
	}

	private void setupBackground() {
		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR, new int[] {
						0xff00eaf3, Color.BLACK });
		findViewById(R.id.container).setBackgroundDrawable(gradient);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		ScoreUtils.setupFullscreen(this);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		AdYouMi.add(this);
		// The submit form is the first panel shown, and the leaderboard appears only after a
		// reply.
		showPanel(R.id.submit_layout);
		loadIntentExtras();
		setupBackground();
		// Fonts are applied after the layout is inflated so that its TextViews exist.
		FontUtils.applyDefaultFont(this);
  
		setupSubmitButton();
		setupTopButton();
		setupPreviousButton();
		setupNextButton();
		loadSavedName();
		GoogleAdView adView = (GoogleAdView) findViewById(R.id.ad_area);
		adDisplayer.show(this, adView, false);
	}


}
