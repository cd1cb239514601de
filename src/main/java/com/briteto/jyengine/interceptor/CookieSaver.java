/*
 * Passes each request on, then stores any Set-Cookie headers of the response together with the
 * current gameId and authToken, which CookieInjector compares before replaying the cookies.
 * Responses without Set-Cookie leave the stored cookies as they were.
 */
package com.briteto.jyengine.interceptor;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.context.AppContextHolder;
import com.briteto.jyengine.util.SessionPrefs;

import app.common.util.log.AppLogger;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

import java.util.HashSet;

public class CookieSaver implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // A set collapses identical repeated headers, and the new set replaces the stored one
            // instead of merging with it.
            HashSet<String> cookies = new HashSet();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
                AppLogger.debug("....SaveCookiesInterceptor,Set-Cookie");
            }

            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setCookies(cookies);
            // These two values bind the saved cookies to the present game and token.
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setBaseUrl(EngineState.gameId);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setChannelToken(EngineState.getInstance().authToken);
        }

        return originalResponse;
    }
}
