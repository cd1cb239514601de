/*
 * Posted by VideoWindowsControl.setRoomInfo to write the room name onto the window title on the UI
 * thread.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import com.tordedex.cloud.platform.LiveRoom.RoomInfo;

class TitleUpdater implements Runnable {

    final VideoWindowsControl control;
    final RoomInfo info;

    TitleUpdater(VideoWindowsControl control, RoomInfo info) {
        this.control = control;
        this.info = info;
    }

    @Override
    public void run() {
        control.titleView.setText(info.roomName);
    }
}
