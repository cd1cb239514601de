package com.tordedex.cloud.platform.LiveRoom;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

// Used from background threads where Toast.makeText is not allowed
class ShowToastThread extends Thread {
    final HouseActivity activity;
    final String message;

    ShowToastThread(HouseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    // Standard "toast needs a Looper" pattern: prepare the Looper, show the
    // toast, then loop so the Looper stays alive while the Toast is shown.
    @Override
    public void run() {
        // Each toast gets its own thread and Looper.
        Looper.prepare();
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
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
