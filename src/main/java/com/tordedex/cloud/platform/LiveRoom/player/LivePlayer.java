package com.tordedex.cloud.platform.LiveRoom.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a room's live stream into a TXCloudVideoView (one stream at a time). Used by the room list
 * preview and by the live room screens.
 */
public class LivePlayer implements ITXLivePlayListener {
    private static final String TAG = "LivePlayer";
    private Context context;
    private TXLivePlayer player;
    private TXCloudVideoView view;
    private String url;
    private boolean audioEnabled = true;
    private int volume = 100;

    /** Gives the player its context; needed before the first startPlay. */
    public void init(Context context) {
        this.context = context;
    }

    /** Starts the stream at url in view; a stream already playing is stopped first. */
    public void startPlay(TXCloudVideoView view, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        stopPlay();
        if (context == null) {
            context = view.getContext();
        }
        player = new TXLivePlayer(context);
        player.setPlayerView(view);
        player.setPlayListener(this);
        player.setMute(!audioEnabled);
        player.setVolume(volume);
        this.view = view;
        this.url = url;
        int type = url.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        int result = player.startPlay(url, type);
        if (result != 0) {
            Log.w(TAG, "startPlay " + url + " failed: " + result);
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
            player = null;
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    /** Stops playing and drops the view and context. */
    public void release() {
        stopPlay();
        view = null;
        context = null;
    }

    /** Stream volume 0..100 (the volume mixer's game/stream slider). */
    public void setMode(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        if (player != null) {
            player.setVolume(this.volume);
        }
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (player != null) {
            player.setMute(!enabled);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        Log.i(TAG, "play event " + event + " " + (param != null ? param.getString(TXLiveConstants.EVT_DESCRIPTION) : "") + " " + url);
        // The stream ended or the connection dropped: the player is let go, a new startPlay opens it again.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            stopPlay();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
