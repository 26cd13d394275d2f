/*
 * Persists one Recommendation as separate keys in the app's default SharedPreferences.
 * loadRecommendation and saveRecommendation are static synchronized, so the UI thread and
 * FetchThread never interleave a read with a write. Both call initPrefs first.
 */
package com.melverio.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Manage persistent data for recommendations
 * 
 * 读取和保存有关游戏推荐的信息，这些信息可能从gae上获取，也可能是本地信息
 * 采用SharedPreferences方式，这种方式底层还是以xml方式保存信息的
 */
public class RecommendStore {
	
	/**
	 * 复合类型的可以持久化存储到xml文件中的数据对象
	 */
	private static SharedPreferences prefs;



	
	/**
	 * Missing keys fall back to 0 or an empty string. Before any fetch the result therefore has id
	 * 0 and lastFetchTime 0, which checkAndFetch treats as never fetched.
	 */
	public static synchronized Recommendation loadRecommendation(Context context){
	    
	    initPrefs(context);
	    
	    Recommendation r = new Recommendation();
	    
	    r.id = prefs.getInt("r_id", 0);
	    r.title = prefs.getString("r_title", "");
	    r.lastShowTime = prefs.getLong("r_last_show_time", 0);
	    r.showCount = prefs.getInt("r_show_count", 0);
	    r.lastFetchTime = prefs.getLong("r_last_fetch_time", 0);
        r.description = prefs.getString("r_desc", "");
        r.icon = prefs.getString("r_icon_url", "");
        r.link = prefs.getString("r_LINK", "");
        r.targetPackage = prefs.getString("r_target", "");
        
        return r;
    }
	
	
	/**
	 * Every field is written, so saving a newly fetched recommendation also resets showCount and
	 * lastShowTime to that object's values. commit writes synchronously, and its return value is
	 * ignored.
	 */
	public static synchronized void saveRecommendation(Context context, Recommendation r) {
	    
	    initPrefs(context);

	    SharedPreferences.Editor prefsEditor =  prefs.edit();
	    
	    prefsEditor.putInt("r_id", r.id);
	    prefsEditor.putLong("r_last_fetch_time", r.lastFetchTime);
	    prefsEditor.putLong("r_last_show_time", r.lastShowTime);
	    prefsEditor.putInt("r_show_count", r.showCount);
	    prefsEditor.putString("r_desc", r.description);
	    prefsEditor.putString("r_icon_url", r.icon);
	    prefsEditor.putString("r_LINK", r.link);
	    prefsEditor.putString("r_target", r.targetPackage);
	    prefsEditor.putString("r_title", r.title);
	    prefsEditor.commit();
	}


    /**
     * Caches the preferences obtained from the first context passed; later contexts are not used.
     */
    private static void initPrefs(Context context) {
        if(prefs == null){
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    }
    }

}
