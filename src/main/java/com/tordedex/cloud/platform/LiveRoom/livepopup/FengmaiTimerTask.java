/*
 * Timer callback that hands the reset to houseActivity's UI thread, because FengmaiRemoveTask
 * changes the menu adapter.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import java.util.TimerTask;

class FengmaiTimerTask extends TimerTask 
{
    final InfoCtrlPopup popup;

    FengmaiTimerTask(InfoCtrlPopup infoctrlpopup)
    {
        this.popup = infoctrlpopup;
    }

    public void run()
    {
        popup.houseActivity.runOnUiThread(new FengmaiRemoveTask(this));
    }
}
