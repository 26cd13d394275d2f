/*
 * Static helpers that read and write a few values in the app's default SharedPreferences: progress
 * as an int under the key "process" (default 0), a music flag (default true), and longs under
 * caller-chosen keys (default 0). Every method first calls ensurePrefs, which caches the
 * preferences obtained from the first context it receives.
 */
package com.norvero.irunner.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 配置文件操作接口。
 */
public class PrefStore {
    /**
     * Once set, this is shared by all calls, and later contexts are not used to reload it.
     */
    private static SharedPreferences prefs;

    public static int getProgress(final Context context) {
        ensurePrefs(context);
        return prefs.getInt("process", 0);
    }

    public static long getLong(final Context context, final String which) {
        ensurePrefs(context);
        return prefs.getLong(which, 0);
    }

    public static void setProgress(final Context context, final int progress) {
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("process", progress);
        // commit writes synchronously, and its boolean result is ignored here and in the other
        // setters.
        editor.commit();
    }

    public static void putLong(final Context context, final String which, final long value) {
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(which, value);
        editor.commit();
    }

    public static void setMusic(final Context context, final boolean value) {
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("music", value);
        editor.commit();
    }

    public static boolean isMusic(final Context context) {
        ensurePrefs(context);
        return prefs.getBoolean("music", true);
    }

    private static void ensurePrefs(final Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }
}
