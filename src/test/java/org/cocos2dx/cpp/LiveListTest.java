package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.cocos2dx.cpp.live.RoomListFragment;
import org.cocos2dx.cpp.live.adapter.GamePagerAdapter;
import org.cocos2dx.lib.NativeLobby;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stub.platformserver.PlatformServerStub;

/**
 * The live room browser against the platform stand-in, after the app's start has set the list's
 * address from the server list; the lobby shows it over itself (AppActivity.showLiveList).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LiveListTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    private AppActivity open() throws Exception {
        run = new PlatformRun();
        run.server.addGame("1", "王者", 4);
        run.server.addGame("2", "赛车", 4);
        room("r1", "1", "房间一", true);
        room("r2", "2", "房间二", false);
        run.launch();
        run.lobbyController.visible();
        AppActivity.showLiveList();
        return run.lobby;
    }

    private PlatformServerStub.Room room(String id, String gameId, String name, boolean live) {
        PlatformServerStub.Room r = run.server.addRoom(id, "host" + id);
        r.gameId = gameId;
        r.roomName = name;
        r.live = live;
        return r;
    }

    @Test
    public void tabPerGameRowsAndPullToRefresh() throws Exception {
        AppActivity host = open();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        PlatformRun.await(() -> tabs.getTabCount() == 2 && rows(host).getChildCount() == 1);
        assertEquals("王者", tabs.getTabAt(0).getText());
        assertEquals("赛车", tabs.getTabAt(1).getText());
        assertEquals("房间一", text(rows(host).getChildAt(0), R.id.roomName));

        // a second room opens; the user pulls the list down
        room("r3", "1", "房间三", true);
        pullDown((SwipeRefreshLayout) rows(host).getParent());
        PlatformRun.await(() -> count(host) == 2);
        assertEquals(2, count(host));
        rows(host).scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("房间三", text(rows(host).findViewHolderForAdapterPosition(1).itemView, R.id.roomName));

        // a tap on the second tab pages to its game's rooms
        tabs.getTabAt(1).view.performClick();
        for (int i = 0; i < 100 && !("赛车".equals(((RoomListFragment) GamePagerAdapter.currentFragment).name)
                && count(host) == 1 && rows(host).getChildCount() > 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("房间二", text(rows(host).getChildAt(0), R.id.roomName));
        assertEquals(View.VISIBLE, rows(host).getChildAt(0).findViewById(R.id.liveStatus).getVisibility());
    }

    @Test
    public void previewMuteAndEnter() throws Exception {
        AppActivity host = open();
        PlatformRun.await(() -> rows(host).getChildCount() == 1);
        View row = rows(host).getChildAt(0);
        row.findViewById(R.id.start_play).performClick();
        PlatformRun.await(() -> run.server.streams.contains("r1"));
        assertEquals("r1", run.server.streams.get(0));
        View toggle = row.findViewById(R.id.toggleButton);
        assertEquals(View.VISIBLE, toggle.getVisibility());

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.muted);
        assertEquals(R.drawable.toggleoff, shadowOf(((android.widget.ImageView) toggle).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, toggle.getVisibility());

        // the enter button fits the landscape list: a finger reaches it at its place
        tapAt(row.findViewById(R.id.enterRoomButton));
        assertEquals("r1", NativeLobby.lastBackAction("roomID"));

        // the lobby hides the list, then shows it again
        View list = (View) host.findViewById(R.id.contentLayout).getParent();
        AppActivity.hideLiveList();
        assertEquals(View.GONE, list.getVisibility());
        AppActivity.showLiveList();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** A finger's tap at the view's place, dispatched to the window (whatever shows there gets it). */
    private static void tapAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible page's room list (the pager's primary page, once this lobby's list has one). */
    private static RecyclerView rows(AppActivity host) {
        RoomListFragment page = (RoomListFragment) GamePagerAdapter.currentFragment;
        return page == null || page.getView() == null || page.getActivity() != host
                ? new RecyclerView(host) : page.getView().findViewById(R.id.rv_room);
    }

    private static int count(AppActivity host) {
        RecyclerView.Adapter<?> adapter = rows(host).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A pull to refresh: the layout's refresh listener, as the pull calls it once the spinner's
     * animation ends (view animations do not run under Robolectric).
     */
    private static void pullDown(SwipeRefreshLayout layout) {
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        layout.setRefreshing(true);
        listener.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
