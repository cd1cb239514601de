package com.tencent.liteav.demo.play.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The window controller's gesture helper: the same drag handling as GestureHelper, reported
 * through VideoGestureListener.
 */
public class VideoGestureHelper extends GestureHelper {

    public interface VideoGestureListener {
        /** Brightness as a fraction from 0 to 1. */
        void onLightChange(float brightness);

        /** Volume as a percent from 0 to 100. */
        void onVolumeChange(float volume);

        void onSeekProgress(int progress);
    }

    public VideoGestureHelper(Context context) {
        super(context);
    }

    public void setVideoGestureListener(final VideoGestureListener listener) {
        setListener(new GestureListener() {
            @Override
            public void onBrightnessGesture(float fraction) {
                listener.onLightChange(fraction);
            }

            @Override
            public void onVolumeGesture(float percent) {
                listener.onVolumeChange(percent);
            }

            @Override
            public void onSeekGesture(int progress) {
                listener.onSeekProgress(progress);
            }
        });
    }

    public void check(int overlayHeight, MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        handleScroll(overlayHeight, down, move, distanceX, distanceY);
    }
}
