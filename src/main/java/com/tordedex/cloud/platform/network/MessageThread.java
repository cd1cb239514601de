package com.tordedex.cloud.platform.network;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.tordedex.cloud.platform.PlatformHelper;

/**
 * A Toast on a non-main thread needs a Looper; loop() keeps this thread running until the toast is
 * hidden.
 */
final class MessageThread extends Thread {
    final String message;
    MessageThread(String _msg)
    {
        message = _msg;
    }

    @Override
    public void run () {
        Looper.prepare();
        Toast toast = Toast.makeText(PlatformHelper.context, message, Toast.LENGTH_LONG);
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
