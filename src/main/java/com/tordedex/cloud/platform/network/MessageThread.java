package com.tordedex.cloud.platform.network;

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
        PlatformHelper.showUntilHidden(Toast.makeText(PlatformHelper.context, message, Toast.LENGTH_LONG));
        Looper.loop();
    }
}
