package com.tordedex.cloud.platform.CloudGame;

import android.os.Looper;
import android.widget.Toast;

import com.tordedex.cloud.platform.PlatformHelper;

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
        PlatformHelper.showUntilHidden(Toast.makeText(activity, message, Toast.LENGTH_LONG));
        Looper.loop();
    }
}
