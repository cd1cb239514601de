package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.model.TimedLabel;
import com.tencent.liteav.demo.play.model.VideoQuality;
import com.tencent.liteav.demo.play.utils.GestureHelper;
import com.tencent.liteav.demo.play.view.GestureProgressLayout;
import com.tencent.liteav.demo.play.view.VideoProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen controller: top bar (back, title, quality), bottom bar (play/pause, times, seek
 * bar with a marker per labelled key point), a lock that keeps the bars and gestures away, and
 * drag gestures for brightness, volume and seeking. Tapping a marker shows its time and text above
 * it. The bars hide themselves 5 s after they were shown; a tap toggles them.
 */
public class TCControllerFullScreen extends TCControllerBase {

    View tipView;
    TextView pointText;
    boolean isLocked;
    GestureHelper gestureHelper;
    GestureProgressLayout volumeBrightnessLayout;
    VideoProgressLayout videoProgressLayout;
    /** Seconds of live stream available to seek in. */
    long liveProgressTime;
    /** The key points marked on the seek bar (TimedLabel). */
    List<TimedLabel> timedLabels = new ArrayList<>();

    private TextView qualityView;
    private TextView lockView;
    private RelativeLayout pointLayout;
    private Bitmap coverBitmap;
    private List<VideoQuality> qualities = new ArrayList<>();
    private int qualityIndex;
    /** The markers were made for another length or list; redone on the next progress update. */
    private boolean markersStale;

    public TCControllerFullScreen(Context context) {
        super(context);
        init(context);
    }

    public TCControllerFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCControllerFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_controller_fullscreen, this);
        volumeBrightnessLayout = (GestureProgressLayout) findViewById(R.id.superplayer_gesture_progress);
        videoProgressLayout = (VideoProgressLayout) findViewById(R.id.superplayer_video_progress_layout);
        bindBars(new FullScreenGestureListener(this));
        qualityView = (TextView) findViewById(R.id.superplayer_tv_quality);
        lockView = (TextView) findViewById(R.id.superplayer_iv_lock);
        pointLayout = (RelativeLayout) findViewById(R.id.superplayer_rl_points);
        tipView = findViewById(R.id.superplayer_large_tip);
        pointText = (TextView) findViewById(R.id.superplayer_large_tv_vtt_text);
        seekBar.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft) {
                    markersStale = true;
                    // Markers are views of their own, added after this layout pass.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            layoutMarkers();
                        }
                    });
                }
            }
        });
        qualityView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        tipView.setOnClickListener(this);

        gestureHelper = new GestureHelper(context);
        gestureHelper.setListener(new GestureProgressListener(this));
        updatePlayState(SuperPlayerView.STATE_PAUSE);
        show();
    }

    /** The video's cover; it stands for the picture in the seek box. */
    public void setBackground(Bitmap bitmap) {
        coverBitmap = bitmap;
    }

    public void setVideoQualityList(List<VideoQuality> videoQualityList) {
        qualities = videoQualityList == null ? new ArrayList<VideoQuality>() : videoQualityList;
        qualityIndex = 0;
        qualityView.setVisibility(qualities.size() > 1 ? VISIBLE : GONE);
        if (!qualities.isEmpty()) {
            qualityView.setText(qualities.get(0).title);
        }
    }

    /** The key points to mark on the seek bar. */
    public void setKeyList(List<TimedLabel> labels) {
        timedLabels = labels == null ? new ArrayList<TimedLabel>() : labels;
        markersStale = true;
        layoutMarkers();
    }

    /** Position and length in seconds; the position is ignored while the user is seeking. */
    public void updateVideoProgress(long current, long duration) {
        if (this.duration != duration) {
            markersStale = true;
        }
        this.duration = duration;
        layoutMarkers();
        showProgress(current);
    }

    // One dot per key point, over the seek bar at the point's time; a tap shows its label.
    // Waits for a known length and a laid-out seek bar (its layout listener calls again).
    private void layoutMarkers() {
        if (!markersStale || duration <= 0 || seekBar.getWidth() == 0) {
            return;
        }
        markersStale = false;
        pointLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.superplayer_point_size);
        for (int i = 0; i < timedLabels.size(); i++) {
            TimedLabel label = timedLabels.get(i);
            int progress = (int) (label.time * seekBar.getMax() / duration);
            View marker = new View(getContext());
            marker.setBackgroundResource(R.drawable.superplayer_point_marker);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            marker.setLayoutParams(params);
            marker.setX(seekBar.getPointX(progress) - size / 2f);
            final int index = i;
            marker.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    post(new ShowPointRunnable(TCControllerFullScreen.this, v, index));
                }
            });
            pointLayout.addView(marker);
        }
    }

    /** Puts the label tip over x (window coordinates) once it has been measured. */
    void updatePointTextPosition(int x) {
        tipView.setVisibility(VISIBLE);
        post(new CenterLayoutRunnable(this, x));
    }

    /** The seek box's picture for a position: the cover, as the info has no frame pictures. */
    void setThumbnail(int progress) {
        videoProgressLayout.setThumbnail(coverBitmap);
    }

    public void show() {
        showing = true;
        lockView.setVisibility(VISIBLE);
        if (!isLocked) {
            topLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
        }
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    @Override
    public void hide() {
        showing = false;
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        lockView.setVisibility(GONE);
        tipView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.superplayer_iv_pause) {
            togglePlayState();
        } else if (id == R.id.superplayer_iv_back) {
            if (callback != null) {
                callback.onFullScreenChanged(false);
            }
        } else if (id == R.id.superplayer_iv_lock) {
            isLocked = !isLocked;
            lockView.setText(isLocked ? R.string.superplayer_unlock : R.string.superplayer_lock);
            show();
            if (isLocked) {
                topLayout.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
            }
        } else if (id == R.id.superplayer_tv_quality) {
            if (qualities.size() > 1 && callback != null) {
                qualityIndex = (qualityIndex + 1) % qualities.size();
                VideoQuality quality = qualities.get(qualityIndex);
                qualityView.setText(quality.title);
                callback.onQualityChanged(quality);
            }
        } else if (id == R.id.superplayer_large_tip) {
            tipView.setVisibility(GONE);
        }
    }
}
