/*
 * Runs a batch of danmu items on an XCDanmuLayer, in array order: each item's newlines become tabs
 * (the item itself is changed), it may be added to the layer's queue, then it is offered to
 * showDanmu.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class AddDanmuRunnable implements Runnable {
    /** 外部类引用 */
    final XCDanmuLayer layer;
    /** 弹幕项数组 */
    final XCDanmuLayer.DanmuItem[] items;
    /** 是否存入队列 */
    final boolean storeInQueue;

    /**
     * 构造函数
     * @param layer XCDanmuLayer实例
     * @param items 弹幕项数组
     * @param storeInQueue 是否存入队列
     */
    AddDanmuRunnable(XCDanmuLayer layer, XCDanmuLayer.DanmuItem[] items, boolean storeInQueue) {
        this.layer = layer;
        this.items = items;
        this.storeInQueue = storeInQueue;
    }

    @Override
    public void run() {
        for (XCDanmuLayer.DanmuItem item : items) {
            // 将换行符替换为制表符
            item.text = item.text.replaceAll("\n", "\t");
            if (storeInQueue) {
                // Queued items are offered again, without requeueing, by DanmuOffscreenListener
                // once a row frees up.
                layer.danmuQueue.add(item);
            }
            layer.showDanmu(item);
        }
    }
}
