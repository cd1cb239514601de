/*
 * Pull-to-refresh handler registered in RoomListFragment.onViewCreated; each swipe re-runs
 * loadRooms, which restarts the spinner and sends the room-list request again.
 */
package org.cocos2dx.cpp.live;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// 下拉刷新
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RoomListFragment fragment;

    RefreshListener(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRooms();
    }
}
