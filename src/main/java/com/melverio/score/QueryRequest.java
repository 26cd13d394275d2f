/*
 * Holds the parameters of one leaderboard page query and turns them into form fields for the POST
 * body. appId is the package name, taken at construction.
 */
package com.melverio.score;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryRequest {


	public String subcategory;

	public boolean ascending;
	public int offset;
	public int count = 5;

	public String appId;


	public QueryRequest(Context context) {
		appId = context.getPackageName();
	}

	public List buildParams(){
		// The boolean and int fields are sent as their text forms, such as "true" or "5". The
		// fixed action and ver values mark the body as a query.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("appid",
				this.appId));

		nameValuePairs.add(new BasicNameValuePair("subcategory",
				this.subcategory));

		nameValuePairs.add(new BasicNameValuePair("asc", String
				.valueOf(this.ascending)));

		nameValuePairs.add(new BasicNameValuePair("offset", String
				.valueOf(this.offset)));

		nameValuePairs.add(new BasicNameValuePair("count", String
				.valueOf(this.count)));
		
		nameValuePairs.add(new BasicNameValuePair("action", "query"));
		
		nameValuePairs.add(new BasicNameValuePair("ver", "1"));
		return nameValuePairs;
	}


}
