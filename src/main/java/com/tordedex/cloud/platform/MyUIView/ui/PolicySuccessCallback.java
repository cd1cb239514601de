package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.data.LocalStore;

import org.cocos2dx.cpp.AppActivity;

class PolicySuccessCallback implements PermissionPolicyLayer.PermissionSuccessCallback {
    /** 外部类引用 */
    final PolicyAgreeTouchListener touchListener;

    /**
     * 构造函数
     * @param touchListener PolicyAgreeTouchListener实例
     */
    PolicySuccessCallback(PolicyAgreeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onSuccess() {
        touchListener.layer.dismiss();
        // The agreement is stored before the activity is notified.
        LocalStore.store.put("policy_status", "true", 99);
        AppActivity.f(true);
    }
}
