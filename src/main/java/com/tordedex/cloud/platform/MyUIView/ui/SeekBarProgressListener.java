/*
 * Keeps the rocker sensitivity label in step with the slider. Every progress change recomputes
 * rockerValue and shows it. When the touch ends, the position is also stored in sliderPosition and
 * the value is saved. Starting a touch does nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tencent.liteav.demo.play.view.TCPointSeekBar;

class SeekBarProgressListener implements TCPointSeekBar.OnSeekBarChangeListener {
    final GameSetPopLayer layer;
    final TCPointSeekBar seekBar;


    SeekBarProgressListener(GameSetPopLayer layer, TCPointSeekBar seekBar) {
        this.layer = layer;
        this.seekBar = seekBar;

    }

    //进度变化回调
    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        int pro = seekBar.getProgress();
        System.out.println("progressssssss ttt = " + pro);
        System.out.println("progressssssss qqq = " + progress);

        // This uses the same mapping as on stop, so progress 25 gives rockerMin + 0.25 ×
        // rockerRange. Here the value is only displayed, not saved.
        GameSetPopLayer.rockerValue = layer.rockerMin + pro  / 100f * layer.rockerRange;
        String rockerValueStr = String.valueOf(GameSetPopLayer.rockerValue);
        if (rockerValueStr.length() > 4)
            rockerValueStr = rockerValueStr.substring(0, 4);
        layer.sensitivityText.setText(rockerValueStr);
    }

    //开始触摸滑块 开始滑动
    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
    }

    //停止触摸滑块 滑动结束
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        int pro = seekBar.getProgress();
        layer.sliderPosition = pro;
        System.out.println("progressssssss ppp = " + GameSetPopLayer.opacity);
        GameSetPopLayer.rockerValue = layer.rockerMin + layer.sliderPosition / 100f * layer.rockerRange;
        layer.saveRockerValue(GameSetPopLayer.rockerValue);
        String rockerValueStr = String.valueOf(GameSetPopLayer.rockerValue);
        if (rockerValueStr.length() > 4)
            rockerValueStr = rockerValueStr.substring(0, 4);
        layer.sensitivityText.setText(rockerValueStr);
        // The parameter shadows the field, so this copies the tracked bar's progress onto the bar
        // this listener was built with.
        this.seekBar.setProgress(seekBar.getProgress());
    }
}
