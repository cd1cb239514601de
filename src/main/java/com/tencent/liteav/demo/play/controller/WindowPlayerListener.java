/*
 * Receives gestureHelper's results and shows them on the window. Brightness and volume go to
 * volumeBrightnessView with a matching icon. A seek sets the window's seeking flag and moves
 * videoProgressView and the seek bar. For play types other than 2 and 3, the seek text is the
 * played time over the total duration; for types 2 and 3 it is a single time.
 */
package com.tencent.liteav.demo.play.controller;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.utils.TimeFormatter;
import com.tencent.liteav.demo.play.utils.VideoGestureHelper;

class WindowPlayerListener
implements VideoGestureHelper.VideoGestureListener {
    final TCControllerWindow window;

    WindowPlayerListener(TCControllerWindow window) {
        this.window = window;
    }

    @Override
    public void onLightChange(float brightness) {
        if (this.window.volumeBrightnessView != null) {
            // Brightness is scaled by 100, so 0.37 shows as progress 37.
            this.window.volumeBrightnessView.setProgress((int)(brightness * 100.0f));
            this.window.volumeBrightnessView.setImageResource(R.drawable.superplayer_ic_light_max);
            this.window.volumeBrightnessView.show();
        }
    }

    @Override
    public void onVolumeChange(float volume) {
        if (this.window.volumeBrightnessView != null) {
            this.window.volumeBrightnessView.setImageResource(R.drawable.superplayer_ic_volume_max);
            // Volume is used as progress without scaling and is truncated, so 6.8 shows as 6.
            this.window.volumeBrightnessView.setProgress((int)volume);
            this.window.volumeBrightnessView.show();
        }
    }

    @Override
    public void onSeekProgress(int progress) {
        this.window.seeking = true;
        if (this.window.videoProgressView != null) {
            // Progress outside 0 to max is clamped before it is shown.
            if (progress > this.window.seekBar.getMax()) {
                progress = this.window.seekBar.getMax();
            }
            if (progress < 0) {
                progress = 0;
            }
            this.window.videoProgressView.setProgress(progress);
            this.window.videoProgressView.show();
            float percentage = (float)progress / this.window.seekBar.getMax();
            // With max 100, progress 25 and duration 600, this gives a percentage of 0.25 and a
            // time of 150, shown as 150 over 600 once formatted.
            float currentTime = this.window.duration * percentage;
            if (this.window.playType != 2 && this.window.playType != 3) {
                this.window.videoProgressView.setTimeText(TimeFormatter.format((long)currentTime) + " / " + TimeFormatter.format(this.window.duration));
            } else {
                // Live playback: seeking covers at most the last 7200 seconds.
                float seekTime = this.window.liveDuration > 7200L ? (int)(this.window.liveDuration - (1.0f - percentage) * 7200.0f) : percentage * this.window.liveDuration;
                // With liveDuration 9000 and a percentage of 0.5, seekTime is 9000 - 0.5 * 7200 =
                // 5400, so the bar spans 1800 to 9000. With liveDuration 3600, it is 0.5 * 3600 =
                // 1800.
                this.window.videoProgressView.setTimeText(TimeFormatter.format((long)seekTime));
            }
        }
        if (this.window.seekBar != null) {
            this.window.seekBar.setProgress(progress);
        }
    }
}
