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

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.MyUIView.ui.ExitGamePopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.SpeakLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.gameserver.GameServerStub;

/** The host's in-room cloud game and its stream; the stream windowed and full screen; the game info panel. */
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
    @Config(qualifiers = "w360dp-h640dp")   // a 16:9 phone: the game's menu column fits its landscape screen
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

        // two layers asked for before the game screen handles the first both show
        SpeakLayer first = SpeakLayer.create(house);
        SpeakLayer second = SpeakLayer.create(house);
        CloudGameManager.getInstance().bindView(first);
        CloudGameManager.getInstance().bindView(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.getParent());
        assertNotNull(second.getParent());
        first.close();
        second.close();

        // the menu's Return shows the room windowed; 全屏 brings the game back over the info panel, where a finger
        // reaches the menu's Exit; the exit popup's OK stops the game: the room goes back to portrait and the server stops the live
        RuntimeEnvironment.setQualifiers("+land");
        menuItem(house, "MenuTurnOrientationListener");
        assertNull(house.gameFullScreen.getParent());
        LiveRoomRun.layout(house);
        tap(house, house.findViewById(R.id.video_container));   // the windowed video shows its controls
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        LiveRoomRun.layout(house);
        tap(house, house.findViewById(R.id.btn_kuangzhan));
        menuItem(house, "MenuTurnRefreshListener");
        LiveRoomRun.awaitTicking(() -> PlatformViews.find(house.gameFullScreen, ExitGamePopLayer.class) != null);
        layoutAsShown(house);
        tap(house, PlatformViews.find(house.gameFullScreen, ExitGamePopLayer.class).getChildAt(3));
        assertNotNull("stop_game reached the game server", game.awaitMessage("stop_game", 5000));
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

    /** Opens the game's menu where it is closed and taps its item whose listener is named so, each by a finger through the window. */
    private static void menuItem(HouseActivity house, String listener) throws Exception {
        LiveRoomRun.awaitTicking(() -> OverlayRun.findButton(house.gameFullScreen, listener) != null);
        layoutAsShown(house);
        TheVirtualHandleLayer overlay = PlatformViews.find(house.gameFullScreen, TheVirtualHandleLayer.class);
        if (overlay.menuTurnOnButton.isShown()) {
            tap(house, overlay.menuTurnOnButton);
            layoutAsShown(house);
        }
        tap(house, OverlayRun.findButton(house.gameFullScreen, listener));
    }

    /** Runs the main looper and lays the screen out at the display's size (the game's full screen is landscape). */
    private static void layoutAsShown(Activity activity) {
        android.util.DisplayMetrics display = activity.getResources().getDisplayMetrics();
        LiveRoomRun.layout(activity, display.widthPixels, display.heightPixels);
    }

    /** A finger down and up at the middle of what shows of view, dispatched to the screen's window as a touch reaches it. */
    private static void tap(Activity activity, View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
