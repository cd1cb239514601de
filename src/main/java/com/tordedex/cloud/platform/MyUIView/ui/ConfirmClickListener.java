/*
 * Touch callback for a SwitchGameSucessPop confirm button: a press calls onEnterClick on the
 * popup's listener and does nothing when that listener is null. Move and click events are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

//换游戏成功
class ConfirmClickListener implements MyButton.TouchCallback {
    final SwitchGameSucessPop owner;

    ConfirmClickListener(SwitchGameSucessPop switchGameSucessPop) {
        this.owner = switchGameSucessPop;
    }

    @Override
    public void onPress() {
        if (this.owner.listener != null) {
            this.owner.listener.onEnterClick();
        }
    }

    @Override
    public void onMove(float f, float f2) {
    }

    @Override
    public void onClick() {
    }
}
