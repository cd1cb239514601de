/*
 * Callback registered by the permission agree handler. When invoked, it repeats the same V.a check
 * and, only if that now returns false, dismisses the layer and runs the success callback if one is
 * set.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import org.cocos2dx.lib.PermissionsActivity;
import org.cocos2dx.lib.V;

class PermissionCheckCallback implements PermissionsActivity.a_2 {
    /** 外部类引用 */
    final PermissionAgreeListener touchListener;

    /**
     * 构造函数
     * @param touchListener PermissionTouchListener实例
     */
    PermissionCheckCallback(PermissionAgreeListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void a() {
        if (!V.a(touchListener.context).a(V.a)) {
            touchListener.layer.dismiss();
            if (touchListener.layer.successCallback != null) {
                touchListener.layer.successCallback.onSuccess();
            }
        }
    }
}
