/*
 * Runnable that restores the first activity recorded by ActivityStackManager when it is run.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import com.tordedex.cloud.platform.utils.ActivityStackManager;

class GiftPopupUpdater implements Runnable {
    final GiftPopup popup;

    GiftPopupUpdater(GiftPopup popup)
    {
        this.popup = popup;
    }

    public void run()
    {
        ActivityStackManager.restoreFirstActivity();
    }
}
