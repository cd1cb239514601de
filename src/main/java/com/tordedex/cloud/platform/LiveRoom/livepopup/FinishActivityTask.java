/*
 * Runnable that finishes the activity of the GameFullScreen reached through the callback's
 * MessageHandler owner.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

class FinishActivityTask implements Runnable {

    final  SwitchSuccessCallback callback;

    FinishActivityTask( SwitchSuccessCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.screen.activity.finish();
    }
}
