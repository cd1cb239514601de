/*
 * Builds a popup that lists purchasable products from the server in a horizontal strip, lets the
 * user pick a product and a pay type, and starts a payment request. buildContent fetches and
 * parses the list, seeds the selection from the first entry and gives each item a
 * ProductItemClickListener, whose onPress copies that item's values into the layer's fields.
 * checkAndPay later sends those fields through startPurchase to PlatformHelper.requestPay and
 * starts a PayResultThread. The static isShowing, isPaying and selectedIndex flags are shared by
 * every instance.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyHorizontalScrollView;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.DisplayUtils;
import com.tordedex.tv.sdk.PayManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautifulShopLayer extends MyLayout {
    /**
     * Set true by buildContent and false by close; being static, any instance changes it.
     */
    public static boolean isShowing = false;
    /**
     * Guard in checkAndPay: while true, no further purchase is started.
     */
    public static boolean isPaying = false;
    /**
     * -1 means no index chosen; checkAndPay turns -1 into 0 and ProductItemClickListener.onPress
     * sets it back to -1.
     */
    public static int selectedIndex = -1;
    /**
     * One RelativeLayout per product in list order, with the product image at child 0 and the
     * focus frame at child 1; onPress depends on that child order.
     */
    public Vector<RelativeLayout> itemLayouts;
    /**
     * productId, discounted ("1" or "0") and price come from the first product at build time and
     * from the pressed product afterwards; startPurchase sends them.
     */
    public String productId = "";
    public String discounted = "";
    public String price = "";
    /**
     * Either "wx" or "zfb" as set in this class; defaults to "wx" in buildContent.
     */
    public String payType = "";
    /**
     * Only onPress sets the gift images, so they stay empty until an item is pressed;
     * startPurchase does not send them.
     */
    public String giftImage = "";
    public String giftDiamondImage = "";
    /**
     * Created hidden in buildContent and shown by onPress for the product whose id is nd6.
     */
    public MyButton imageText = null;
    public boolean pending = false;
    /**
     * Set by create before buildContent runs.
     */
    TheVirtualHandleLayer handle = null;
    /**
     * Stored by the constructor; buildContent uses it for the LinearLayout and the item
     * RelativeLayouts.
     */
    public Context context;

    /**
     * Packs the current selection into a JSON request, hands it to PlatformHelper.requestPay and
     * then starts a PayResultThread for this layer; checkAndPay sets isPaying before calling it.
     */
    private void startPurchase() {//开始购买
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("productId", this.productId);
            jSONObject.put("isDiscounted", this.discounted);
            jSONObject.put("payMoney", this.price);
            jSONObject.put("IsSigning", "0");
            // Maps "wx" to "wx" and "zfb" to "alipay"; any other value leaves the static
            // PayManager.payType as it was, and that static value is what is sent.
            if (this.payType.equals("wx")) {
                PayManager.payType = "wx";
            } else if (this.payType.equals("zfb")) {
                PayManager.payType = "alipay";
            }
            jSONObject.put("payType", PayManager.payType);
            PlatformHelper.requestPay(jSONObject.toString(), null);
            new PayResultThread(this).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buildContent(Context context) {
        int i = 0;
        isShowing = true;
        MyButton create = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_mask.png");
        create.setScaledPosition(0.0f, 0.0f);
        addButton(create);
        MyButton create2 = MyButton.create(context, "/screens/TincoreKaymapper/shop/popup_bg.png", 2);//钻石商店背景
        // Positioned at half the design width and height under position type 4, the same pairing
        // DeleteKeyboardPopLayer uses for its background.
        create2.setPosScaleType(4);
        create2.setScaledPosition((float) (ScreenMetrics.designWidth / 2), (float) (ScreenMetrics.designHeight / 2));
        addButton(create2);
        //wechat
        MyButton create3 = MyButton.create(context, "/screens/TincoreKaymapper/shop/img_weixin.png", 2);
        // The pay-type rows are 100 apart relative to the background: wx at (74, 475), zfb at (74,
        // 575).
        create3.placeRelativeTo(create2, 74.0f, 475.0f);
        addButton(create3);

        //wechat未选中
        MyButton create4 = MyButton.create(context, "/screens/TincoreKaymapper/shop/chose_2.png", 2);
        // Unselected and selected markers share the offset (497, 22) from their row, so they stack
        // and visibility decides which one shows.
        create4.placeRelativeTo(create3, 497.0f, 22.0f);
        addButton(create4);
        //wechat选中
        MyButton create5 = MyButton.create(context, "/screens/TincoreKaymapper/shop/chose_1.png", 2);
        create5.placeRelativeTo(create3, 497.0f, 22.0f);
        addButton(create5);

        //alipay
        MyButton create6 = MyButton.create(context, "/screens/TincoreKaymapper/shop/img_zfb.png", 2);
        create6.placeRelativeTo(create2, 74.0f, 575.0f);
        addButton(create6);
        //alipay未选中
        MyButton create7 = MyButton.create(context, "/screens/TincoreKaymapper/shop/chose_2.png", 2);
        create7.placeRelativeTo(create6, 497.0f, 22.0f);
        addButton(create7);
        //alipay选中
        MyButton create8 = MyButton.create(context, "/screens/TincoreKaymapper/shop/chose_1.png", 2);
        create8.placeRelativeTo(create6, 497.0f, 22.0f);
        // Only the zfb selected marker gets setVisible(8), the value of View.GONE, which matches
        // the "wx" default given to payType below.
        create8.setVisible(8);
        addButton(create8);

        //关闭
        MyButton create9 = MyButton.create(context, "/screens/TincoreKaymapper/shop/close.png", 2);
        create9.placeRelativeTo(create2, 1400.0f, 30.0f);
        addButton(create9);
        this.payType = "wx";
        // The wx listeners receive (zfb selected marker, wx selected marker) and the zfb listeners
        // get them in the reverse order.
        create3.setOnClickCallBackListener(new WxPaySelectListener(this, create8, create5));
        create4.setOnClickCallBackListener(new WxPayConfirmListener(this, create8, create5));
        create6.setOnClickCallBackListener(new AlipaySelectListener(this, create5, create8));
        create7.setOnClickCallBackListener(new AlipayConfirmListener(this, create5, create8));
        create9.setOnClickCallBackListener(new ShopCloseListener(this));
        MyHorizontalScrollView scrollView = MyHorizontalScrollView.create(context, 1370, 330, 2);
        scrollView.placeRelativeTo(create2, 50.0f, 100.0f);
        scrollView.setHorizontalScrollBarEnabled(false);
        addScrollView(scrollView);
        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(layoutParams);
        // Items line up across the scroll view.
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(linearLayout);
        // Network call made inline while the layer is built; the result is parsed as a JSON array
        // of product objects.
        String listJson = new ServerApi().fetchBuyDiamondList();
        RelativeLayout.LayoutParams layoutParams2;
        try {
            JSONArray jSONArray = new JSONArray(listJson);
            // Assigned only after the array parses, so an unparsable list leaves itemLayouts null.
            this.itemLayouts = new Vector();
            while (i < jSONArray.length()) {
                jSONArray.getJSONObject(i).getString("Name");
                boolean z = jSONArray.getJSONObject(i).getBoolean("IsDiscount");
                String string = jSONArray.getJSONObject(i).getString("Price");
                final String string2 = jSONArray.getJSONObject(i).getString("ProductId");
                // isNull is true for a missing key or a JSON null, so either case gives ""; the
                // other fields have no fallback and throw instead.
                String string3 = !jSONArray.getJSONObject(i).isNull("GiftImage") ? jSONArray.getJSONObject(i).getString("GiftImage") : "";
                String string4 = !jSONArray.getJSONObject(i).isNull("GaveDiamondImage") ? jSONArray.getJSONObject(i).getString("GaveDiamondImage") : "";
                JSONObject jSONObject = jSONArray.getJSONObject(i).getJSONObject("Image");
                MyButton create10;
                // A Url that is empty or the text "null" uses the bundled img_1.png; otherwise the
                // image is loaded from the URL at 220 by 288.
                if (!jSONObject.getString("Url").equals("") && !jSONObject.getString("Url").equals("null")) {
                    System.out.println("LAAAAAAAAA url = " + jSONObject.getString("Url"));
                    create10 = MyButton.createFromUrl2(context, jSONObject.getString("Url"), 220, 288, 2);
                } else {
                    System.out.println("LAAAAAAAAA native");
                    create10 = MyButton.create(context, "/screens/TincoreKaymapper/shop/img_1.png", 2);
                }
                MyButton create11 = MyButton.create(context, "/screens/TincoreKaymapper/shop/focus.png", 2);
                // Only the first item shows its focus frame and seeds productId, discounted and
                // price, so confirming without a press buys item 0; for example, IsDiscount true
                // gives discounted "1".
                if (i != 0) {
                    create11.setVisible(8);
                } else {
                    this.productId = string2;
                    if (z) {
                        this.discounted = "1";
                    } else {
                        this.discounted = "0";
                    }
                    this.price = string;
                }
                // Each item is as wide as its focus frame and as tall as the strip.
                layoutParams2 = new RelativeLayout.LayoutParams((int) create11.getViewWidth(), -1);
                RelativeLayout itemLayout = new RelativeLayout(this.context);
                itemLayout.requestFocus();
                itemLayout.setLayoutParams(layoutParams2);
                // Places the product image 20 right and 20 down from the focus frame's position.
                create10.setScaledPosition(create11.getPositionX() + 20.0f,
                        create11.getPositionY() + 20.0f);
                // The tag holds i and is read back as the listener's index, which equals the
                // item's position in itemLayouts.
                create10.setTag(i);
                create10.setOnClickCallBackListener(new ProductItemClickListener((Integer) create10.getTag(), string2,
                        z, string, string3, string4));
                // The image is added before the frame, so the frame is child 1 and is drawn above
                // the image.
                itemLayout.addView(create10);
                itemLayout.addView(create11);
                linearLayout.addView(itemLayout);
                this.itemLayouts.add(itemLayout);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.imageText = MyButton.create(context, "/screens/TincoreKaymapper/shop/img_text.png", 2);
        this.imageText.placeRelativeTo(create2, 730.0f, 440.0f);
        this.imageText.setVisible(8);
        addButton(this.imageText);
        // Reuses the variable create for the confirm button at (863, 495), whose listener receives
        // this layer.
        create = MyButton.create(context, "/screens/TincoreKaymapper/shop/btn_queren.png", 2);
        create.placeRelativeTo(create2, 863.0f, 495.0f);
        create.setOnClickCallBackListener(new BeautifulShopButtonListener(this));
        addButton(create);
    }

    /**
     * Clears isShowing before removing rootLayer.
     */
    public void close() {
        isShowing = false;
        rootLayer.removeSelf();
    }

    /**
     * Sets handle before buildContent so the field is already set while the content is built.
     */
    public static BeautifulShopLayer create(Context context, TheVirtualHandleLayer theVirtualHandleLayer) {
        BeautifulShopLayer beautifulShopLayer = new BeautifulShopLayer(context);
        beautifulShopLayer.handle = theVirtualHandleLayer;
        beautifulShopLayer.buildContent(context);
        return beautifulShopLayer;
    }

    /**
     * Falls back to index 0 when nothing is chosen. It then checks that the app for the chosen pay
     * type is installed, treating an empty version string as not installed and showing a toast.
     * Otherwise, unless a purchase is already running, it sets isPaying and calls startPurchase.
     */
    public void checkAndPay() {
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        if (this.payType.equals("wx") && PlatformHelper.getInstalledVersion("com.tencent.mm").equals("")) {
            PlatformHelper.showToast("请先安装微信");
        } else if (this.payType.equals("zfb") && PlatformHelper.getInstalledVersion("com.eg.android.AlipayGphone").equals("")) {
            PlatformHelper.showToast("请先安装支付宝");
        } else if (!isPaying) {
            isPaying = true;
            startPurchase();
        }
    }

    public BeautifulShopLayer(Context context) {
        super(context);
        this.context = context;
        // Width is the layout width minus the navigation bar width (cast to int); height is the
        // full layout height.
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.layoutWidth - ((int) DisplayUtils.navBarWidth), ScreenMetrics.layoutHeight));
    }

    /**
     * Inner listener holding one product's values; onPress makes that product the current
     * selection, and onMove and onClick do nothing.
     */
    public class ProductItemClickListener implements MyButton.TouchCallback {
        private int index;
        private String productId;
        private boolean discounted;
        private String price;
        private String giftImage;
        private String giftDiamondImage;

        @Override
        public void onMove(float f, float f2) {
        }

        @Override
        public void onClick() {
        }

        public ProductItemClickListener(int i, String str, boolean z, String str2, String str3, String str4) {
            this.index = i;
            this.productId = str;
            this.discounted = z;
            this.price = str2;
            this.giftImage = str3;
            this.giftDiamondImage = str4;
        }

        @Override
        public void onPress() {
            System.out.println("this.indexxxxx = " + this.index);
            System.out.println("this.productId = " + this.productId);
            // Overwrites all six selection fields, including gift images that may be empty
            // strings.
            BeautifulShopLayer.this.productId = this.productId;
            if (this.discounted) {
                BeautifulShopLayer.this.discounted = "1";
            } else {
                BeautifulShopLayer.this.discounted = "0";
            }
            BeautifulShopLayer.this.price = this.price;
            BeautifulShopLayer.this.giftImage = this.giftImage;
            BeautifulShopLayer.this.giftDiamondImage = this.giftDiamondImage;
            // checkAndPay later turns this -1 into 0.
            BeautifulShopLayer.selectedIndex = -1;
            // Shows the focus frame (child 1) only on the pressed item.
            for (int i = 0; i < BeautifulShopLayer.this.itemLayouts.size(); i++) {
                if (this.index == i) {
                    BeautifulShopLayer.this.itemLayouts.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    BeautifulShopLayer.this.itemLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }
            }
            // Only the nd6 product turns imageText on.
            if (this.productId.equals("nd6")) {
                BeautifulShopLayer.this.imageText.setVisible(0);
            }
        }
    }
}
