/*
 * Takes brightness, volume and seek gestures and shows them on the full-screen controller's
 * panels. Brightness and volume values are then forwarded through the controller's callback.
 * Brightness arrives as a fraction and is scaled to a percent, while volume is only truncated to
 * an int. Seek values are clamped to the seek bar's range, shown as a time label and thumbnail,
 * and written back to the seek bar with the controller's seeking flag set.
 */
package com.tencent.liteav.demo.play.controller;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.utils.GestureHelper;
import com.tencent.liteav.demo.play.utils.TimeFormatter;

class GestureProgressListener implements GestureHelper.GestureListener {
    /**
     * 全屏播放控制器
     */
    final TCControllerFullScreen controller;

    /**
     * 手势回调
     *
     * @param controller 全屏播放控制器
     */
    GestureProgressListener(TCControllerFullScreen controller) {
        this.controller = controller;
    }

    @Override
    public void onBrightnessGesture(float percent) {
        if (controller.volumeBrightnessLayout != null) {
            // A fraction such as 0.37 becomes 37; the same int goes to both the panel and the
            // callback.
            int brightPercent = (int) (percent * 100);
            controller.volumeBrightnessLayout.setProgress(brightPercent);
            controller.volumeBrightnessLayout.setImageResource(R.drawable.superplayer_ic_light_max);
            controller.volumeBrightnessLayout.show();

            controller.callback.onBrightnessChanged(brightPercent);
        }
    }

    @Override
    public void onVolumeGesture(float percent) {
        if (controller.volumeBrightnessLayout != null) {
            controller.volumeBrightnessLayout.setImageResource(R.drawable.superplayer_ic_volume_max);
            // No scaling here: the value is expected to be on the panel's progress scale already,
            // and any fraction is dropped.
            int volumeProgress = (int) percent;
            controller.volumeBrightnessLayout.setProgress(volumeProgress);
            controller.volumeBrightnessLayout.show();

            System.out.println("volumeProgress:" + percent);
            controller.callback.onVolumeChanged(volumeProgress);
        }
    }

    @Override
    public void onSeekGesture(int percent) {
        controller.seeking = true;
        int curPos = percent;
        if (controller.videoProgressLayout != null) {

            // Clamps to 0..max so the label and thumbnail never go past either end of the video.
            if (curPos > controller.seekBar.getMax()) {
                curPos = controller.seekBar.getMax();
            }
            if (curPos < 0) {
                curPos = 0;
            }
            controller.videoProgressLayout.setProgress(curPos);
            controller.videoProgressLayout.show();

            // Converts bar position to media time: with max 100, position 25 and duration 200, the
            // fraction is 0.25 and the time 50.
            float timePercent = curPos / (float)(controller.seekBar.getMax());
            float curTime = timePercent * controller.duration;
            // Play types 2 and 3 show a single time instead of "position / duration".
            if (controller.playType != 2
                    && controller.playType != 3) {

                controller.videoProgressLayout.setTimeText(TimeFormatter.format((long) curTime)
                        + " / " + TimeFormatter.format(controller.duration));
            } else {
                // Past 7200 the bar covers only the last 7200 units ending at liveProgressTime:
                // with 10000 and a half-way bar, 10000 − 0.5·7200 = 6400.
                if (controller.liveProgressTime > 7200L) {
                    float iL = 1 - timePercent;
                    curTime = (int) (controller.liveProgressTime - iL * 7200.0F);
                } else {
                    curTime = controller.liveProgressTime * timePercent;
                }
                controller.videoProgressLayout.setTimeText(TimeFormatter.format((long) curTime));
            }

            controller.setThumbnail(curPos);
        }
        // The seek bar is updated even when the progress panel is missing, and then with the
        // unclamped value.
        if (controller.seekBar != null) {
            controller.seekBar.setProgress(curPos);
        }
    }
}
