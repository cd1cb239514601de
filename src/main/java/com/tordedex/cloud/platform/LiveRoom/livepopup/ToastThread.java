package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.os.Looper;
import android.widget.Toast;

import com.tordedex.cloud.platform.PlatformHelper;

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
        PlatformHelper.showUntilHidden(Toast.makeText(this.screen.activity, this.message, Toast.LENGTH_LONG));
        Looper.loop();
    }
}
