/*
 * Back handler for the pay layer: on press it refreshes the layer unless the shared static
 * PayLayer.paying flag shows a payment is in progress; click and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class BackPayListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PayLayer layer;

    /**
     * 构造函数
     * @param layer PayLayer实例
     */
    BackPayListener(PayLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        System.out.println("11111111");
        if (!PayLayer.paying) {
            layer.refresh();
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
