/*
 * Puts a row into its expired look on the UI thread, matching bind's expired branch, then reports
 * the timeout to the activity's recycleSeat with code 2 and the row's item.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

/**
 * 申请超时后隐藏拒绝/接受按钮
 */
final class HideButtonsRunnable implements Runnable {
    private final ApplyListAdapter.ApplyViewHolder holder;
    HideButtonsRunnable(ApplyListAdapter.ApplyViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.rejectButton.setVisibility(View.GONE);
        holder.acceptButton.setVisibility(View.GONE);
        holder.pullUpButton.setVisibility(View.VISIBLE);
        holder.adapter.activity.recycleSeat(2, holder.item);
    }
}
