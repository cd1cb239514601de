/*
 * Shared base for the window and full-screen controllers. bindBars must run after the subclass has
 * inflated its layout: it finds the bars' views, sets the seek bar to a 0–100 scale and wires
 * back, play/pause and the drag listener. SuperPlayerView pushes state in through updatePlayState
 * and showProgress, and user actions go out through the ControllerCallback as play, pause and seek
 * requests. The seeking flag is shared by the drag listener, the touch handler and showProgress,
 * so that playback progress does not move the bar while the finger is on it and each drag sends a
 * single seek.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.utils.TimeFormatter;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;

/**
 * What the window and full-screen controllers share: the top bar's title and back button, the
 * bottom bar's play/pause, times and seek bar, the bars hiding themselves 5 s after they were
 * shown, a tap toggling them, and a drag's seek sent when the finger lifts.
 */
abstract class TCControllerBase extends RelativeLayout implements ControllerView, View.OnClickListener {

    /**
     * Delay after a drag ends before hideRunnable is posted again.
     */
    static final long HIDE_DELAY_MS = 5000;

    TCPointSeekBar seekBar;
    Runnable hideRunnable;
    ControllerCallback callback;
    /**
     * True from the start of a drag until it ends; while set, showProgress leaves the bar and the
     * time text alone.
     */
    boolean seeking;
    /** Seconds. */
    long duration;
    /** 1 = on-demand video; 2 and 3 = live and live time-shift. */
    int playType = 1;

    /**
     * Built in bindBars with the listener the subclass passes, and fed every touch in
     * onTouchEvent.
     */
    GestureDetector gestureDetector;
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    TextView titleView;
    ImageView playButton;
    TextView currentText;
    TextView durationText;
    boolean showing;
    /**
     * Last state from updatePlayState; togglePlayState decides between pause and play from it.
     */
    int playState;

    TCControllerBase(Context context) {
        super(context);
    }

    TCControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    TCControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Finds the bars' views of the inflated layout and listens to the seek bar, back and play/pause. */
    void bindBars(GestureDetector.OnGestureListener gestures) {
        // findViewById only finds these views once the layout is inflated, so calling bindBars
        // earlier leaves them null.
        topLayout = (LinearLayout) findViewById(R.id.superplayer_rl_top);
        bottomLayout = (LinearLayout) findViewById(R.id.superplayer_ll_bottom);
        titleView = (TextView) findViewById(R.id.superplayer_tv_title);
        playButton = (ImageView) findViewById(R.id.superplayer_iv_pause);
        currentText = (TextView) findViewById(R.id.superplayer_tv_current);
        durationText = (TextView) findViewById(R.id.superplayer_tv_duration);
        seekBar = (TCPointSeekBar) findViewById(R.id.superplayer_seekbar_progress);
        // A 0–100 scale makes progress a percentage of duration in showProgress and positionOf.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekListener());
        findViewById(R.id.superplayer_iv_back).setOnClickListener(this);
        playButton.setOnClickListener(this);
        hideRunnable = new WeakHideTask(this);
        gestureDetector = new GestureDetector(getContext(), gestures);
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** SuperPlayerView's play state (STATE_PLAYING, STATE_PAUSE, STATE_LOADING, STATE_END). */
    public void updatePlayState(int state) {
        playState = state;
        playButton.setImageResource(state == SuperPlayerView.STATE_PLAYING
                ? R.drawable.superplayer_ic_pause : R.drawable.superplayer_ic_play);
    }

    /** Shows the length, and the position unless the user is seeking (seconds). */
    void showProgress(long current) {
        // The length is updated even during a drag; only the position is held back.
        durationText.setText(TimeFormatter.format(duration));
        if (seeking) {
            return;
        }
        currentText.setText(TimeFormatter.format(current));
        // Long arithmetic, e.g. current 50 of duration 200 gives 50 * 100 / 200 = 25; a duration
        // of 0 gives 0 rather than dividing by zero.
        seekBar.setProgress(duration > 0 ? (int) (current * seekBar.getMax() / duration) : 0);
    }

    void togglePlayState() {
        if (callback == null) {
            return;
        }
        // Only STATE_PLAYING pauses; pause, loading and end all ask to play, and
        // SuperPlayerView.onPlay turns play after the end into a replay.
        if (playState == SuperPlayerView.STATE_PLAYING) {
            callback.onPause();
        } else {
            callback.onPlay();
        }
    }

    abstract void show();

    void toggle() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    // Seconds of the seek bar position in the video.
    int positionOf(int progress) {
        // Truncates toward zero, e.g. duration 200 and progress 25 give 200 * 25 / 100 = 50
        // seconds.
        return (int) (duration * progress / seekBar.getMax());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so taps and scrolls reach the subclass's gesture
        // listener.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A drag that ends on this view sends its seek here and clears seeking, so the seek is
        // sent once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seeking) {
            seeking = false;
            if (callback != null) {
                callback.onSeek(positionOf(seekBar.getProgress()));
            }
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    private class SeekListener implements TCPointSeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(TCPointSeekBar bar, int progress, boolean fromUser) {
            // Only user drags rewrite the time text; setProgress from showProgress leaves it
            // unchanged.
            if (fromUser) {
                currentText.setText(TimeFormatter.format(positionOf(progress)));
            }
        }

        @Override
        public void onStartTrackingTouch(TCPointSeekBar bar) {
            seeking = true;
            // The bars stay up while the finger is on the seek bar.
            removeCallbacks(hideRunnable);
        }

        @Override
        public void onStopTrackingTouch(TCPointSeekBar bar) {
            seeking = false;
            if (callback != null) {
                callback.onSeek(positionOf(bar.getProgress()));
            }
            // The 5 s hide countdown starts again once the finger lifts.
            postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }
}
