package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.model.VideoQuality;
import com.tencent.liteav.demo.play.utils.VideoGestureHelper;
import com.tencent.liteav.demo.play.view.GestureProgressLayout;
import com.tencent.liteav.demo.play.view.VideoProgressLayout;

import java.util.List;

/**
 * The controller of the player in its window (not full screen): a top bar with back and title, a
 * bottom bar with play/pause, times, the seek bar and the full-screen button, the video's cover
 * until playback begins, and drag gestures for brightness, volume and seeking. The bars hide
 * themselves 5 s after they were shown; a tap toggles them.
 */
public class TCControllerWindow extends TCControllerBase {

    /** Told of every confirmed single tap on the window. */
    public interface OnSingleTapListener {
        void onSingleTap();
    }

    ImageView background;
    Bitmap backgroundBitmap;
    VideoGestureHelper gestureHelper;
    GestureProgressLayout volumeBrightnessView;
    VideoProgressLayout videoProgressView;
    OnSingleTapListener tapListener = new OnSingleTapListener() {
        @Override
        public void onSingleTap() {
        }
    };
    /** Seconds of live stream available to seek in. */
    long liveDuration;

    public TCControllerWindow(Context context) {
        super(context);
        init(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_controller_window, this);
        background = (ImageView) findViewById(R.id.superplayer_small_iv_background);
        volumeBrightnessView = (GestureProgressLayout) findViewById(R.id.superplayer_gesture_progress);
        videoProgressView = (VideoProgressLayout) findViewById(R.id.superplayer_video_progress_layout);
        bindBars(new WindowGestureListener(this));
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(this);

        gestureHelper = new VideoGestureHelper(context);
        gestureHelper.setVideoGestureListener(new WindowPlayerListener(this));
        updatePlayState(SuperPlayerView.STATE_PAUSE);
        show();
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.tapListener = listener;
    }

    /** The cover shown until playback begins; set on the UI thread. */
    public void setBackground(Bitmap bitmap) {
        post(new SetCoverRunnable(this, bitmap));
    }

    /** Fades the cover out, once the video shows. */
    public void hideBackground() {
        post(new FadeOutRunnable(this));
    }

    void setBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    public void setVideoQualityList(List<VideoQuality> videoQualityList) {
        // The window offers no choice of quality; the full-screen controller does.
    }

    /** Position and length in seconds; ignored while the user is seeking. */
    public void updateVideoProgress(long current, long duration) {
        this.duration = duration;
        showProgress(current);
    }

    void show() {
        showing = true;
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    @Override
    public void hide() {
        showing = false;
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.superplayer_iv_pause) {
            togglePlayState();
        } else if (id == R.id.superplayer_iv_fullscreen) {
            if (callback != null) {
                callback.onFullScreenChanged(true);
            }
        } else if (id == R.id.superplayer_iv_back) {
            if (callback != null) {
                callback.onBack();
            }
        }
    }
}
