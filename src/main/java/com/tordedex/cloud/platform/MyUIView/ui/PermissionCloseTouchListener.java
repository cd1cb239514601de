/*
 * Close handler on the permission-policy layer that, on press, runs the layer's success callback
 * when one is set, without dismissing the layer itself; click and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class PermissionCloseTouchListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PermissionPolicyLayer layer;

    /**
     * 构造函数
     * @param layer PermissionPolicyLayer实例
     */
    PermissionCloseTouchListener(PermissionPolicyLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        if (layer.successCallback != null) {
            layer.successCallback.onSuccess();
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
