/*
 * Agree handler for the policy layer: on press it creates a PermissionPolicyLayer and stacks it on
 * the policy layer, which stays open for now.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class PolicyAgreeListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PolicyLayer layer;
    /** 上下文对象 */
    final Context context;

    /**
     * 构造函数
     * @param layer PolicyLayer实例
     * @param context 上下文对象
     */
    PolicyAgreeListener(PolicyLayer layer, Context context) {
        this.layer = layer;
        this.context = context;
    }

    @Override
    public void onPress() {
        PermissionPolicyLayer permLayer = PermissionPolicyLayer.create(context);
        // The callback holds this listener, so a later permission success can dismiss this policy
        // layer and record the answer.
        permLayer.setPermissionSucessCallBack(new PolicySuccessCallback(this));
        layer.addLayer(permLayer);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
