/*
 * Confirm callback on a SwitchTVPopLayer. A press adds a SwitchingPopLayer through
 * CloudGameManager and sends the switch request with the popup's message and the session's gameId,
 * sdkVersion and scId. It then removes the popup and its equipmentList layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.utils.JavaHelper;

class SwitchConfirmListener implements MyButton.TouchCallback {
    final SwitchTVPopLayer owner;

    SwitchConfirmListener(SwitchTVPopLayer switchTVPopLayer) {
        this.owner = switchTVPopLayer;
    }

    @Override
    public void onPress() {
        // The switching popup is added before the request is sent and before both layers are
        // removed.
        SwitchingPopLayer switchingPopLayer = SwitchingPopLayer.create(this.owner.context);
        CloudGameManager.getInstance().addLayer(switchingPopLayer);
        JavaHelper.sendSwitchTheGame(this.owner.message, GameConfig.session.gameId, GameConfig.session.sdkVersion, GameConfig.session.scId);
        this.owner.removeSelf();
        this.owner.equipmentList.removeSelf();
    }

    @Override
    public void onMove(float f, float f2) {
    }

    @Override
    public void onClick() {
    }
}
