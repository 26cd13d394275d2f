/*
 * Gathers one score submission and turns it into form fields, ending with a cs signature from
 * ChecksumUtils. The constructor fills appId, model and deviceId, and the caller sets the other
 * fields before buildParams.
 */
package com.melverio.score;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubmitRequest {

	public int score;
	public String playerName;
	public String model;
	public String deviceId;
	public String subcategory;
	public boolean ascending;
	public String appId;

	public SubmitRequest(Context context) {
		appId = context.getPackageName();
		model = Build.MODEL;
		// Sends the String hash of the device id, not the id itself, so the fallback "0" becomes
		// "48".
		deviceId = String.valueOf(ScoreUtils.getDeviceId(context).hashCode());
	}

	public List buildParams() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("score", String
				.valueOf(this.score)));

		nameValuePairs.add(new BasicNameValuePair("deviceid", this.deviceId));

		nameValuePairs.add(new BasicNameValuePair("model", this.model));

		nameValuePairs.add(new BasicNameValuePair("name", this.playerName));

		nameValuePairs.add(new BasicNameValuePair("appid",
				this.appId));

		nameValuePairs.add(new BasicNameValuePair("subcategory",
				this.subcategory));

		nameValuePairs.add(new BasicNameValuePair("asc", String
				.valueOf(this.ascending)));
		nameValuePairs.add(new BasicNameValuePair("action", "submit"));
		nameValuePairs.add(new BasicNameValuePair("ver", "1"));

		// Computed from the current fields, so score and subcategory must be set first. Only
		// appId, subcategory, deviceId and score go into it.
		String checksum = ChecksumUtils.computeSignature(this);
		nameValuePairs.add(new BasicNameValuePair("cs", checksum));

		return nameValuePairs;
	}
}
