/*
 * Payment-choice callback for the shop layer. A press hides the first button, shows the second and
 * sets payType to "wx". Click and move are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class WxPayConfirmListener implements MyButton.TouchCallback {
    final BeautifulShopLayer layer;
    final MyButton selectButton;
    final MyButton unSelectButton;

    /**
     * myButton is kept as the button hidden on press and myButton2 as the one made visible.
     */
    WxPayConfirmListener(BeautifulShopLayer beautifulShopLayer, MyButton myButton, MyButton myButton2) {
        this.layer = beautifulShopLayer;
        this.unSelectButton = myButton;
        this.selectButton = myButton2;
    }

    @Override
    public void onPress() {
        this.unSelectButton.setVisible(8);
        this.selectButton.setVisible(0);
        this.layer.payType = "wx";
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
