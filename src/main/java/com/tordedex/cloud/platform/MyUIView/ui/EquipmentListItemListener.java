/*
 * Press handler for one row in a device list: a device already marked in-game only gets a toast,
 * while any other device opens a SwitchTVPopLayer for its code, stacked on the list layer. Click
 * and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class EquipmentListItemListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final EquipmentListLayer layer;
    /** 设备是否在游戏中 */
    final boolean deviceInGame;
    /** 设备代码 */
    final String deviceCode;

    /**
     * 构造函数
     * @param layer EquipmentListLayer实例
     * @param inGame 设备是否在游戏中
     * @param code 设备代码
     */
    EquipmentListItemListener(EquipmentListLayer layer, boolean inGame, String code) {
        this.layer = layer;
        this.deviceInGame = inGame;
        this.deviceCode = code;
    }

    @Override
    public void onPress() {
        if (deviceInGame) {
            PlatformHelper.showToast("当前设备正在游戏中！");
        } else {
            // The layer's instance field is cast to EquipmentListLayer, so it must hold that type
            // or the cast throws.
            SwitchTVPopLayer dialogLayer = SwitchTVPopLayer.create(layer.context, deviceCode, (EquipmentListLayer) layer.instance);
            layer.addLayer(dialogLayer);
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
