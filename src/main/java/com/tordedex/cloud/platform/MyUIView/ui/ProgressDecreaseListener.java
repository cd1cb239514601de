/*
 * Minus button for the opacity slider. It maps the slider's progress into the 30–100 opacity range
 * and lowers the result by one. It stores that in the static GameSetPopLayer.opacity, steps the
 * slider down by one, and persists the value with saveOpacity.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;

class ProgressDecreaseListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    final TCPointSeekBar opacitySeekBar;

    ProgressDecreaseListener(GameSetPopLayer gameSetPopLayer, TCPointSeekBar tCPointSeekBar) {
        this.layer = gameSetPopLayer;
        this.opacitySeekBar = tCPointSeekBar;
    }

    @Override
    public void onPress() {
        // Linear map from progress 0–100 to 30–100. For example, progress 50 gives 50/100*70+30 =
        // 65, so opacity becomes 64. The value is computed from the slider's position before it
        // moves.
        int progress = (int) (this.opacitySeekBar.getProgress() / 100.0f * 70.0f + 30.0f);
        System.out.println("progressssssss 555 = " + (progress - 1));
        int i = progress - 1;
        GameSetPopLayer.opacity = i <= 0 ? 0 : i;
        TCPointSeekBar tCPointSeekBar = this.opacitySeekBar;
        tCPointSeekBar.setProgress(tCPointSeekBar.getProgress() - 1);
        this.layer.saveOpacity(GameSetPopLayer.opacity);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
