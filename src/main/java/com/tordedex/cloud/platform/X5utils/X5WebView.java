/*
 * A WebView whose settings are all applied once in its constructor, before any page can be loaded;
 * nothing else is overridden.
 */
package com.tordedex.cloud.platform.X5utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The browser's WebView, set up for H5 pages: JavaScript, DOM storage, file access, wide viewport
 * and zoom.
 */
public class X5WebView extends WebView {

    /**
     * Silences the lint warning that enabling JavaScript below would raise.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, pages first appear zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // Audio and video may start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
