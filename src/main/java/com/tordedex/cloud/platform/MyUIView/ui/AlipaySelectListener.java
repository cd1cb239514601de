/*
 * Press handler for a payment option in the shop layer. It swaps the visibility of its two buttons
 * and sets payType to "zfb". Click and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class AlipaySelectListener implements MyButton.TouchCallback {
    final BeautifulShopLayer layer;
    final MyButton selectButton;
    final MyButton unSelectButton;

    /**
     * Argument order matters: myButton is hidden on press and myButton2 is shown.
     */
    AlipaySelectListener(BeautifulShopLayer beautifulShopLayer, MyButton myButton, MyButton myButton2) {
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
