package com.tordedex.cloud.platform.LiveRoom;

import android.os.Build;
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

    // Show the toast, then block the thread on the loop so it stays alive until the toast is hidden
    @Override
    public void run() {
        Looper.prepare();
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Looper looper = Looper.myLooper();
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    looper.quitSafely();
                }
            });
        }
        toast.show();
        // loop() blocks until the Looper quits when the toast is hidden.
        Looper.loop();
    }
}
