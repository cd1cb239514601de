package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;

/**
 * Each list item gets its own listener, bound to the layout it selects.
 */
class EquipmentListDismissListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final EquipmentListLayer layer;
    /** 游戏布局 */
    final MyLayout layout;

    /**
     * 构造函数
     * @param layer EquipmentListLayer实例
     * @param layout 游戏布局
     */
    EquipmentListDismissListener(EquipmentListLayer layer, MyLayout layout) {
        this.layer = layer;
        this.layout = layout;
    }

    @Override
    public void onPress() {
        System.out.println("onActionDown1111111111");
        // Closes the help overlay on press; click and move are ignored.
        layout.removeSelf();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
