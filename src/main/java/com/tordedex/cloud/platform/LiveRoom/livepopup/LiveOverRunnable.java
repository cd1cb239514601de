package com.tordedex.cloud.platform.LiveRoom.livepopup;

/**
 * Closes the given live-over popup through dismiss when run.
 */
class LiveOverRunnable
    implements Runnable
{

    LiveOverRunnable(LiveOverPopup liveoverpopup)
    {
        this.popup = liveoverpopup;
    }

    public void run()
    {
        this.popup.dismiss();
    }

    final LiveOverPopup popup;
}
