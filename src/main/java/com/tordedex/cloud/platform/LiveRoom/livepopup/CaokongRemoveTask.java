package com.tordedex.cloud.platform.LiveRoom.livepopup;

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
            // Swaps the icon only for a "caokong" item still showing the active icon. No timers
            // are cleared here, unlike the jinyan and fengmai tasks.
            if(iconitem.actionCode.equals("caokong") && iconitem.iconRes == 2131165285)
            {
                iconitem.iconRes = 2131165383;
                popup.menuAdapter.notifyDataSetChanged();
                break;
            }
            i++;
        } while(true);
    }
}
