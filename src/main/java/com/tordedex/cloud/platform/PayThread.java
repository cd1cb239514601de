/*
 * Runs one payment request off the caller's thread. payInfo must be JSON with productId,
 * isDiscounted, IsSigning and a numeric payMoney, or a JSONException ends the thread after
 * printing; payType is optional and defaults to an empty string. AppActivity.pay's return becomes
 * PlatformHelper.payResult. Once that value is non-empty it goes to JavaHelper.invokeBackAction
 * and, when a bridge was given, to the page script, both under payBack.
 */
package com.tordedex.cloud.platform;

import com.tordedex.cloud.platform.X5utils.BrowserActivity;
import com.tordedex.cloud.platform.utils.JavaHelper;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

final class PayThread extends Thread {
    final String payInfo;
    final BrowserActivity.JsBridge callback;
    PayThread(String payInfo, BrowserActivity.JsBridge callback){
        this.payInfo = payInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            System.out.println("payInfos=" + payInfo);
            // Cleared first so a result left by an earlier payment is never reported for this one.
            PlatformHelper.payResult = "";
            JSONObject data = new JSONObject(payInfo);
            String productId = data.getString("productId");
            String isDiscounted = data.getString("isDiscounted");
            String isSigning = data.getString("IsSigning");
            data.getDouble("payMoney");//Unused
            String payType = "";
            try {
                payType = data.getString("payType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlatformHelper.payResult = AppActivity.pay(productId, isDiscounted, isSigning, payType);

            PlatformHelper.log("gamePayResult:" + PlatformHelper.payResult);
            // Polls every 100 ms and ends only once pay returned, or other code later stores, a
            // non-empty result; interruptions are printed and ignored.
            while (PlatformHelper.payResult.equals("")) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            JavaHelper.invokeBackAction("payBack", PlatformHelper.payResult);
            // Only parses the result; the outcome of the check is not used
            try {
                new JSONObject(PlatformHelper.payResult).getString("payResult").equals("true");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null)
                callback.callPageScript("payBack", PlatformHelper.payResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
