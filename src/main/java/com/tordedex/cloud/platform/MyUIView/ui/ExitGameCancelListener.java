/*
 * Touch callback bound to one ExitGamePopLayer: a press calls its dismiss, which goes through
 * MyLayout's close and removeSelf, so the layer is released only once; clicks and moves are
 * ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ExitGameCancelListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final ExitGamePopLayer layer;

    /**
     * 构造函数
     * @param layer ExitGamePopLayer实例
     */
    ExitGameCancelListener(ExitGamePopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        // Closes the exit dialog without quitting.
        layer.dismiss();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
