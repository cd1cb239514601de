/*
 * When run, builds an online-list popup tied to the activity and adds it to roomLayout as the last
 * child, so by default it is drawn above its siblings.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.livepopup.OnlineListPopup;

/**
 * 显示在线列表弹窗
 */
final class ShowOnlineListRunnable implements Runnable {
    private final LiveRoomActivity activity;
    ShowOnlineListRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        OnlineListPopup popClass = new OnlineListPopup(activity);
        popClass.setFather(activity);
        activity.roomLayout.bringToFront();
        activity.roomLayout.addView(popClass);
    }
}
