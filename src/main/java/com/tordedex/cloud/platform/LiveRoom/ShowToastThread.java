package com.tordedex.cloud.platform.LiveRoom;

import android.os.Looper;
import android.widget.Toast;

import com.tordedex.cloud.platform.PlatformHelper;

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
        PlatformHelper.showUntilHidden(Toast.makeText(activity, message, Toast.LENGTH_SHORT));
        Looper.loop();
    }
}
