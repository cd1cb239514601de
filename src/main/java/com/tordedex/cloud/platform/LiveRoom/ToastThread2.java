package com.tordedex.cloud.platform.LiveRoom;

import android.os.Looper;
import android.widget.Toast;

import com.tordedex.cloud.platform.PlatformHelper;

// Simple worker thread that posts a Toast on a fresh Looper
class ToastThread2 extends Thread {
    final AudienceActivity activity;
    final String message;

    ToastThread2(AudienceActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    // Show the toast, then block the thread on the loop so it stays alive until the toast is hidden
    @Override
    public void run() {
        Looper.prepare();
        PlatformHelper.showUntilHidden(Toast.makeText(activity, message, Toast.LENGTH_SHORT));
        // loop() blocks until the Looper quits when the toast is hidden.
        Looper.loop();
    }
}
