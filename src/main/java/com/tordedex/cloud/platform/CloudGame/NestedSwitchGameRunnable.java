/*
 * Posted by SwitchGameListener onto the UI thread: reports "SwitchTheGame" through the activity's
 * start callback, then finishes the hosting activity.
 */
package com.tordedex.cloud.platform.CloudGame;

class NestedSwitchGameRunnable implements Runnable {
    NestedSwitchGameRunnable(final SwitchGameListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.outer.activity.callStartCallback("SwitchTheGame");
        listener.outer.activity.activity.finish();
    }

    final SwitchGameListener listener;
}
