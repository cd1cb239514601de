package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.liteav.demo.play.R;

/**
 * The brightness / volume box shown in the middle of the player during a vertical drag: an icon
 * and a 0..100 bar. show() makes it visible and hides it again a second after the last show().
 * Hidden means INVISIBLE, so it keeps its height, which the gesture helpers measure drags against.
 */
public class GestureProgressLayout extends RelativeLayout {

    private static final long HIDE_DELAY_MS = 1000;

    private ImageView iconView;
    private ProgressBar progressBar;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public GestureProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public GestureProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_gesture_progress_layout, this);
        iconView = (ImageView) findViewById(R.id.superplayer_iv_center);
        progressBar = (ProgressBar) findViewById(R.id.superplayer_pb_progress_bar);
        progressBar.setMax(100);
        setVisibility(INVISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY_MS);
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(INVISIBLE);
    }
}
