/*
 * Finds the first "caokong" menu item still showing bnt_shouhuicaokong, switches it to
 * btn_zhuanyicaokong and refreshes the adapter. Only that one item changes, and with no match
 * nothing happens, not even an adapter refresh.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import com.tordedex.cloud.platform.R;

class CaokongRemoveTask implements Runnable {
    final InfoCtrlPopup popup;

    CaokongRemoveTask(InfoCtrlPopup infoctrlpopup)
    {
        this.popup = infoctrlpopup;
    }

    public void run()
    {
        int i = 0;
        do
        {
            if(i >= popup.menuItems.size())
            {
                break;
            }
            IconItem iconitem = (IconItem)popup.menuItems.get(i);
            if(iconitem.actionCode.equals("caokong") && iconitem.iconRes == R.drawable.bnt_shouhuicaokong)
            {
                iconitem.iconRes = R.drawable.btn_zhuanyicaokong;
                popup.menuAdapter.notifyDataSetChanged();
                break;
            }
            i++;
        } while(true);
    }
}
