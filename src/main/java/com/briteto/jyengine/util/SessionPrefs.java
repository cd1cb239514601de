/*
 * Stores the session's cookies, channel token and base URL in a private SharedPreferences file,
 * through one lazily created shared instance. Each setter commits at once, so the value is on disk
 * when it returns. Passing null removes the entry, after which the getters fall back to null for
 * the cookies and an empty string for the other two.
 */
package com.briteto.jyengine.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public  class SessionPrefs {
     public static String PREFS_NAME = "jingyun";

     public SharedPreferences prefs;
     public SharedPreferences.Editor editor;
     public static SessionPrefs instance = null;


     public SessionPrefs(Context context) {
         prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
         editor = prefs.edit();
     }

    /**
     * The context is used only on the first call; later calls return that same instance whatever
     * context they pass.
     */
    public static SessionPrefs getInstance(Context context){
         if(null==instance){
             instance=new SessionPrefs(context);
         }
         return instance;
    }

    public void setChannelToken(String channelToken) {
        editor.putString("channel_token", channelToken);
        editor.commit();
    }

    public Set<String> getCookies() {
        return prefs.getStringSet("cookies", null);
    }

    public String getChannelToken() {
        return prefs.getString("channel_token", "");
    }

    public void setCookies(HashSet<String> cookies) {
        editor.putStringSet("cookies", cookies);
        editor.commit();
    }

    public void setBaseUrl(String url) {
        editor.putString("base_url", url);
        editor.commit();
    }

    public String getBaseUrl() {
        return prefs.getString("base_url", "");
    }


}
