/*
 * Confirm handler for an exit dialog that chooses what to leave by the layer's append string:
 * "Cloud" quits the game through CloudGameManager and "Live" leaves full screen through
 * FullScreenManager.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class ExitGameConfirmListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final ExitGamePopLayer layer;

    /**
     * 构造函数
     * @param layer ExitGamePopLayer实例
     */
    ExitGameConfirmListener(ExitGamePopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        // Any other value does nothing; append must be non-null, since equals is called on it.
        if (layer.append.equals("Cloud")) {
            CloudGameManager.getInstance().quitGame();
        } else if (layer.append.equals("Live")) {
            FullScreenManager.getInstance().exitFullScreen();
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
