package com.tordedex.cloud.platform.LiveRoom.livepopup;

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
        // here and does not return.
        Looper.prepare();
        Toast.makeText(this.screen.activity, this.message, 1).show();
        Looper.loop();
    }
}
