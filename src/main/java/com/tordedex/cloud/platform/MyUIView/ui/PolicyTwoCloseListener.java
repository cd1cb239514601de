package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class PolicyTwoCloseListener implements MyButton.TouchCallback {
    final PolicyTowLayer policyLayer;

    PolicyTwoCloseListener(PolicyTowLayer layer) {
        policyLayer = layer;
    }

    @Override
    public void onPress() {
        policyLayer.close();
        policyLayer.activity.finish();
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
