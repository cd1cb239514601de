/*
 * Runnable that prepares a batch of danmu items for display: each item's newlines become tabs, the
 * item is optionally queued on the layer's pending list, and then it is shown as a bullet.
 */
package com.tordedex.cloud.platform.LiveRoom;

class DanmuReplaceTask implements Runnable {
    final LiveDanmuLayer layer;
    final LiveDanmuLayer.DanmuItem[] danmus;
    final boolean addToList;

    DanmuReplaceTask(LiveDanmuLayer layer, LiveDanmuLayer.DanmuItem[] items, boolean addToList) {
        this.layer = layer;
        this.danmus = items;
        this.addToList = addToList;
    }

    @Override
    public void run() {
        int length = this.danmus.length;
        for (int i = 0; i < length; i++) {
            LiveDanmuLayer.DanmuItem item = this.danmus[i];
            // Changes the item in place, so a queued item also carries the tab-separated text.
            item.text = item.text.replaceAll("\n", "\t");
            if (this.addToList) {
                this.layer.pendingList.add(item);
            }
            this.layer.showBullet(item);
        }
    }
}
