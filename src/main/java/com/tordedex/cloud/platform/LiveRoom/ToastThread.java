/*
 * Thread that prepares its own Looper so that a Toast can be created off the main thread, shows
 * the message through PlatformHelper, and then blocks in the loop until the looper quits.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.os.Looper;
import android.widget.Toast;

import com.tordedex.cloud.platform.PlatformHelper;

class ToastThread extends Thread {
    final LiveRoomActivity context;
    final String message;

    ToastThread(LiveRoomActivity context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Looper.prepare();
        PlatformHelper.showUntilHidden(Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT));
        Looper.loop();
    }
}
