/*
 * Steps the rocker sensitivity slider down by one on press, clamped at zero, then saves and shows
 * the matching sensitivity and moves the slider to the new position.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;

class MinusButtonListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    final TCPointSeekBar seekBar;

    MinusButtonListener(GameSetPopLayer layer, TCPointSeekBar seekBar) {
        this.layer = layer;
        this.seekBar = seekBar;
    }

    @Override
    public void onMove(float posX, float posY) {

    }

    @Override
    public void onPress() {
        int pro = seekBar.getProgress() - 1;
        System.out.println("progressssssss 555 = " + pro);
        if (pro <= 0) pro = 0;

        layer.sliderPosition = pro;
        // Progress is read as a percentage of rockerRange above rockerMin, so a progress of 49
        // gives rockerMin + 0.49 × rockerRange.
        GameSetPopLayer.rockerValue = layer.rockerMin + pro / 100f * layer.rockerRange;
        layer.saveRockerValue(GameSetPopLayer.rockerValue);
        String rockerValueStr = String.valueOf(GameSetPopLayer.rockerValue);
        // Only four characters are kept, so 1.4900001 shows as 1.49.
        if (rockerValueStr.length() > 4)
            rockerValueStr = rockerValueStr.substring(0, 4);
        layer.sensitivityText.setText(rockerValueStr);
        seekBar.setProgress(pro);
    }

    @Override
    public void onClick() {

    }
}
