/*
 * Close control for the keyboard pop-up. It calls the layer's reset on click rather than on press,
 * and leaves press and move empty.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class KeyboardCloseTouchListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final GameKeyboardPopLayer layer;

    /**
     * 构造函数
     * @param layer GameKeyboardPopLayer实例
     */
    KeyboardCloseTouchListener(GameKeyboardPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick() {
        layer.reset();
    }

    @Override
    public void onMove(float f1, float f2) {

    }

    @Override
    public void onPress() {

    }
}
