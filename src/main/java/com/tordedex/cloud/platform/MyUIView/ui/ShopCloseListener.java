/*
 * Close button for the shop layer. A press calls the layer's close(), and click and move are
 * ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ShopCloseListener implements MyButton.TouchCallback {
    final BeautifulShopLayer layer;

    ShopCloseListener(BeautifulShopLayer beautifulShopLayer) {
        this.layer = beautifulShopLayer;
    }

    @Override
    public void onPress() {
        this.layer.close();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
