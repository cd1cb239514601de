package com.tordedex.cloud.platform.MyUIView.ui;

class CursorMoveTask implements Runnable {
    /** 外部类引用 */
    final VirtualKeyboardLayer layer;
    /** X坐标 */
    final float x;
    /** Y坐标 */
    final float y;

    /**
     * 构造函数
     * @param layer VirtualKeyboardLayer实例
     * @param x X坐标
     * @param y Y坐标
     */
    CursorMoveTask(VirtualKeyboardLayer layer, float x, float y) {
        this.layer = layer;
        this.x = x;
        this.y = y;
    }

    /**
     * Places the cursor by translation, so x and y are offsets from its layout position.
     */
    @Override
    public void run() {
        layer.cursorButton.setTranslationX(x);
        layer.cursorButton.setTranslationY(y);
    }
}
