/*
 * Runnable posted by HandleMouseTabClick for one plan button. It sets the keyboard icon and text
 * colour -1 (opaque white), then calls onReleased, the same steps as GameSetItemRefresher.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

//重置方案按钮的图标和文字颜色
class ResetItemIcon implements Runnable {
    final int index;
    final HandleMouseTabClick tabClick;

    ResetItemIcon(HandleMouseTabClick handleMouseTabClick, int i) {
        this.tabClick = handleMouseTabClick;
        this.index = i;
    }

    @Override
    public void run() {
        this.tabClick.layer.planButtons.get(this.index).setIcon("/screens/TincoreKaymapper/set/icon_jianpan.png");
        this.tabClick.layer.planButtons.get(this.index).textPaint.setColor(-1);
        this.tabClick.layer.planButtons.get(this.index).onReleased();
    }
}
