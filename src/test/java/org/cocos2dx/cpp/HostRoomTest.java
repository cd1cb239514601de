/*
 * Drives the host's HouseActivity against the platform server stub. openRoom seats guest g2 at
 * position 2 and sets a tag and a remark in the room info. The tests check three cases: the seat
 * list, the marquee and a steady UserRoomHeart heartbeat up to the live-end window on leaving; a
 * room the server closes being reported to a listening guest peer; and a seat freed once its
 * holder's heartbeat has lapsed. Heartbeats are counted from the server's log of requests.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The host's room: seats and marquee, heartbeat, a room the server ends, leaving with the summary. */
@RunWith(RobolectricTestRunner.class)
public class HostRoomTest {
    /**
     * Set by openRoom and stopped after every test.
     */
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    private HouseActivity openRoom() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r1", "h1");
        return LiveRoomRun.open(HouseActivity.class, "h1", "r1", room -> {
            JsonObject guest = new JsonObject();
            guest.addProperty("MicrophonePosition", 2);
            guest.addProperty("NickName", "guest-two");
            guest.addProperty("UserId", "g2");
            room.appOwner.add(guest);
            room.tag = "4";
            room.remark = "today: relay race";
        });
    }

    @Test
    public void hostSeesSeatsKeepsHeartbeatAndLeavesWithSummary() throws Exception {
        HouseActivity house = openRoom();
        String shown = LiveRoomRun.texts(house.findViewById(R.id.recyclerView_mic));
        // Passing the text as the message prints the whole seat list when the check fails.
        assertTrue(shown, shown.contains("guest-two") && shown.contains("座位已锁定") && shown.contains("2麦"));
        assertTrue(LiveRoomRun.texts(house.getWindow().getDecorView()).contains("today: relay race"));
        LiveRoomRun.awaitTicking(() -> heartbeats() >= 3);
        assertTrue(heartbeats() >= 3);

        // The back key opens a confirm dialog, and the looper has to idle before its btn_queding
        // button can be clicked.
        house.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        house.findViewById(R.id.btn_queding).performClick();
        PlatformRun.await(() -> house.findViewById(R.id.window_live_end).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, house.findViewById(R.id.window_live_end).getVisibility());
        // A positive hostLeftAt shows the server recorded the host's exit before the summary
        // window appeared.
        assertTrue(run.server.rooms.get("r1").hostLeftAt > 0);
    }

    @Test
    public void roomTheServerEndsIsLeftWithTheRoomTold() throws Exception {
        HouseActivity house = openRoom();
        // Joining as g2 lets the test see what the host broadcasts to the room after the server
        // closes it.
        LiveRoomRun.Peer guest = new LiveRoomRun.Peer("g2", "r1");
        run.server.rooms.get("r1").closed = true;
        LiveRoomRun.awaitTicking(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 300022));
        assertTrue(ShadowToast.showedToast("管理员解散房间"));
        LiveRoomRun.awaitTicking(() -> house.findViewById(R.id.window_live_end).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, house.findViewById(R.id.window_live_end).getVisibility());
    }

    @Test
    public void seatOfAGuestWhoseHeartbeatStoppedIsFreed() throws Exception {
        HouseActivity house = openRoom();
        // g2 is added without a lastSeen entry, unlike the guest in HostUserMenuTest, so the
        // server treats it as gone.
        run.server.rooms.get("r1").users.add("g2");   // in the room, but its heartbeat stopped long ago
        LiveRoomRun.awaitTicking(() -> !LiveRoomRun.texts(house.findViewById(R.id.recyclerView_mic)).contains("guest-two"));
        String shown = LiveRoomRun.texts(house.findViewById(R.id.recyclerView_mic));
        assertTrue(shown, !shown.contains("guest-two") && shown.contains("3麦"));
        // Freeing the seat must not stop the host's own heartbeat.
        assertTrue(heartbeats() >= 2);   // the heartbeat goes on
    }

    private long heartbeats() {
        // The server appends to requests from its own threads, so the list stays locked while the
        // stream counts it.
        synchronized (run.server.requests) {
            return run.server.requests.stream().filter(HostRoomTest::isHeartbeat).count();
        }
    }

    private static boolean isHeartbeat(Map<String, String> r) {
        // Requests are maps of parameters with the path under "_path"; only heartbeats for room r1
        // count.
        return r.get("_path").endsWith("GameLive/UserRoomHeart") && "r1".equals(r.get("RoomId"));
    }
}
