/*
 * Runs on each message from RoomListCallback: it stops the refresh spinner and rebuilds the list
 * from the fragment's current roomList with a fresh vertical layout manager and GameListAdapter.
 * It then wires the adapter's play, click and mute listeners to the fragment's shared player and
 * the app-wide mute flag, and scrolls back to the top.
 */
package org.cocos2dx.cpp.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordedex.cloud.platform.utils.JavaHelper;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.live.adapter.GameListAdapter;

// 直播间列表数据刷新和刷新状态
class RoomListHandler extends Handler {
    final RoomListFragment fragment;

    RoomListHandler(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        fragment.refreshLayout.setRefreshing(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());//布局管理器
        // 1 is LinearLayoutManager's vertical orientation constant.
        layoutManager.setOrientation(1);   //设置 recyclerview 布局方式为竖直布局
        fragment.recyclerView.setLayoutManager(layoutManager);//设置布局管理器

        // A new adapter is made on every message, so a refresh drops the previous adapter's state;
        // roomList may be null after a failed request.
        fragment.adapter = new GameListAdapter(fragment.getActivity(), fragment.roomList);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();

        // 2.设置播放事件监听,用于播放其他主播时,停止上一个主播直播播放
        fragment.adapter.setPlayListener((url, vv, coverImageView1) -> {
            // Resets every attached row to show its play icon and hide its spinner before starting
            // the tapped stream; each row must be a RelativeLayout containing start_play and
            // prog_spinner.
            for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
                RelativeLayout rl = (RelativeLayout) fragment.recyclerView.getChildAt(i);
                ImageView startImage = rl.findViewById(R.id.start_play);
                ImageView startProg = rl.findViewById(R.id.prog_spinner);

                startImage.setVisibility(View.VISIBLE);
                startProg.setVisibility(View.GONE);

            }
            fragment.player.startPlay(vv, url);
            coverImageView1.setVisibility(View.VISIBLE);
            // Audio follows the shared mute flag, so a new preview keeps the user's last choice.
            fragment.player.setAudioEnabled(!MyApplication.muted);
        });

        // 3.设置直播间点击事件监听
        fragment.adapter.setClickListener(liveRoomUrl -> {
                    JavaHelper.invokeBackAction("roomID", liveRoomUrl);
                }
        );

        // 4.设置静音或播放事件监听,用于点击图标,静音或播放直播
        fragment.adapter.setRefreshListener(() -> {
            // After each tap isToggleOn is the inverse of muted; for example, muted false becomes
            // true, isToggleOn becomes false and audio is disabled.
            MyApplication.muted = !MyApplication.muted;
            MyApplication.isToggleOn = !MyApplication.muted;
            if (MyApplication.muted) {
                fragment.player.setAudioEnabled(false);
            } else {
                fragment.player.setAudioEnabled(true);
            }

            fragment.adapter.refreshToggleIcons();
        });

        // 5.默认选中控制
        fragment.recyclerView.post(() -> fragment.recyclerView.scrollToPosition(0));//列表加载后，滚到对应 item
    }
}
