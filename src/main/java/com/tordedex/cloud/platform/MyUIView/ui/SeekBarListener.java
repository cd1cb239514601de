/*
 * Steps a seek bar one notch up when pressed, capped at 100. It turns that progress into a rocker
 * sensitivity, which is stored in a static field, saved through the layer, and shown cut to four
 * characters.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;

class SeekBarListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    final TCPointSeekBar bar;

    SeekBarListener(GameSetPopLayer layer, TCPointSeekBar bar) {
        this.layer = layer;
        this.bar = bar;
    }

    @Override
    public void onPress() {
        int current = bar.getProgress();
        int progress = current + 1;
        String message = new StringBuffer().append("progressssssss 666 = ").append(progress).toString();
        System.out.println(message);
        if (progress >= 100) {
            progress = 100;
        }
        layer.sliderPosition = progress;
        float value;
        // Linear map of progress 0 to 100 onto rockerMin through rockerMin plus rockerRange; with
        // min 0.5, range 1.5 and progress 50 the value is 1.25.
        GameSetPopLayer.rockerValue = value = layer.rockerMin + (float)progress / 100.0f * layer.rockerRange;
        layer.saveRockerValue(value);
        float shown = GameSetPopLayer.rockerValue;
        String text = String.valueOf(shown);
        int length = text.length();
        // Truncation, not rounding: 1.2345 shows as 1.23.
        if (length > 4) {
            text = text.substring(0, 4);
        }
        layer.sensitivityText.setText(text);
        bar.setProgress(progress);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
