/*
 * Takes the platform run and game server stub from CloudGameRun and stops both itself. Host h8
 * opens room r8 with guest g8 on the room channel. With no free seat, the host's game button
 * queues, and a floating window shows first in line. A tap on it shows a waiting toast. Freeing a
 * seat on the server lets the next poll start the game, which the guest sees as a 300016 message.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.floatingWindow.FloatingWindowView;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.gameserver.GameServerStub;

/** The host's game is full: the room's floating window shows the queue until a seat frees and the game starts. */
@RunWith(RobolectricTestRunner.class)
public class RoomFloatTest {
    private PlatformRun run;
    private GameServerStub game;

    @After
    public void stop() throws Exception {
        run.stop();
        game.shutdown();
    }

    @Test
    public void queueBadgeShowsUntilTheGameStarts() throws Exception {
        CloudGameRun cloud = new CloudGameRun(0);
        run = cloud.run;
        game = cloud.game;
        run.server.addRoom("r8", "h8");
        // Overlays are allowed before the room opens, so the floating window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h8", "r8");
        LiveRoomRun.Peer guest = new LiveRoomRun.Peer("g8", "r8");

        house.findViewById(R.id.microphone_top_change).performClick();
        PlatformRun.await(() -> floating() != null);
        View badge = floating();
        assertNotNull(badge);
        assertEquals(1, GameConfig.queuePos);
        // Down, then up 50 ms later at the same point (10, 10): a short touch with no movement.
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The toast comes from posted work, so the test awaits it before asserting.
        PlatformRun.await(() -> ShadowToast.showedToast("排队中，请耐心等待"));
        assertTrue(ShadowToast.showedToast("排队中，请耐心等待"));

        // a seat frees: the next queue poll (every 10 s) starts the game and the badge goes
        run.server.games.get("1").seats = 1;
        // The guest's messages are checked under "MassageHead", the key the messages use; 300016
        // carries the stream to the room.
        PlatformRun.await(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 300016));
        LiveRoomRun.layout(house);
        assertTrue(run.server.rooms.get("r8").live);
        // floating() runs no looper itself, so it sees the window manager as the layout left it.
        assertNull(floating());
    }

    private static View floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatingWindowView) {
                return v;
            }
        }
        return null;
    }
}
