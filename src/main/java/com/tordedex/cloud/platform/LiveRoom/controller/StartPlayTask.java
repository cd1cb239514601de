/*
 * Starts playback of the given URL on the full-screen video view, hiding cover and mask first.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.RoomState;

class StartPlayTask implements Runnable {

    final LiveControllerFullScreen screen;
    final String url;

    StartPlayTask(LiveControllerFullScreen screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public void run() {
        // When the room's liveState is not 1 or no player exists, nothing happens and the cover
        // stays.
        if (RoomState.room.liveState ==1 && screen.player != null) {
            screen.coverImage.setVisibility(View.GONE);
            screen.coverMask.setVisibility(View.GONE);
            screen.player.startPlay(screen.videoView, url);
        }
    }
}
