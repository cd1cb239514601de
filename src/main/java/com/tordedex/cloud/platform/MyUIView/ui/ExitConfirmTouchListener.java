package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class ExitConfirmTouchListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final ExitGamePopLayer layer;

    /**
     * 构造函数
     * @param layer ExitGamePopLayer实例
     */
    ExitConfirmTouchListener(ExitGamePopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        // Only the messages "Cloud" and "Live" act. Any other message makes the press a no-op.
        if (layer.message.equals("Cloud")) {
            CloudGameManager.getInstance().quitGame();
        } else if (layer.message.equals("Live")) {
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
