package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.livepopup.InfoCtrlPopup;

class ShowInfoPopupRunnable implements Runnable {
    final HouseActivity activity;
    final int seatIndex;
    final String userId;
    final String userName;
    final String avatar;
    final boolean controllable;
    final boolean closable;

    ShowInfoPopupRunnable(HouseActivity activity, int seatIndex, String userId, String userName, String avatar, boolean controllable, boolean closable) {
        this.activity = activity;
        this.seatIndex = seatIndex;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.controllable = controllable;
        this.closable = closable;
    }

    // Pop the info/control popup, but only if none is already being shown
    @Override
    public void run() {
        HouseActivity activity = this.activity;
        // infoPopup acts as the guard. Until it is set back to null, later requests show nothing.
        if (activity.infoPopup == null) {
            InfoCtrlPopup popup;
            // A seatIndex of -1 passes false as the second argument. Any other index passes true.
            InfoCtrlPopup shownPopup = popup = new InfoCtrlPopup(
                    activity,
                    seatIndex != -1,
                    userId,
                    userName,
                    avatar,
                    "",
                    controllable,
                    closable
            );
            shownPopup.setFather(activity);
            shownPopup.setPopupOnClickBack(activity);
            // roomLayout is raised before the popup is added, so the popup is drawn above the
            // other views.
            activity.roomLayout.bringToFront();
            activity.roomLayout.addView(shownPopup);
            activity.infoPopup = shownPopup;
        }
    }
}
