/*
 * UI-thread step posted by JinyanTimerTask. It finds the first "jinyan" menu item still showing
 * btn_quxiaojinyan, puts back btn_jinyan, clears forbiddenSpeechTime, cancels and drops both
 * speechTimer and speechTimerTask, and refreshes the adapter. Nulling the references after cancel
 * lets later null checks see that no timer is pending. With no matching item, nothing is reset.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import com.tordedex.cloud.platform.R;

class JinyanRemoveTask implements Runnable 
{
    final JinyanTimerTask timerTask;

    JinyanRemoveTask(JinyanTimerTask jinyantimertask)
    {
        this.timerTask = jinyantimertask;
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
            if(iconitem.actionCode.equals("jinyan") && iconitem.iconRes == R.drawable.btn_quxiaojinyan)
            {
                iconitem.iconRes = R.drawable.btn_jinyan;
                timerTask.popup.forbiddenSpeechTime = 0;
                if(timerTask.popup.speechTimer != null)
                {
                    timerTask.popup.speechTimer.cancel();
                    timerTask.popup.speechTimer = null;
                }
                if(timerTask.popup.speechTimerTask != null)
                {
                    timerTask.popup.speechTimerTask.cancel();
                    timerTask.popup.speechTimerTask = null;
                }
                timerTask.popup.menuAdapter.notifyDataSetChanged();
                break;
            }
            i++;
        } while(true);
    }
}
