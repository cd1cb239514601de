package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.gameserver.GameServerStub;

/** J36: the host's in-room cloud game and its stream; the stream windowed and full screen; the game info panel. */
@RunWith(RobolectricTestRunner.class)
public class RoomGameTest {
    private PlatformRun run;
    private GameServerStub game;

    @After
    public void stop() throws Exception {
        run.stop();
        if (game != null) {
            game.shutdown();
        }
    }

    @Test
    public void hostStartsTheGameTheRoomGetsTheStreamAndTheHostStopsIt() throws Exception {
        CloudGameRun cloud = new CloudGameRun(1);
        run = cloud.run;
        game = cloud.game;
        run.server.addRoom("r3", "h3");
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h3", "r3");
        LiveRoomRun.Peer guest = new LiveRoomRun.Peer("g3", "r3");

        house.findViewById(R.id.microphone_top_change).performClick();
        PlatformRun.await(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 300016));
        assertEquals(run.server.baseUrl() + "live/r3.flv", guest.first(300016).getString("extra"));
        assertTrue(run.server.rooms.get("r3").live);
        assertNotNull("start_game reached the game server", game.awaitMessage("start_game", 5000));
        assertNotNull(house.gameFullScreen.getParent());
        assertEquals(1, RoomState.room.liveState);
        assertEquals(View.VISIBLE, house.findViewById(R.id.inner_game_info_container).getVisibility());

        // the in-game exit popup's OK stops the game: the room goes back to portrait and the server stops the live
        FullScreenManager.getInstance().exitFullScreen();
        PlatformRun.await(() -> !run.server.rooms.get("r3").live);
        assertFalse(run.server.rooms.get("r3").live);
        assertNull(house.gameFullScreen.getParent());
        assertEquals(0, RoomState.room.liveState);
        assertEquals(View.GONE, house.findViewById(R.id.inner_game_info_container).getVisibility());
        ViewGroup screen = (ViewGroup) house.findViewById(R.id.danmu_layer).getParent();   // the danmu runs over the room again
        assertTrue(screen.indexOfChild(house.findViewById(R.id.danmu_layer)) > screen.indexOfChild(house.findViewById(R.id.live_view_container)));
    }

    @Test
    public void guestWatchesTheStreamWindowedAndFullScreen() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r4", "h4").live = true;
        LiveRoomRun.Peer host = new LiveRoomRun.Peer("h4", "r4");
        AudienceActivity room = LiveRoomRun.open(AudienceActivity.class, "g4", "r4");

        // the host's game went live: its pull URL reaches the room
        host.send(300016, 258, run.server.baseUrl() + "live/r4.flv", null);
        LiveRoomRun.layout(room);
        assertEquals(View.GONE, room.findViewById(R.id.audio_volume_layout).getVisibility());

        room.findViewById(R.id.btn_kuangzhan).performClick();
        LiveRoomRun.layout(room);
        assertNotNull(room.findViewById(R.id.live_external_controller).getParent());
        assertNull(room.findViewById(R.id.live_view_container));
        assertEquals("the stream plays full screen", View.GONE, room.findViewById(R.id.loading_bg).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.inner_game_info_container).getVisibility());

        // the game info panel leaves the controls free to a finger
        tap(room, room.findViewById(R.id.preak_input));
        assertEquals(View.VISIBLE, room.findViewById(R.id.chatinputlayout).getVisibility());
        tap(room, room.findViewById(R.id.superplayer_iv_back));
        LiveRoomRun.layout(room);
        assertNotNull(room.findViewById(R.id.live_view_container));
        assertNull(room.findViewById(R.id.live_external_controller));
        assertEquals(View.GONE, room.findViewById(R.id.audio_volume_layout).getVisibility());
    }

    /** A finger down and up at the middle of view, dispatched to the screen's window as a touch reaches it. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
