/*
 * Handles a bullet-comment view leaving the screen by lowering that row's count in the owning
 * layer, then passing any still-queued items back to addDanmus with false as the first argument.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.BulletTextView;

class DanmuOffscreenListener implements BulletTextView.OnOffscreenListener {
    /** 外部类引用 */
    final XCDanmuLayer layer;

    /**
     * 构造函数
     * @param layer XCDanmuLayer实例
     */
    DanmuOffscreenListener(XCDanmuLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onOffscreen(int rowNum) {
        System.out.println("rowrow:" + rowNum);
        // Rows above 3 go through occupyRows with -1; rows 0 to 3 are adjusted in rowPositions
        // directly, so those indexes must exist there.
        if (rowNum > 3) {
            layer.occupyRows(rowNum, -1);
        } else {
            layer.rowPositions[rowNum][1]--;
        }
        if (!layer.danmuQueue.isEmpty()) {
            layer.addDanmus(false, layer.danmuQueue.toArray(new XCDanmuLayer.DanmuItem[layer.danmuQueue.size()]));
        }
    }
}
