/*
 * Agree handler for the permission-policy layer. When V.a(context).a(V.a) returns true, it calls
 * PermissionsActivity.a with the context and V.a and registers a PermissionCheckCallback to finish
 * later. Otherwise it dismisses the layer and runs the success callback at once.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;

import com.tordedex.cloud.platform.MyUIView.MyButton;

import org.cocos2dx.lib.PermissionsActivity;
import org.cocos2dx.lib.V;

class PermissionAgreeListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final PermissionPolicyLayer layer;
    /** 上下文对象 */
    final Context context;

    /**
     * 构造函数
     * @param layer PermissionPolicyLayer实例
     * @param context 上下文对象
     */
    PermissionAgreeListener(PermissionPolicyLayer layer, Context context) {
        this.layer = layer;
        this.context = context;
    }

    @Override
    public void onPress() {
        if (V.a(context).a(V.a)) {
            PermissionsActivity.a(context, V.a);
            PermissionsActivity.a(new PermissionCheckCallback(this));
        } else {
            layer.dismiss();
            // The success callback is optional; a null one only skips the notification.
            if (layer.successCallback != null) {
                layer.successCallback.onSuccess();
            }
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
