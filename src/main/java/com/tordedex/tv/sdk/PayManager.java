/*
 * pay runs one purchase from start to finish on the calling thread, blocking in sleep loops. It
 * may show a payment-type screen, may sign a periodic payment, then requests an order from the
 * server, shows a payment page and polls the order stage. The static flags payPageShowing and
 * payCancelled are shared with the screens it opens: pay sets payPageShowing true and waits until
 * other code clears it, then reads payCancelled. The paying flag rejects a second call while one
 * runs, and buildResult clears it, so every reply built there releases it.
 */
package com.tordedex.tv.sdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.tv.sdk.utils.TVSDKShowActivity;
import com.tordedex.tv.sdk.utils.TVSDKView;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    public static String payType = "alipay";
    private static boolean paying = false;

    public static Random random = new Random();
    private ServerApi payApi = new ServerApi();

    public static boolean payCancelled = false;
    public static boolean payPageShowing = false;

    /**
     * Checks the agreement up to three times, two seconds apart, and stops at the first true. Only
     * checks made while the app is in the foreground count, so the loop keeps sleeping while it is
     * in the background. Example: false, false, false returns false after the third counted check.
     */
    private boolean checkSigningStatus(String productId)
    {
        boolean isAgreement = false;
        boolean again = true;
        int i = 3;
        while (again)
        {
            try {
                Thread.sleep(2000);
                if (!isAppInBackground(PlatformHelper.context)) {
                    isAgreement = payApi.checkAgreement(productId);
                    if (--i > 0 && isAgreement == false) {
                        again = true;
                    } else {
                        again = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return  isAgreement;
    }

    /**
     * Polls the order stage up to three times, one second apart, and stops early on any stage
     * other than 2. Example: stages 2 then 1 return 1 after the second poll; 2, 2, 2 return 2,
     * which pay reports as cancel. Polls are skipped, not counted, while the app is in the
     * background.
     */
    private int queryPayResult(String orderCode) {
        int result = 0;
        int i = 3;
        boolean again = true;
        while (again) {
            try {
                Thread.sleep(1000);
                if (!isAppInBackground(PlatformHelper.context)) {
                    result = payApi.fetchOrderStage(orderCode);
                    if (result != 2) {
                        again = false;
                    }
                    if (--i <= 0) {
                        again = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void startPayActivity(String orderData) {
        System.out.println("startPayActivity orderData:" + orderData);
        // The order data travels as the orderData extra; pay later closes this activity through
        // PayActivity.instance.
        Intent intent = new Intent(PlatformHelper.context, PayActivity.class);
        intent.putExtra("orderData", orderData);
        PlatformHelper.context.startActivity(intent);
    }

    public String pay(HashMap<String, String> args) {
        String ret = "";
        // Only one payment at a time; buildResult resets this flag when it builds the reply.
        if (paying) {
            return buildResult(false, "pay waiting...", "");
        }
        paying = true;
        String productId = args.get("productId");
        String isSigning = args.get("isSigning");
        String isDiscounted = args.get("isDiscounted");

        payType = args.get("payType");
        if (payType == null) {
            payType = "";
        }
        // isSigning is read without a null check, so the caller must supply it; the value "1"
        // selects the periodic-signing path.
        boolean flagSigning = isSigning.equals("1");

        payCancelled = false;
        payPageShowing = true;

        // Without signing and with no payType given, the payment screen is shown first and this
        // thread checks once a second until payPageShowing is cleared elsewhere. The signing path
        // always uses alipay.
        if (flagSigning == false) {
            if (payType.equals("")) {
                TVSDKView.initialScreen = TVSDKView.STA_PAYMENT;
                Intent intent = new Intent(PlatformHelper.context, TVSDKShowActivity.class);
                PlatformHelper.context.startActivity(intent);
                while (payPageShowing) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            payType = "alipay";
        }
        // Cleared again so that the later steps start from the same state whether or not a screen
        // was shown.
        payPageShowing = false;

        // payCancelled was reset to false above, so it is true here only if other code set it
        // while pay was waiting.
        if (payCancelled == false) {
            String inAppPurchaseData = "";

            if (flagSigning == true) {
                String signingResp = null;
                // The signing reply must be JSON with an id field, which is passed to
                // controlCenter as inAppPurchaseData. A parse failure or a failed agreement check
                // ends the payment with an error reply.
                signingResp = payApi.signPeriodicPayment(productId, payType);
                try {
                    JSONObject respObj = new JSONObject(signingResp);
                    inAppPurchaseData = respObj.getString("id");
                    if (checkSigningStatus(productId) == false) {
                        return buildResult(false, "IsAgreement Error", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return buildResult(false, "PeriodicPaymentSigning Error", "");
                }
            }

            // An empty reply is an error. Otherwise Data is itself a JSON string that is parsed a
            // second time for OrderCode, and Description is what the payment page receives.
            String payMentResp = payApi.controlCenter(productId, payType, isSigning, isDiscounted, inAppPurchaseData);
            if (payMentResp.equals("")) {
                return buildResult(false, "payMentCenter Error", "");
            } else {
                String orderCode = "";
                String description;
                try {
                    JSONObject objs = new JSONObject(payMentResp);
                    String jsonData = new JSONObject(objs.getString("Data")).getString("OrderCode");
                    orderCode = jsonData;

                    description = objs.getString("Description");
                } catch (Exception e) {
                    e.printStackTrace();
                    // orderCode is still empty if parsing failed before it was assigned.
                    return buildResult(false, "payMentCenter Error", orderCode);
                }

                // Only the non-signing path shows the payment page. It waits on payPageShowing the
                // same way as the selection screen, then closes PayActivity through its static
                // instance.
                if (flagSigning == false) {
                    payPageShowing = true;
                    startPayActivity(description);
                    while (payPageShowing) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    PayActivity.instance.finish();
                }

                // Stage 0 maps to an error reply, 1 to success and 2 to cancel.
                int result = queryPayResult(orderCode);
                if (result == 0) {
                    ret = buildResult(false, "pay Error", orderCode);
                } else if (result == 1) {
                    ret = buildResult(true, "pay success", orderCode);
                } else if (result == 2) {
                    ret = buildResult(false, "pay cancel", orderCode);
                }
            }
        } else {
            ret = buildResult(false, "cancel", "");
        }
        System.out.println("pay ret:" + ret);
        return ret;
    }

    /**
     * Returns true unless this package is found in the foreground. On API 21 and later it scans
     * the running processes for one with foreground importance that lists this package; on older
     * versions it compares the package of the top activity in the most recent task.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBack = true;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        int sdkVersation = Build.VERSION.SDK_INT;
        if (sdkVersation > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBack = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            ComponentName componentInfo = taskList.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBack = false;
            }
        }
        System.out.println("isApplicationInBackground..." + isInBack);
        return isInBack;
    }

    /**
     * Clears paying, so every reply built here also ends the running payment. payResult is the
     * text "true" or "false", not a JSON boolean.
     */
    public static String buildResult(boolean result, String info, String out_trade_no) {
        paying = false;
        JSONObject res = new JSONObject();
        try {
            res.put("payResult", "" + result);
            res.put("payResultInfo", info);
            res.put("orderId", out_trade_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res.toString();
    }
}
