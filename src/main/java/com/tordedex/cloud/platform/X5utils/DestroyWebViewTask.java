/*
 * Runnable that, after a one-second sleep, destroys the static web view held by BrowserActivity if
 * one is still set.
 */
package com.tordedex.cloud.platform.X5utils;

class DestroyWebViewTask implements Runnable {
    final BrowserActivity activity;
    DestroyWebViewTask(BrowserActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            if (BrowserActivity.webView != null) {
                BrowserActivity.webView.destroy();
                // Clearing the static field means a later run finds null and does not destroy it
                // twice.
                BrowserActivity.webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
