/*
 * Download listener for the browser's web view that, on each download request, opens a yes/no
 * dialog whose two buttons and cancel action are wired to the three listener classes.
 */
package com.tordedex.cloud.platform.X5utils;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final BrowserActivity activity;
    DownloadStartListener(BrowserActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onDownloadStart(String url, String s, String s1, String s2, long l)
    {
        // None of the arguments are read; the dialog alone decides what the user sees.
        new AlertDialog.Builder(activity).setTitle("allow to download？")
                .setPositiveButton("yes", new DownloadAcceptListener(this))
                .setNegativeButton("no", new DownloadRefuseListener(this))
                .setOnCancelListener(new DownloadCancelListener(this)).show() ;
    }
}
