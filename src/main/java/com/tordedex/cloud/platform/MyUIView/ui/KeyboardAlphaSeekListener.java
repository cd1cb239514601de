/*
 * Links a seek bar to the opacity of the keyboard's button layer by dividing progress by 100; for
 * example, progress 40 gives alpha 0.4.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tencent.liteav.demo.play.view.TCPointSeekBar;

class KeyboardAlphaSeekListener implements TCPointSeekBar.OnSeekBarChangeListener {
    /** 外部类引用 */
    final GameKeyboardPopLayer layer;

    /**
     * 构造函数
     * @param layer GameKeyboardPopLayer实例
     */
    KeyboardAlphaSeekListener(GameKeyboardPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // 保存默认值
        GameKeyboardPopLayer.defaultProgress = seekBar.getProgress();
        layer.buttonLayer.setAlpha(GameKeyboardPopLayer.defaultProgress / 100.0f);
    }

    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        layer.buttonLayer.setAlpha(seekBar.getProgress() / 100.0f);
    }
}
