package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from a background thread.
 */
class ToastThread extends Thread {

    final GameFullScreen screen;
    final String message;

    ToastThread(GameFullScreen fullScreen, String text) {
        this.screen = fullScreen;
        this.message = text;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread. loop() then handles the toast's messages
        // here until the toast is hidden.
        Looper.prepare();
        Toast toast = Toast.makeText(this.screen.activity, this.message, Toast.LENGTH_LONG);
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
