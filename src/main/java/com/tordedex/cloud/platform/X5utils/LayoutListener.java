/*
 * Global layout listener that calls BrowserActivity.adjustForKeyboard on every layout pass of the
 * observed view tree.
 */
package com.tordedex.cloud.platform.X5utils;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowserActivity activity;
    LayoutListener(BrowserActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.adjustForKeyboard();
    }
}
