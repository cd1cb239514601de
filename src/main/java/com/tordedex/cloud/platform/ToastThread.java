package com.tordedex.cloud.platform;

import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
    @Override
    public void run() {
        try {
            // A Toast needs a Looper on the calling thread. loop() blocks until the looper quits,
            // which happens once the toast is hidden, so the thread then ends.
            Looper.prepare();
            PlatformHelper.showUntilHidden(Toast.makeText(PlatformHelper.context, message, Toast.LENGTH_LONG));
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
