/*
 * Submit handler for the pay layer: on press it sets the shared static paying flag and calls
 * submitPayment. PayCheckThread clears that flag once a payment result arrives.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class SubmitPayListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PayLayer layer;

    /**
     * 构造函数
     * @param layer PayLayer实例
     */
    SubmitPayListener(PayLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        // 支付进行中时不重复提交
        if (!PayLayer.paying) {
            PayLayer.paying = true;
            layer.submitPayment();
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
