/*
 * Press handler that only dismisses its own PolicyTowLayer and leaves any layer beneath it alone;
 * click and move are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class PolicyTowTouchListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PolicyTowLayer layer;

    /**
     * 构造函数
     * @param layer PolicyTowLayer实例
     */
    PolicyTowTouchListener(PolicyTowLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        layer.dismiss();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
