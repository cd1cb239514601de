package com.tordedex.cloud.platform;

import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
    @Override
    public void run() {
        try {
            // A Toast needs a Looper on the calling thread. loop() blocks until the looper quits,
            // which nothing here does, so the thread stays alive.
            Looper.prepare();
            Toast.makeText(PlatformHelper.context, message, Toast.LENGTH_LONG).show();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final String message;

    ToastThread(String Message) {
        message = Message;
    }
}
