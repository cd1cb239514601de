package com.tordedex.cloud.platform;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
    @Override
    public void run() {
        try {
            // A Toast needs a Looper on the calling thread. loop() blocks until the looper quits,
            // which happens once the toast is hidden, so the thread then ends.
            Looper.prepare();
            final Looper looper = Looper.myLooper();
            Toast toast = Toast.makeText(PlatformHelper.context, message, Toast.LENGTH_LONG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                toast.addCallback(new Toast.Callback() {
                    @Override
                    public void onToastHidden() {
                        looper.quitSafely();
                    }
                });
            }
            toast.show();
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
