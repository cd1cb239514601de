/*
 * UI-thread step posted by FengmaiTimerTask. It finds the first "fengmai" menu item still showing
 * btn_quxiaofengmai, puts back btn_fengmai, clears closeMicTime, cancels and drops both micTimer
 * and micTimerTask, and refreshes the adapter. Nulling the references after cancel lets later null
 * checks see that no timer is pending. With no matching item, nothing is reset.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import com.tordedex.cloud.platform.R;

class FengmaiRemoveTask implements Runnable {
    final FengmaiTimerTask timerTask;

    FengmaiRemoveTask(FengmaiTimerTask fengmaitimertask)
    {
        this.timerTask = fengmaitimertask;
    }

    public void run()
    {
        int i = 0;
        do
        {
            if(i >= timerTask.popup.menuItems.size())
            {
                break;
            }
            IconItem iconitem = (IconItem)timerTask.popup.menuItems.get(i);
            if(iconitem.actionCode.equals("fengmai") && iconitem.iconRes == R.drawable.btn_quxiaofengmai)
            {
                iconitem.iconRes = R.drawable.btn_fengmai;
                timerTask.popup.closeMicTime = 0;
                if(timerTask.popup.micTimer != null)
                {
                    timerTask.popup.micTimer.cancel();
                    timerTask.popup.micTimer = null;
                }
                if(timerTask.popup.micTimerTask != null)
                {
                    timerTask.popup.micTimerTask.cancel();
                    timerTask.popup.micTimerTask = null;
                }
                timerTask.popup.menuAdapter.notifyDataSetChanged();
                break;
            }
            i++;
        } while(true);
    }
}
