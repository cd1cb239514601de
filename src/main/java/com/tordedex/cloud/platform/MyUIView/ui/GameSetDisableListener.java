package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetDisableListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    GameSetDisableListener(GameSetPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onPress() {
        // Acts only when keyboard mode and following-click mode are both on; otherwise a press
        // does nothing.
        if (this.layer.isKeyBoard) {
            if (this.layer.followingClickMode) {
                // Dismiss first. Afterwards movementOnlyMode and fullScreenFlag are true and
                // clickToFetchMode is false.
                this.layer.dismiss();
                this.layer.clickToFetchMode = false;
                this.layer.followingClickMode = true;
                this.layer.movementOnlyMode = true;
                this.layer.fullScreenFlag = true;
                this.layer.clickToFetchButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_2_disable.png");
                this.layer.handleLayer.switchMode("mybtn");
            }

        }
    }

    @Override
    public void onClick() {
    }
}
