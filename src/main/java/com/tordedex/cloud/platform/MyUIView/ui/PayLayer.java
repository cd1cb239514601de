/*
 * Builds a payment overlay from a game config that initView fetches from the server, and submits
 * the order. The BuyProp section fills propInfo, and the PaymentList ids are joined into
 * paymentIds. The BuyBgList entry at the static buyBgIndex, plus the submit and back sections,
 * give image URLs and boxes for three buttons. The submit button's listener receives this layer;
 * submitPayment sends the order to PlatformHelper.requestPay and starts a PayCheckThread.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;

import com.tordedex.cloud.platform.CloudGame.CustomGameActivity;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment overlay screen.
 * Shows purchase options from server and handles payment submission.
 */
public class PayLayer extends MyLayout {
    /**
     * Static flag, reset to false at the start of each initView.
     */
    public static boolean paying = false;
    public static int buyBgIndex;
    BuyPropInfo propInfo;
    String paymentIds;

    @Override
    public void initView(Context context) {
        // The fetch happens inside initView before any view is added, and its result decides
        // whether anything is shown.
        String configJson = new ServerApi().fetchGameConfig();
        paying = false;
        propInfo = new BuyPropInfo();

        // An empty reply closes the layer at once through CustomGameActivity and leaves it with no
        // buttons.
        if (configJson.equals("")) {
            CustomGameActivity.sendClosePayLayer();
            return;
        }

        try {
            JSONObject config = new JSONObject(configJson);

            propInfo.buyPopId = config.getJSONObject("BuyProp").getString("BuyPopId");
            propInfo.buyPopName = config.getJSONObject("BuyProp").getString("BuyPopName");
            // presentNum is read from the PreseNum key and later becomes payMoney in the order.
            propInfo.presentNum = config.getJSONObject("BuyProp").getInt("PreseNum");
            propInfo.awardNum = config.getJSONObject("BuyProp").getInt("AwardNum");

            JSONArray paymentList = config.getJSONArray("PaymentList");
            for (int i = 0; i < paymentList.length(); i++) {
                JSONObject item = paymentList.getJSONObject(i);
                paymentIds += item.getString("PaymentId");
                // A comma goes between ids but not after the last one.
                if (i < paymentList.length() - 1) {
                    paymentIds += ",";
                }
            }

            // An out-of-range buyBgIndex throws here, and the catch below then leaves the layer
            // without any of the three buttons.
            JSONObject bgImage = config.getJSONArray("BuyBgList").getJSONObject(buyBgIndex)
                    .getJSONObject("BuyBgImage");
            JSONObject bgUI = config.getJSONArray("BuyBgList").getJSONObject(buyBgIndex)
                    .getJSONObject("BuyBgUI");
            MyButton bg = MyButton.createFromUrl(context, bgImage.getString("Url"),
                    bgUI.getInt("w"), bgUI.getInt("h"), 3);
            bg.setScaledPosition((float) bgUI.getInt("x"), (float) bgUI.getInt("y"));
            addButton(bg);

            JSONObject submitImage = config.getJSONObject("BuySubmitImage");
            JSONObject submitUI = config.getJSONObject("BuySubmitUI");
            MyButton submitBtn = MyButton.createFromUrl(context, submitImage.getString("Url"),
                    submitUI.getInt("w"), submitUI.getInt("h"), 3);
            submitBtn.setScaledPosition((float) submitUI.getInt("x"), (float) submitUI.getInt("y"));
            addButton(submitBtn);
            submitBtn.setOnClickCallBackListener(new SubmitPayListener(this));

            JSONObject backImage = config.getJSONObject("BuyBackImage");
            JSONObject backUI = config.getJSONObject("BuyBackUI");
            MyButton backBtn = MyButton.createFromUrl(context, backImage.getString("Url"),
                    submitUI.getInt("w"), submitUI.getInt("h"), 3);
            backBtn.setScaledPosition((float) backUI.getInt("x"), (float) backUI.getInt("y"));
            addButton(backBtn);
            backBtn.setOnClickCallBackListener(new BackPayListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void submitPayment() {
        try {
            JSONObject order = new JSONObject();
            order.put("productId", propInfo.buyPopId);
            order.put("isDiscounted", "0");
            order.put("payMoney", propInfo.presentNum);
            order.put("IsSigning", "0");
            order.put("isDiscounted", "0");

            PlatformHelper.requestPay(order.toString(), null);
            // The check thread starts right after requestPay returns and receives this layer.
            new PayCheckThread(this).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected PayLayer() {
        super(null);
    }

    protected PayLayer(Context context) {
        super(context);
    }

    /**
     * buyBgIndex must be set before this, as initView reads it.
     */
    public static PayLayer create(Context context) {
        PayLayer layer = new PayLayer(context);
        layer.initView(context);
        return layer;
    }

    /**
     * Closes the pay layer; the game screen then carries on (message 1115, then 1112).
     */
    final void refresh() {
        CustomGameActivity.sendClosePayLayer();
    }

    /**
     * Holds the BuyProp fields read in initView; only buyPopId and presentNum go into the order.
     */
    public static class BuyPropInfo {
        String buyPopId;
        String buyPopName;
        int presentNum;
        int awardNum;
    }
}
