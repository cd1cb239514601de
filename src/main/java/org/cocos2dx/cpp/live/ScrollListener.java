/*
 * Starts the inline preview of the first fully visible row whenever the list comes to rest. It
 * compares that adapter position with the last one handled; on a change it resets every row's
 * icons, stops the shared player, maps the position to a child view and plays the room's
 * LivePullUrl there. Drag and fling states are ignored, so playback changes only once scrolling
 * stops.
 */
package org.cocos2dx.cpp.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.R;
import org.json.JSONException;

// 上拉滑动
class ScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Adapter position of the row last chosen; -1 equals RecyclerView.NO_POSITION, so an idle
     * state with no fully visible row does nothing at first. It is kept across reloads, since
     * RoomListHandler replaces the adapter but not this listener.
     */
    private int lastPosition = -1;

    final RoomListFragment fragment;

    ScrollListener(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 新的状态，有三种状态，静止，拖曳，惯性滑行
        if (newState == 0) { // 0静止
            if (manager != null) {
                int itemposition = manager.findFirstVisibleItemPosition();//获取第一个可见view的位置
                int lastItem = manager.findLastVisibleItemPosition();//获取最后一个可见view的位置
                // NO_POSITION (-1) when no row is fully on screen, for example when a tall row is
                // only partly shown.
                int visibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();//获取可见的Item的位置

                System.out.println("addOnScrollListener firstVisibleItem== " + itemposition);
                System.out.println("addOnScrollListener lastVisibleItem== " + lastItem);
                System.out.println("addOnScrollListener eddVisibleItem== " + visibleItemPosition);

                // Settling on the row that is already playing keeps its stream running instead of
                // restarting it.
                if (visibleItemPosition == lastPosition) return;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RelativeLayout rl = (RelativeLayout) recyclerView.getChildAt(i);
                    ImageView startImage = rl.findViewById(R.id.start_play);
                    ImageView startProg = rl.findViewById(R.id.prog_spinner);

                    startImage.setVisibility(View.VISIBLE);
                    startProg.setVisibility(View.GONE);
                }
                // Stopped before the child lookup, so if that lookup fails below, the list is left
                // with no preview.
                fragment.player.stopPlay();
                // Recorded before the child checks, so a row without a video view is not retried
                // until a different position settles.
                lastPosition = visibleItemPosition;


                // Made relative to itemposition before being passed to manager.getChildAt, for example 5 -
                // 3 = 2.
                visibleItemPosition = visibleItemPosition - itemposition;
                if (manager == null) return;
                // getChildAt yields null for an index outside the attached children, such as -4
                // from NO_POSITION minus a first visible position of 3.
                if (manager.getChildAt(visibleItemPosition) == null) return;
                if (manager.getChildAt(visibleItemPosition).findViewById(R.id.vvp_video_view) == null)
                    return;

                System.out.println("addOnScrollListener==thisPosition==" + lastPosition);
                System.out.println("addOnScrollListener==thisVideoView==" + visibleItemPosition);
                TXCloudVideoView visibleView = manager.getChildAt(visibleItemPosition).findViewById(R.id.vvp_video_view);//获取当前视频控件
                ImageView startImage = manager.getChildAt(visibleItemPosition).findViewById(R.id.start_play);
                ImageView startProg = manager.getChildAt(visibleItemPosition).findViewById(R.id.prog_spinner);
                startImage.setVisibility(View.GONE);
                // The chosen row swaps its play icon for the spinner before its stream starts.
                startProg.setVisibility(View.VISIBLE);

                String url;
                try {
                    // The room is read at lastPosition, the row whose view was chosen. A missing index or
                    // LivePullUrl key throws JSONException, which is logged and leaves the player
                    // stopped.
                    url = fragment.roomList.getJSONObject(lastPosition).getString("LivePullUrl");
                    fragment.player.startPlay(visibleView, url);
                    fragment.player.setAudioEnabled(!MyApplication.muted);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
