/*
 * Offscreen listener for one bullet: it frees that bullet's row in the danmu layer and then
 * retries any queued danmus, ignoring callbacks that belong to bullets shown before the layer was
 * last cleared.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.MyUIView.BulletTextView;

class BulletRowCallback implements BulletTextView.OnOffscreenListener {
    final LiveDanmuLayer layer;
    final int clearCount;

    BulletRowCallback(LiveDanmuLayer layer) {
        this.layer = layer;
        // Snapshot of the layer's clear counter; once the layer is cleared its counter changes,
        // and onOffscreen returns early for this stale bullet.
        this.clearCount = layer.clearCount;
    }

    @Override
    public void onOffscreen(int offscreenState) {
        System.out.println("rowrow:"+offscreenState);
        if (clearCount != layer.clearCount) return;
        // Rows above 3 are released through occupyRow with -1, while rows 0 to 3 have the second
        // slot of their rowPositions entry decremented by one.
        if (offscreenState>3){
            this.layer.occupyRow(offscreenState,-1);
        }else {
            this.layer.rowPositions[offscreenState][1]=this.layer.rowPositions[offscreenState][1]-1;
        }
        if (!this.layer.pendingList.isEmpty()){
            this.layer.postDanmus(false,this.layer.pendingList.toArray(new LiveDanmuLayer.DanmuItem[this.layer.pendingList.size()]));

        }
    }
}
