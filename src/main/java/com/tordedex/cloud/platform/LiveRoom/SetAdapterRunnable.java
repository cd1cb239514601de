package com.tordedex.cloud.platform.LiveRoom;

import java.util.List;

class SetAdapterRunnable implements Runnable {
    final HouseActivity activity;
    final List items;

    SetAdapterRunnable(HouseActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    // Set a fresh adapter over the items on the seat list and refresh it
    @Override
    public void run() {
        // Each run replaces the adapter, so state held by the previous adapter is dropped.
        ApplyListAdapter adapter = new ApplyListAdapter(activity, items, activity);
        activity.seatRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
