/*
 * Value object for one recommended game, built from the server's JSON by parse and persisted by
 * RecommendStore. showCount, lastShowTime and lastFetchTime are local bookkeeping that the reply
 * does not carry.
 */
package com.melverio.recommend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存从gae上获取的游戏推荐信息游戏ID、包名、标题、图标等等
 */
public class Recommendation {
	
	public int id;
	public String icon;
	public String title;
	public String link;
	public String targetPackage;
	public int showCount;
	public long lastShowTime;
	public long lastFetchTime;
	public String description;

	public Recommendation() {
		
	}
	
	/**
	 * Used for fresh results: it stamps lastFetchTime with the current time and zeroes the show
	 * counters, so checkAndFetch will display the result.
	 */
	public Recommendation(int id, String icon, String title,
			String description, String link, String targetPackage) {
		this.id = id;
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.link = link;
		this.targetPackage = targetPackage;

		this.lastFetchTime = System.currentTimeMillis();
		this.lastShowTime = 0;
		this.showCount = 0;
	}

	/**
	 * 将JSON格式的字符串解析成Recommendation对象，code不为0时返回null
	 * 
	 * @param json	JSON格式的字符串
	 * 
	 * @throws JSONException
	 */
	public static Recommendation parse(String json) throws JSONException {
		// Text that is not a JSON object, or that lacks a numeric "code", makes this throw
		// JSONException.
		JSONObject js = new JSONObject(json);

		int code = js.getInt("code");
		// With code 0, all six keys must be present, or getInt or getString throws JSONException.
		// Any other code skips them entirely, so {"code":1} alone is enough.
		if (code == 0) {
			int id = js.getInt("id");
			String icon = js.getString("icon");
			String title = js.getString("title");
			String description = js.getString("description");
			String link = js.getString("link");
			String targetPackage = js.getString("package");

			return new Recommendation(id, icon, title, description, link,
					targetPackage);
		}

		return null;
	}

}
