/*
 * Refuse handler for the policy layer: pressing stacks a PolicyTowLayer, built from the stored
 * context, on top of the policy layer, which itself is not dismissed here; click and move do
 * nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class PolicyRefuseListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PolicyLayer layer;
    /** 上下文对象 */
    final Context context;

    /**
     * 构造函数
     * @param layer PolicyLayer实例
     * @param context 上下文对象
     */
    PolicyRefuseListener(PolicyLayer layer, Context context) {
        this.layer = layer;
        this.context = context;
    }

    @Override
    public void onPress() {
        layer.addLayer(PolicyTowLayer.create(context));
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
