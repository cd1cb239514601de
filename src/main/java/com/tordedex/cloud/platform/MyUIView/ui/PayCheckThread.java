/*
 * Waits for a payment result by polling PlatformHelper.payResult every 100 ms until it is
 * non-empty. It then clears the shared paying flag, parses the JSON and shows a toast, and
 * refreshes the pay layer only when the payResult field equals "true".
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;

import org.json.JSONObject;

class PayCheckThread extends Thread {
    /** 外部类引用 */
    final PayLayer layer;

    /**
     * 构造函数
     * @param layer PayLayer实例
     */
    PayCheckThread(PayLayer layer) {
        super();
        this.layer = layer;
    }

    @Override
    public void run() {
        try {
            // 等待支付结果返回
            while (PlatformHelper.payResult.equals("")) {
                Thread.sleep(100);
            }
            PayLayer.paying = false;
            JSONObject payResultObj = new JSONObject(PlatformHelper.payResult);
            if (payResultObj.getString("payResult").equals("true")) {
                PlatformHelper.showToast("购买成功！");
                layer.refresh();
            } else {
                PlatformHelper.showToast("充值失败，请重新尝试！");
            }
            // Emptying the field lets the next payment's wait start over; a parse error jumps past
            // this reset.
            PlatformHelper.payResult = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
