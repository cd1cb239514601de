package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;

/**
 * The seek box shown in the middle of the player during a horizontal drag: an optional preview
 * image, the target time and a bar on the seek bar's 0..100 scale. show() makes it visible and
 * hides it again a second after the last show().
 */
public class VideoProgressLayout extends RelativeLayout {

    private static final long HIDE_DELAY_MS = 1000;

    private ImageView thumbnailView;
    private TextView timeText;
    private ProgressBar progressBar;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public VideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_video_progress_layout, this);
        thumbnailView = (ImageView) findViewById(R.id.superplayer_iv_progress_thumbnail);
        timeText = (TextView) findViewById(R.id.superplayer_tv_progress_time);
        progressBar = (ProgressBar) findViewById(R.id.superplayer_pb_video_progress);
        progressBar.setMax(100);
        setVisibility(INVISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    /** The preview image for the seek target; null hides it. */
    public void setThumbnail(Bitmap bitmap) {
        thumbnailView.setImageBitmap(bitmap);
        thumbnailView.setVisibility(bitmap == null ? GONE : VISIBLE);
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
