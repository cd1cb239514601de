package com.briteto.jyengine.interceptor;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.context.AppContextHolder;
import com.briteto.jyengine.util.SessionPrefs;

import app.common.util.log.AppLogger;

import e.E;
import e.L;
import e.O;

import java.util.HashSet;

public class CookieInjector implements E {// 包含cookies数据
    @Override
    public O a(E.a_2 chain) {
        final L.a_2 builder = chain.d().f();
        if (SessionPrefs.getInstance(AppContextHolder.getAppContext()).getChannelToken().equals(EngineState.getInstance().authToken) &&
                SessionPrefs.getInstance(AppContextHolder.getAppContext()).getBaseUrl().equals(EngineState.gameId)) {
            HashSet<String> preferences = (HashSet) SessionPrefs.getInstance(AppContextHolder.getAppContext()).getCookies();
            if (preferences != null) {
                for (String cookie : preferences) {
                    builder.a("Cookie", cookie);
                    AppLogger.debug("...Adding Header Cookie");
                }
            }
        } else {
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setCookies(null);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setBaseUrl(null);
            SessionPrefs.getInstance(AppContextHolder.getAppContext()).setChannelToken(null);
            AppLogger.debug("....reset_cookie");
        }
        return chain.a(builder.a());
    }
}
