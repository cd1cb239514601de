/*
 * Timer callback that hands the reset to houseActivity's UI thread, because JinyanRemoveTask
 * changes the menu adapter.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import java.util.TimerTask;

class JinyanTimerTask extends TimerTask 
{
    final InfoCtrlPopup popup;

    JinyanTimerTask(InfoCtrlPopup infoctrlpopup)
    {
        this.popup = infoctrlpopup;
    }

    public void run()
    {
    	popup.houseActivity.runOnUiThread(new JinyanRemoveTask(this));
    }
}
