/*
 * Drives the queue through CloudGameRun and the stub server. play() on a full game queues the
 * player. The badge is found as a FloatingWindowView among the views the shadow window manager
 * holds. Checks read shared state in GameConfig, the server's queue length and session count, and
 * the intents the lobby starts. The three phases run in order, and each relies on the server state
 * the one before left.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.floatingWindow.FloatingWindowView;

import org.cocos2dx.lib.NativeLobby;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A full game queues the player (badge "第 N 位"; a tap on it brings the lobby back, the badge stays); cancel
 * leaves the queue; a freed seat, polled, brings the lobby back with "排队成功" and lets him in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class QueueTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void queueCancelAndEnter() throws Exception {
        // Overlays are allowed up front so the floating badge can be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        game = new CloudGameRun(0);
        game.play();
        PlatformRun.await(() -> badge() != null);
        // queueState 1 with queuePos 1: the player is queued and first in a queue of one.
        assertEquals(1, GameConfig.queueState);
        assertEquals(1, GameConfig.queuePos);
        assertEquals(1, game.run.server.queueLength("1"));
        // A down then an up at the badge's middle, at its place on the screen, make one tap.
        touchAtItsPlace(badge(), MotionEvent.ACTION_DOWN);
        touchAtItsPlace(badge(), MotionEvent.ACTION_UP);
        assertLobbyToFront();
        assertNotNull("badge stays while queued", badge());

        // Cancel goes straight through the manager. The wait needs both the server queue emptied
        // and the badge removed.
        CloudGameManager.getInstance().cancelQueue();
        PlatformRun.await(() -> game.run.server.queueLength("1") == 0 && badge() == null);
        assertEquals(0, game.run.server.queueLength("1"));
        assertNull("badge gone", badge());

        game.play();
        PlatformRun.await(() -> badge() != null);
        // The seat is freed only on the server, so the client can only learn of it by polling.
        game.run.server.games.get("1").seats = 1;
        PlatformRun.await(() -> NativeLobby.lastBackAction("queueSuccess") != null);
        assertEquals("queue polled until a seat is free", "30", NativeLobby.lastBackAction("queueSuccess"));
        assertLobbyToFront();
        assertNotNull("排队成功 badge", badge());
        // After queueSuccess this play enters instead of queueing, so a game screen opens and the
        // server counts one session.
        game.play();
        assertNotNull("entered the game", game.openScreen());
        assertEquals(1, game.run.server.activeSessions("1"));
        assertNull("badge gone", badge());
    }

    /** The lobby was brought back to the front (AppActivity reordered, not a new one). */
    private void assertLobbyToFront() {
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // made since the last one.
        Intent next = shadowOf(game.run.lobby).getNextStartedActivity();
        assertNotNull("lobby brought to the front", next);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // Comparing the whole flags value means the reorder flag must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
    }

    /** A finger at the middle of the floating view, where the window manager shows it on the screen. */
    private static void touchAtItsPlace(View view, int action) {
        // A view added through the window manager carries WindowManager.LayoutParams, whose x and
        // y are its place on the screen.
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) view.getLayoutParams();
        long now = SystemClock.uptimeMillis();
        // The event is built at the screen point of the view's middle. For example, place (100,
        // 200) and a 60×40 view give (130, 220).
        MotionEvent event = MotionEvent.obtain(now, now, action,
                place.x + view.getWidth() / 2f, place.y + view.getHeight() / 2f, 0);
        // Shifted back by the window's place, the local point becomes the view's middle, (30, 20)
        // in that example.
        event.offsetLocation(-place.x, -place.y);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched.
        event.recycle();
    }

    private static View badge() {
        // The main looper runs first, so posted adds and removals of the badge are done before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Returns the first FloatingWindowView found, or null when none is shown.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatingWindowView) {
                return v;
            }
        }
        return null;
    }
}
