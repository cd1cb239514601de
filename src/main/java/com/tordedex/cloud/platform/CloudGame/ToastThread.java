package com.tordedex.cloud.platform.CloudGame;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast on the game screen from a background thread.
 */
class ToastThread extends Thread {

    final CustomGameActivity activity;
    final String message;

    ToastThread(CustomGameActivity activity, String text) {
        this.activity = activity;
        this.message = text;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread; loop() then serves it until the toast is hidden.
        Looper.prepare();
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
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
        Looper.loop();
    }
}
