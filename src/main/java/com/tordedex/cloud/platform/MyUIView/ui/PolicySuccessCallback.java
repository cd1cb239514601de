/*
 * Runs after permission success that follows policy agreement: it closes the policy layer, writes
 * policy_status as "true" through ServerApi.appContext.writeEntry and reports acceptance with
 * AppActivity.onPolicyAnswered(true).
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.network.ServerApi;

import org.cocos2dx.cpp.AppActivity;

class PolicySuccessCallback implements PermissionPolicyLayer.PermissionSuccessCallback {
    /** 外部类引用 */
    final PolicyAgreeListener touchListener;

    /**
     * 构造函数
     * @param touchListener PolicyAgreeTouchListener实例
     */
    PolicySuccessCallback(PolicyAgreeListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onSuccess() {
        touchListener.layer.dismiss();
        ServerApi.appContext.writeEntry("policy_status", "true", 99);
        AppActivity.onPolicyAnswered(true);
    }
}
