/*
 * Touch callback for a payment-choice button. A press hides one button, shows the other and stores
 * "zfb" in the shop layer's payType. Click and move events are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class AlipayConfirmListener implements MyButton.TouchCallback {
    final BeautifulShopLayer layer;
    final MyButton selectButton;
    final MyButton unSelectButton;

    /**
     * The first button is stored as the one hidden on press, and the second as the one shown.
     */
    AlipayConfirmListener(BeautifulShopLayer beautifulShopLayer, MyButton myButton, MyButton myButton2) {
        this.layer = beautifulShopLayer;
        this.unSelectButton = myButton;
        this.selectButton = myButton2;
    }

    @Override
    public void onPress() {
        this.unSelectButton.setVisible(8);
        this.selectButton.setVisible(0);
        this.layer.payType = "zfb";
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
