package com.tordedex.cloud.platform.LiveRoom;

import android.os.Looper;
import android.widget.Toast;

// Simple worker thread that posts a Toast on a fresh Looper
class ToastThread2 extends Thread {
    final AudienceActivity activity;
    final String message;

    ToastThread2(AudienceActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    // Show the toast, then block the thread on the loop so it stays alive
    @Override
    public void run() {
        Looper.prepare();
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, message, 0).show();
        // loop() blocks until the Looper quits, so this thread keeps running.
        Looper.loop();
    }
}
