package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.model.VideoQuality;
import com.tencent.liteav.demo.play.utils.TimeFormatter;
import com.tencent.liteav.demo.play.utils.VideoGestureHelper;
import com.tencent.liteav.demo.play.view.GestureProgressLayout;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;
import com.tencent.liteav.demo.play.view.VideoProgressLayout;

import java.util.List;

/**
 * The controller of the player in its window (not full screen): a top bar with back and title, a
 * bottom bar with play/pause, times, the seek bar and the full-screen button, the video's cover
 * until playback begins, and drag gestures for brightness, volume and seeking. The bars hide
 * themselves 5 s after they were shown; a tap toggles them.
 */
public class TCControllerWindow extends RelativeLayout implements ControllerView, View.OnClickListener {

    /** Told of every confirmed single tap on the window. */
    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private static final long HIDE_DELAY_MS = 5000;

    ImageView background;
    Bitmap backgroundBitmap;
    Runnable hideViewRunnable;
    VideoGestureHelper gestureHelper;
    TCPointSeekBar seekBar;
    GestureProgressLayout volumeBrightnessView;
    VideoProgressLayout videoProgressView;
    OnSingleTapListener tapListener = new OnSingleTapListener() {
        @Override
        public void onSingleTap() {
        }
    };
    boolean seeking;
    /** Seconds. */
    long duration;
    /** 1 = on-demand video; 2 and 3 = live and live time-shift, whose seek range is liveDuration. */
    int playType = 1;
    /** Seconds of live stream available to seek in. */
    long liveDuration;

    private ControllerCallback callback;
    private GestureDetector gestureDetector;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private TextView titleView;
    private ImageView playButton;
    private TextView currentText;
    private TextView durationText;
    private boolean showing;
    private int playState;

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
        topLayout = (LinearLayout) findViewById(R.id.superplayer_rl_top);
        bottomLayout = (LinearLayout) findViewById(R.id.superplayer_ll_bottom);
        titleView = (TextView) findViewById(R.id.superplayer_tv_title);
        playButton = (ImageView) findViewById(R.id.superplayer_iv_pause);
        currentText = (TextView) findViewById(R.id.superplayer_tv_current);
        durationText = (TextView) findViewById(R.id.superplayer_tv_duration);
        seekBar = (TCPointSeekBar) findViewById(R.id.superplayer_seekbar_progress);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekListener());
        findViewById(R.id.superplayer_iv_back).setOnClickListener(this);
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(this);
        playButton.setOnClickListener(this);

        hideViewRunnable = new WeakHideTask(this);
        gestureHelper = new VideoGestureHelper(context);
        gestureHelper.setVideoGestureListener(new WindowPlayerListener(this));
        gestureDetector = new GestureDetector(context, new WindowGestureListener(this));
        updatePlayState(SuperPlayerView.STATE_PAUSE);
        show();
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.tapListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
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

    /** SuperPlayerView's play state (STATE_PLAYING, STATE_PAUSE, STATE_LOADING, STATE_END). */
    public void updatePlayState(int state) {
        playState = state;
        playButton.setImageResource(state == SuperPlayerView.STATE_PLAYING
                ? R.drawable.superplayer_ic_pause : R.drawable.superplayer_ic_play);
    }

    /** Position and length in seconds; ignored while the user is seeking. */
    public void updateVideoProgress(long current, long duration) {
        this.duration = duration;
        durationText.setText(TimeFormatter.format(duration));
        if (seeking) {
            return;
        }
        currentText.setText(TimeFormatter.format(current));
        seekBar.setProgress(duration > 0 ? (int) (current * seekBar.getMax() / duration) : 0);
    }

    void togglePlayState() {
        if (callback == null) {
            return;
        }
        if (playState == SuperPlayerView.STATE_PLAYING) {
            callback.onPause();
        } else {
            callback.onPlay();
        }
    }

    void show() {
        showing = true;
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        removeCallbacks(hideViewRunnable);
        postDelayed(hideViewRunnable, HIDE_DELAY_MS);
    }

    @Override
    public void hide() {
        showing = false;
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    void toggle() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    // Seconds of the seek bar position in the video.
    private int positionOf(int progress) {
        return (int) (duration * progress / seekBar.getMax());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seeking) {
            seeking = false;
            if (callback != null) {
                callback.onSeek(positionOf(seekBar.getProgress()));
            }
        }
        return true;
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

    private class SeekListener implements TCPointSeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(TCPointSeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                currentText.setText(TimeFormatter.format(positionOf(progress)));
            }
        }

        @Override
        public void onStartTrackingTouch(TCPointSeekBar bar) {
            seeking = true;
            removeCallbacks(hideViewRunnable);
        }

        @Override
        public void onStopTrackingTouch(TCPointSeekBar bar) {
            seeking = false;
            if (callback != null) {
                callback.onSeek(positionOf(bar.getProgress()));
            }
            postDelayed(hideViewRunnable, HIDE_DELAY_MS);
        }
    }
}
