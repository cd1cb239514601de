/*
 * Runnable that calls the page's callJS function with a name and an argument. It escapes both,
 * builds a javascript: URL from them and loads it on the given web view.
 */
package com.tordedex.cloud.platform.X5utils;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

final class JsCallbackRunnable implements Runnable {
    final String callName;
    final String callArg;
    final WebView webView;
    JsCallbackRunnable(WebView _view,String _name,String _arg){
        webView = _view;
        callName = _name;
        callArg = _arg;
    }

    @Override
    public void run() {
        System.out.println("backH5111");
        String script = "javascript:callJS('"+ escapeJs(callName) +"','"+ escapeJs(callArg) + "')";
        // The script is handed to the JSHookAop hook and then loaded on the web view itself.
        JSHookAop.loadUrl(webView, script);
        webView.loadUrl(script);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the ones added for quotes and newlines are not doubled;
        // for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
