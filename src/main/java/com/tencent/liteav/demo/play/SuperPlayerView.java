package com.tencent.liteav.demo.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.liteav.demo.play.controller.ControllerCallback;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.controller.TCControllerVideoOperation;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.tencent.liteav.demo.play.controller.TCNoControllerWindow;
import com.tencent.liteav.demo.play.model.VideoQuality;
import com.tencent.liteav.demo.play.request.PlayInfo;
import com.tencent.liteav.demo.play.request.PlayerEventListener;
import com.tencent.liteav.demo.play.request.VodRequester;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The player module's view: a video surface and the controllers over it. It plays in one of
 * three ways:
 * <ul>
 * <li>{@link #play} / {@link #playWithInfo}: an on-demand video with the window controller, or the
 * full-screen one after the full-screen button (info from a VOD info address: URL, title, cover,
 * renditions, labelled key points).</li>
 * <li>{@link #playTeachVideo}: a teaching video with the key-point overlay. At each key point's
 * time the video pauses and the overlay asks for keys in order or a joystick swipe; once done,
 * playback goes on. At the end it offers replay and going on into the game.</li>
 * <li>{@link #playGameVideo}: a video before a game with only a sound toggle; the game starts when
 * it ends.</li>
 * </ul>
 * The host hears of leaving, going into the game and full-screen changes through
 * {@link PlayerViewListener}.
 */
public class SuperPlayerView extends RelativeLayout implements ControllerCallback, ITXVodPlayListener {

    private static final String TAG = "SuperPlayerView";

    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_END = 4;

    private static final int MODE_VOD = 0;
    private static final int MODE_TEACH = 1;
    private static final int MODE_GAME_VIDEO = 2;

    /** The sound is off for every player (the small window's toggle); kept across videos. */
    public static boolean voiceOff = false;

    /** What the host is told. */
    public interface PlayerViewListener {
        void onFullScreenChanged(boolean fullScreen);

        /** The user leaves the video (back, or quitting the teaching video). */
        void onLeave();

        /** The user goes on from the video into the game. */
        void onGoGame();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView videoView;
    private TCControllerWindow windowController;
    private TCControllerFullScreen fullScreenController;
    private TCNoControllerWindow noControllerWindow;
    private TCControllerVideoOperation operation;
    private TXVodPlayer player;
    private PlayerViewListener listener;

    private int mode = MODE_VOD;
    private boolean fullScreen;
    private int playState = STATE_PAUSE;
    private String url;
    /** The last whole second handed to the key-point overlay. */
    private int lastSecond = -1;
    private int durationSeconds;
    /** Position to go back to once a new rendition has begun, or -1. */
    private int pendingSeek = -1;

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_view, this);
        videoView = (TXCloudVideoView) findViewById(R.id.superplayer_cloud_video_view);
        windowController = (TCControllerWindow) findViewById(R.id.superplayer_controller_small);
        fullScreenController = (TCControllerFullScreen) findViewById(R.id.superplayer_controller_large);
        noControllerWindow = (TCNoControllerWindow) findViewById(R.id.superplayer_no_controller_small);
        operation = (TCControllerVideoOperation) findViewById(R.id.superplayer_controller_operation);

        windowController.setCallback(this);
        fullScreenController.setCallback(this);
        noControllerWindow.setCallback(this);
        noControllerWindow.setContext(context);
        noControllerWindow.setFather(this);
        operation.setContext(context);
        operation.setFather(this);
        operation.setCallback(new OperationCallback());

        player = new TXVodPlayer(context);
        player.setPlayerView(videoView);
        player.setVodListener(this);
        showControllers();
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        this.listener = listener;
    }

    /** Plays an on-demand video with the window controller. */
    public void play(String url, String title) {
        mode = MODE_VOD;
        windowController.setTitle(title);
        fullScreenController.setTitle(title);
        start(url);
    }

    /** Asks infoUrl for the video's play info (see VodRequester), then plays it. */
    public void playWithInfo(String infoUrl) {
        new VodRequester(infoUrl).request(new PlayerEventListener() {
            @Override
            public void onSuccess(VodRequester requester, PlayInfo info) {
                windowController.setVideoQualityList(info.qualities);
                fullScreenController.setVideoQualityList(info.qualities);
                fullScreenController.setKeyList(info.keyLabels);
                play(info.url, info.title);
                loadCover(info.coverUrl);
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "play info: " + code + " " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Plays a teaching video. videoInfo is the key points' JSON array (ShowTime in whole seconds,
     * KeyOrder, PointList, Image), as TCControllerVideoOperation reads it.
     */
    public void playTeachVideo(String url, String videoInfo) {
        mode = MODE_TEACH;
        operation.hide();
        operation.setVideoInfo(videoInfo);
        start(url);
    }

    /** Plays the video shown before a game: only the sound toggle; its end starts the game. */
    public void playGameVideo(String url) {
        mode = MODE_GAME_VIDEO;
        start(url);
    }

    /** Stops playback for good (the host is closing). */
    public void release() {
        player.stopPlay(true);
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void start(String url) {
        this.url = url;
        lastSecond = -1;
        durationSeconds = 0;
        showControllers();
        player.setMute(voiceOff);
        int result = player.startPlay(url);
        if (result != 0) {
            Log.e(TAG, "startPlay " + url + " -> " + result);
            pendingSeek = -1;
            updateState(STATE_PAUSE);
            return;
        }
        updateState(STATE_LOADING);
    }

    private void showControllers() {
        windowController.setVisibility(mode == MODE_VOD && !fullScreen ? VISIBLE : GONE);
        fullScreenController.setVisibility(mode == MODE_VOD && fullScreen ? VISIBLE : GONE);
        operation.setVisibility(mode == MODE_TEACH ? VISIBLE : GONE);
        noControllerWindow.setVisibility(mode == MODE_GAME_VIDEO ? VISIBLE : GONE);
    }

    // Tells the controllers of the mode in use.
    private void updateState(int state) {
        playState = state;
        switch (mode) {
            case MODE_TEACH:
                operation.onStateChanged(state);
                break;
            case MODE_GAME_VIDEO:
                noControllerWindow.onStateChanged(state);
                break;
            default:
                windowController.updatePlayState(state);
                fullScreenController.updatePlayState(state);
                break;
        }
    }

    private void loadCover(final String coverUrl) {
        if (coverUrl == null || coverUrl.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(coverUrl).openConnection();
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            windowController.setBackground(bitmap);
                            fullScreenController.setBackground(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Leaves the video and goes on into the game. */
    public void goGame() {
        player.stopPlay(true);
        if (listener != null) {
            listener.onGoGame();
        }
    }

    /** Closes the go-to-game prompt; the ended video stays with its replay button. */
    public void closeGoGame() {
        operation.findViewById(R.id.go_game_layout).setVisibility(GONE);
    }

    // ----- player events -----

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                windowController.hideBackground();
                if (pendingSeek >= 0) {
                    player.seek(pendingSeek);
                    pendingSeek = -1;
                }
                updateState(STATE_PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                onProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000,
                        param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                updateState(STATE_END);
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                Log.e(TAG, "play error: " + param.getString(TXLiveConstants.EVT_DESCRIPTION));
                Toast.makeText(getContext(), R.string.superplayer_play_failed, Toast.LENGTH_SHORT).show();
                updateState(STATE_PAUSE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle status) {
    }

    private void onProgress(int seconds, int duration) {
        durationSeconds = duration;
        if (mode == MODE_VOD) {
            windowController.updateVideoProgress(seconds, duration);
            fullScreenController.updateVideoProgress(seconds, duration);
        } else if (mode == MODE_TEACH) {
            // Every whole second passed is handed on, so no key point's time is skipped between
            // two ticks; a key point pauses playback and stops the rest.
            while (lastSecond < seconds && playState == STATE_PLAYING) {
                lastSecond++;
                operation.onTimeUpdate(String.valueOf(lastSecond));
            }
        }
    }

    // ----- ControllerCallback of the window, full-screen and sound-only controllers -----

    @Override
    public void onBack() {
        if (fullScreen) {
            onFullScreenChanged(false);
        } else if (listener != null) {
            player.stopPlay(true);
            listener.onLeave();
        }
    }

    @Override
    public void onReplay() {
        lastSecond = -1;
        start(url);
    }

    @Override
    public void onPlay() {
        if (playState == STATE_END) {
            onReplay();
            return;
        }
        player.resume();
        updateState(STATE_PLAYING);
    }

    @Override
    public void onPause() {
        player.pause();
        updateState(STATE_PAUSE);
    }

    @Override
    public void onVoiceOff() {
        voiceOff = !voiceOff;
        player.setMute(voiceOff);
        noControllerWindow.setVoiceOff(voiceOff);
    }

    @Override
    public void onSeek(int position) {
        player.seek(position);
        lastSecond = position - 1;
    }

    @Override
    public void onProgressChanged(float percent) {
        onSeek((int) (percent * durationSeconds));
    }

    @Override
    public void onVolumeChanged(int position) {
        // The gesture helper has already set the music volume.
    }

    @Override
    public void onBrightnessChanged(int position) {
        // The gesture helper has already set the window brightness.
    }

    @Override
    public void onTouchPosition(int seekTime, int duration) {
    }

    @Override
    public void onPlayToggle(boolean bShow) {
    }

    @Override
    public void onQualityChanged(VideoQuality videoQuality) {
        // The new rendition starts where the old one was.
        pendingSeek = (int) player.getCurrentPlaybackTime();
        start(videoQuality.url);
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        fullScreen = isFullScreen;
        showControllers();
        if (isFullScreen) {
            fullScreenController.show();
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(isFullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (listener != null) {
            listener.onFullScreenChanged(isFullScreen);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * The key-point overlay's callback: a key point reached pauses, completing it plays on, and
     * its quit and go-game dialogs send onBrightnessChanged(2) for "leave the teaching video".
     */
    private class OperationCallback implements ControllerCallback {
        @Override
        public void onBack() {
            SuperPlayerView.this.onPause();
        }

        @Override
        public void onComplete() {
            operation.hide();
            SuperPlayerView.this.onPlay();
        }

        @Override
        public void onReplay() {
            // Replaying answers the go-to-game prompt too.
            closeGoGame();
            SuperPlayerView.this.onReplay();
        }

        @Override
        public void onBrightnessChanged(int position) {
            player.stopPlay(true);
            if (listener != null) {
                listener.onLeave();
            }
        }

        @Override
        public void onPlay() {
            SuperPlayerView.this.onPlay();
        }

        @Override
        public void onPause() {
            SuperPlayerView.this.onPause();
        }

        @Override
        public void onVoiceOff() {
            SuperPlayerView.this.onVoiceOff();
        }

        @Override
        public void onSeek(int position) {
            SuperPlayerView.this.onSeek(position);
        }

        @Override
        public void onProgressChanged(float percent) {
            SuperPlayerView.this.onProgressChanged(percent);
        }

        @Override
        public void onVolumeChanged(int position) {
        }

        @Override
        public void onTouchPosition(int seekTime, int duration) {
        }

        @Override
        public void onPlayToggle(boolean bShow) {
        }

        @Override
        public void onQualityChanged(VideoQuality videoQuality) {
        }

        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
        }
    }
}
