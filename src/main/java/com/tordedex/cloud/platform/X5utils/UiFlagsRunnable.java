/*
 * Applies the bar styling chosen by BrowserActivity.setTitleBarState on the UI thread. Below API
 * 23 only the window flag is added. From API 23, mode 0 and every other mode each get their own
 * system UI visibility value and status bar color. navBarHidden hides the in-layout status bar
 * spacer; otherwise titleHidden decides whether the spacer is shown. The static activity,
 * statusBar and flags are read when the runnable runs, not when it is created.
 */
package com.tordedex.cloud.platform.X5utils;

import android.os.Build;
import android.view.View;

import com.tordedex.cloud.platform.PlatformHelper;

final class UiFlagsRunnable implements Runnable {
    final int mode;

    UiFlagsRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        BrowserActivity.activity.getWindow().addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= 23) {
            // This color is reset on PlatformHelper.mainActivity's window, while the colors below
            // are set on the browser activity's window.
            PlatformHelper.mainActivity.getWindow().setStatusBarColor(0);
            if (this.mode == 0) {
                if (BrowserActivity.navBarHidden) {
                    BrowserActivity.activity.getWindow().getDecorView().setSystemUiVisibility(5904);
                    if (BrowserActivity.statusBar != null) {
                        BrowserActivity.statusBar.setVisibility(View.GONE);
                    }
                } else {
                    BrowserActivity.activity.getWindow().getDecorView().setSystemUiVisibility(5904);
                    if (!BrowserActivity.titleHidden) {
                        BrowserActivity.activity.getWindow().setStatusBarColor(-16777216);
                        if (BrowserActivity.statusBar != null) {
                            BrowserActivity.statusBar.setVisibility(View.VISIBLE);
                        }
                    } else if (BrowserActivity.statusBar != null) {
                        BrowserActivity.statusBar.setVisibility(View.GONE);
                    }
                }
            } else if (BrowserActivity.navBarHidden) {
                BrowserActivity.activity.getWindow().getDecorView().setSystemUiVisibility(14096);
                if (BrowserActivity.statusBar != null) {
                    BrowserActivity.statusBar.setVisibility(View.GONE);
                }
            } else {
                BrowserActivity.activity.getWindow().getDecorView().setSystemUiVisibility(14096);
                if (!BrowserActivity.titleHidden) {
                    BrowserActivity.activity.getWindow().setStatusBarColor(-1);
                    if (BrowserActivity.statusBar != null) {
                        BrowserActivity.statusBar.setVisibility(View.VISIBLE);
                    }
                } else if (BrowserActivity.statusBar != null) {
                    BrowserActivity.statusBar.setVisibility(View.GONE);
                }
            }

            // Runs for every mode from API 23, after the status bar branch.
            BrowserActivity.activity.getWindow().setNavigationBarColor(-1);
        }

    }
}
