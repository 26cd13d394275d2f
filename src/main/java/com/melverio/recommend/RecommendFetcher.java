/*
 * Decides when to show the game recommendation and when to refresh it. checkAndFetch, guarded by
 * the running flag, launches RecommendActivity for a fetched but unshown recommendation and starts
 * a FetchThread when the last fetch is over a day old. That thread calls fetchRecommendation,
 * which sends the stored id and the matching installed packages, parses the JSON reply and stores
 * any result through RecommendStore. A new result starts with showCount 0, so the next check shows
 * it.
 */
package com.melverio.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import com.melverio.activity.AppLinks;
import com.melverio.activity.ListJoiner;

public class RecommendFetcher {

    /**
     * True while a check or a background fetch is in progress; set by checkAndFetch and cleared
     * either there or by FetchThread when it finishes.
     */
    static AtomicBoolean running = new AtomicBoolean();




    
	
	/**
	 * Values are concatenated without encoding; for example, id 3 and packages "a.b;c.d" give the
	 * query id=3&package=a.b;c.d.
	 */
	private static String buildUrl(int id, String packages) {
		return "http://recommend.example/prompt?id=" + id + "&package=" + packages;
	}
	
	/**
	 * True when pack starts with any entry of AppLinks.KNOWN_PACKAGES; an empty list matches
	 * nothing.
	 */
	private static boolean matchesPrefix(String pack){
		for(int i=0; i<AppLinks.KNOWN_PACKAGES.length; i++){
			if(pack.startsWith(AppLinks.KNOWN_PACKAGES[i])){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collects installed package names that start with a known prefix and joins them with ";"; if
	 * none match, ListJoiner receives an empty list.
	 */
	private static String getInstalledPackageList(Context context){
        PackageManager pman = context.getPackageManager();
        
        List<PackageInfo> installedPackages = pman.getInstalledPackages(0);

        ArrayList<String> packs = new ArrayList<String>(10);
        
        for(int i=0; i<installedPackages.size(); i++){
            PackageInfo pinfo = installedPackages.get(i);
            if(matchesPrefix(pinfo.packageName)){
            	packs.add(pinfo.packageName);
            }
        }
        return ListJoiner.join(";", packs);
	}
	
	/**
	 * Network and parsing failures are printed and leave the stored recommendation untouched, so
	 * lastFetchTime stays old and the next check retries.
	 */
	static void fetchRecommendation(Context context, int oldId){
        HttpURLConnection conn = null;
        DataInputStream in = null;
        try {
        	String packages = getInstalledPackageList(context);
            URL url = new URL(buildUrl(oldId, packages));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            
            in = new DataInputStream
            	(new BufferedInputStream(conn.getInputStream()));
            
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            
            byte[] buff = new byte[1024];
		    // read returns -1 only at the end of the stream, so the whole body is collected in
		    // 1024-byte chunks before it is decoded as UTF-8.
		    while(true){
		        int len = in.read(buff, 0, buff.length);
		        if(len < 0){
		            break;
		        }
		        
		        bout.write(buff, 0, len);
		    }
		    
		    String result = bout.toString("UTF-8");
		    
		    Recommendation r = Recommendation.parse(result);
		    // parse returns null when the reply's code is not 0, and then nothing is saved.
		    if(r != null){
		        RecommendStore.saveRecommendation(context, r);
		    }
            
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        closeQuietly(in);
        if(conn != null){
            conn.disconnect();
        }
	}




    /**
     * A null argument is ignored and an IOException from close is swallowed, so cleanup cannot
     * throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null){
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }




    public static void checkAndFetch(Context context) {
        // getAndSet returns the earlier value, so only one caller at a time gets past this check.
        if(running.getAndSet(true)){
            return;
        }
        
        // On a fresh install the store returns lastFetchTime 0, so nothing is shown and the age
        // test below starts a fetch.
        Recommendation recommendation = RecommendStore.loadRecommendation(context);
        
        /* A fetched recommendation is shown once; RecommendActivity counts the show */
        if(recommendation.lastFetchTime > 0 && recommendation.showCount == 0){
            context.startActivity(new Intent(context, RecommendActivity.class));
        }
        
        /* If data is older than 24 hours, fetch in background */
        if(System.currentTimeMillis() - recommendation.lastFetchTime > 24 * 60 * 60 * 1000){    
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int. The flag stays set until
            // the thread clears it at the end of its run.
            new FetchThread(context, recommendation).start();
        } else {
            // No fetch was started, so the flag is released here; otherwise every later check
            // would return early.
            running.set(false);
        }
    }
}
