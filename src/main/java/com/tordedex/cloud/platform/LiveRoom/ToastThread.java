package com.tordedex.cloud.platform.LiveRoom;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
    final LiveRoomActivity context;
    final String message;

    ToastThread(LiveRoomActivity context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // A Toast needs a Looper on the calling thread. loop() then blocks this thread and returns
        // only if the looper is quit.
        Looper.prepare();
        Toast toast = Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT);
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
