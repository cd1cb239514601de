package com.briteto.jyengine.interceptor;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.context.AppContextHolder;
import com.briteto.jyengine.util.SessionPrefs;

import app.common.util.log.AppLogger;

import e.E;
import e.O;

import java.util.HashSet;

public class CookieSaver implements E {
    @Override
    public O a(E.a_2 chain) {
        O originalResponse = chain.a(chain.d());

        if (!originalResponse.c("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet();
            for (String header : originalResponse.c("Set-Cookie")) {
                cookies.add(header);
                AppLogger.debug("....SaveCookiesInterceptor,Set-Cookie");
            }

            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setCookies(cookies);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setBaseUrl(EngineState.gameId);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setChannelToken(EngineState.getInstance().authToken);
        }

        return originalResponse;
    }
}
