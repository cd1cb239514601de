/*
 * Pressing exit closes the second policy layer and then finishes the activity that layer holds;
 * moves and clicks do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class PolicyExitListener implements MyButton.TouchCallback {
    final PolicyTowLayer policyLayer;

    PolicyExitListener(PolicyTowLayer layer) {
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
