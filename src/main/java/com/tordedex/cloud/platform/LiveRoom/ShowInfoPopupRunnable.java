/*
 * Runnable that shows an InfoCtrlPopup for one user on HouseActivity. It builds the popup from the
 * captured seat index, name, avatar, id and flags, and wires the activity as its father and click
 * receiver. It then adds the popup on top of roomLayout and stores it in infoPopup.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.livepopup.InfoCtrlPopup;

class ShowInfoPopupRunnable implements Runnable {
    final HouseActivity activity;
    final int seatIndex;
    final String userName;
    final String avatar;
    final String userId;
    final boolean newMicUser;
    final boolean control;

    ShowInfoPopupRunnable(HouseActivity activity, int seatIndex, String userName, String avatar, String userId, boolean newMicUser, boolean control) {
        this.activity = activity;
        this.seatIndex = seatIndex;
        this.userName = userName;
        this.avatar = avatar;
        this.userId = userId;
        this.newMicUser = newMicUser;
        this.control = control;
    }

    // Pop the info/control popup, but only if none is already being shown
    @Override
    public void run() {
        HouseActivity activity = this.activity;
        // While infoPopup is non-null, every later run does nothing, so only one popup is added
        // until that field is cleared.
        if (activity.infoPopup == null) {
            InfoCtrlPopup popup;
            // The second argument is true for any seatIndex other than -1: index 0 gives true and
            // -1 gives false. The sixth argument is always an empty string.
            InfoCtrlPopup shownPopup = popup = new InfoCtrlPopup(
                    activity,
                    seatIndex != -1,
                    userName,
                    avatar,
                    userId,
                    "",
                    newMicUser,
                    control
            );
            shownPopup.setFather(activity);
            shownPopup.setPopupOnClickBack(activity);
            activity.roomLayout.bringToFront();
            activity.roomLayout.addView(shownPopup);
            activity.infoPopup = shownPopup;
        }
    }
}
