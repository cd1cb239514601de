/*
 * Adds stored cookies to each outgoing request, but only while they still belong to the current
 * session. The stored channel token must equal EngineState's authToken, and the stored base URL
 * must equal EngineState.gameId; CookieSaver records both alongside the cookies. On any mismatch
 * all three stored entries are wiped and the request goes out without cookies.
 */
package com.briteto.jyengine.interceptor;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.context.AppContextHolder;
import com.briteto.jyengine.util.SessionPrefs;

import app.common.util.log.AppLogger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import java.util.HashSet;

public class CookieInjector implements Interceptor {// 包含cookies数据
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        // The stored getters default to empty strings, so equals is called on non-null values; a
        // null authToken or gameId never matches and takes the reset branch.
        if (SessionPrefs.getInstance(AppContextHolder.getAppContext()).getChannelToken().equals(EngineState.getInstance().authToken) &&
                SessionPrefs.getInstance(AppContextHolder.getAppContext()).getBaseUrl().equals(EngineState.gameId)) {
            HashSet<String> preferences = (HashSet) SessionPrefs.getInstance(AppContextHolder.getAppContext()).getCookies();
            if (preferences != null) {
                for (String cookie : preferences) {
                    // Each stored cookie becomes its own Cookie header rather than part of one
                    // joined header.
                    builder.addHeader("Cookie", cookie);
                    AppLogger.debug("...Adding Header Cookie");
                }
            }
        } else {
            // Null clears each SharedPreferences entry, so the getters fall back to their defaults
            // until CookieSaver stores new values.
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setCookies(null);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setBaseUrl(null);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setChannelToken(null);
            AppLogger.debug("....reset_cookie");
        }
        return chain.proceed(builder.build());
    }
}
