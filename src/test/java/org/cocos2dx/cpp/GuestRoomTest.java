/*
 * Drives a guest's live room through AudienceActivity against the platform server stub while a
 * host peer h1 records every packet sent to it. Each test calls openRoom first. openRoom sets the
 * shared run and host fields, seats the host at microphone position 0, and waits until the top
 * microphone button is wired. The tests then click views, poll with awaitTicking, and check
 * several kinds of evidence: the server's seats and requests, the packets the host received
 * (matched by their MassageHead), the toasts shown, and RoomState.user. The @After method stops
 * the run that openRoom started.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import stub.platformserver.PlatformServerStub;

/** The guest's room: take and leave a seat, ask the host for the game, bans that run out, leave. */
@RunWith(RobolectricTestRunner.class)
public class GuestRoomTest {
    /**
     * Set anew by each openRoom call; stop() relies on it, so every test must open a room first.
     */
    private PlatformRun run;
    /**
     * Peer joined to r1 as h1; its received list collects the packets addressed to the host, read
     * through optInt("MassageHead").
     */
    private LiveRoomRun.Peer host;

    @After
    public void stop() {
        run.stop();
    }

    private AudienceActivity openRoom(int liveState) throws Exception {
        return openRoom(liveState, room -> { });
    }

    /**
     * The server room has to exist before the peer joins and the activity opens, and serverSide
     * runs on it first, so state such as a speech ban is already in place when the guest enters.
     */
    private AudienceActivity openRoom(int liveState, Consumer<PlatformServerStub.Room> serverSide) throws Exception {
        run = new PlatformRun().launch();
        serverSide.accept(run.server.addRoom("r1", "h1"));
        host = new LiveRoomRun.Peer("h1", "r1");
        AudienceActivity guest = LiveRoomRun.open(AudienceActivity.class, "g1", "r1", room -> {
            JsonObject seated = new JsonObject();
            seated.addProperty("MicrophonePosition", 0);
            seated.addProperty("NickName", "the-host");
            seated.addProperty("UserId", "h1");
            room.appOwner.add(seated);
            room.liveState = liveState;
        });
        // Until the top microphone button has its listener, the clicks the tests make would do
        // nothing, so the activity counts as ready only then.
        LiveRoomRun.awaitTicking(() -> guest.findViewById(R.id.microphone_top_change).hasOnClickListeners());
        return guest;
    }

    @Test
    public void guestTakesSeatAsksForGameLeavesSeatAndRoom() throws Exception {
        // liveState 1 lets the second click on the same button send the request to the host
        // straight away.
        AudienceActivity guest = openRoom(1);
        // The host holds seat 0, so this click is expected to seat g1 at 1 on the server and to
        // send the host a 30011 packet whose extra is JSON carrying that position.
        guest.findViewById(R.id.microphone_top_change).performClick();
        LiveRoomRun.awaitTicking(() -> Integer.valueOf(1).equals(run.server.rooms.get("r1").seats.get("g1"))
                && host.received.stream().anyMatch(p -> p.optInt("MassageHead") == 30011));
        assertEquals(1, new JSONObject(host.first(30011).getString("extra")).getInt("position"));
        // The RecyclerView only has child rows after a layout pass, so texts() would find nothing
        // before it.
        LiveRoomRun.layout(guest);
        assertTrue(LiveRoomRun.texts(guest.findViewById(R.id.recyclerView_mic)).contains("name-g1"));

        // While seated, a second click sends the host a 20003 packet and moves
        // RoomState.user.stage to 2.
        guest.findViewById(R.id.microphone_top_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.first(20003));
        assertEquals(2, RoomState.user.stage);

        ((ViewGroup) guest.findViewById(R.id.recyclerView_mic)).getChildAt(1).performClick();   // own seat: 下麦?
        // Confirming the dialog opened by tapping the guest's own seat at child 1 must free seat 1
        // on the server and send the host 20002 with extra "1".
        guest.findViewById(R.id.btn_queding).performClick();
        LiveRoomRun.awaitTicking(() -> !run.server.rooms.get("r1").seats.containsKey("g1")
                && host.received.stream().anyMatch(p -> p.optInt("MassageHead") == 20002));
        assertEquals("1", host.first(20002).getString("extra"));
        LiveRoomRun.layout(guest);
        assertFalse(LiveRoomRun.texts(guest.findViewById(R.id.recyclerView_mic)).contains("name-g1"));

        // The back key has to finish the activity and leave an /ExitRoom request in the server's
        // log.
        guest.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LiveRoomRun.awaitTicking(guest::isFinishing);
        assertTrue(guest.isFinishing());
        assertTrue(run.server.requests.stream().anyMatch(r -> r.get("_path").endsWith("/ExitRoom")));
    }

    @Test
    public void guestInTheRoomWhenTheGameStartsMayAskForIt() throws Exception {
        // With liveState 0, the request works only after the host's 300016 packet, which carries
        // the room's flv address.
        AudienceActivity guest = openRoom(0);
        guest.findViewById(R.id.microphone_top_change).performClick();
        LiveRoomRun.awaitTicking(() -> host.received.stream().anyMatch(p -> p.optInt("MassageHead") == 30011));
        host.send(300016, 258, run.server.baseUrl() + "live/r1.flv", null);
        guest.findViewById(R.id.microphone_top_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // showedToast searches every toast of the test, so this proves the waiting toast never
        // appeared once the 300016 packet had arrived.
        assertFalse(shown("等待房主开始游戏"));
        assertNotNull(host.first(20003));
    }

    @Test
    public void chatBanRunsOut() throws Exception {
        // The ban ends 2500 ms after the room is set up, so the guest enters banned and the ban
        // lapses while awaitTicking polls.
        AudienceActivity guest = openRoom(0, room -> room.speechBanUntil.put("g1", System.currentTimeMillis() + 2500));
        guest.findViewById(R.id.tv_manager_icon).performClick();
        LiveRoomRun.awaitTicking(() -> shown("您已被禁言，请稍后再试"));
        assertTrue(shown("您已被禁言，请稍后再试"));
        // The chat input can only open once the client has cleared its forbiddenSpeech flag, which
        // it does when the server's ban time has passed.
        LiveRoomRun.awaitTicking(() -> !RoomState.user.flags.forbiddenSpeech);
        guest.findViewById(R.id.tv_manager_icon).performClick();
        assertEquals(android.view.View.VISIBLE, guest.findViewById(R.id.chat_input_area).getVisibility());
    }

    @Test
    public void kickedGuestLeavesTheRoom() throws Exception {
        AudienceActivity guest = openRoom(0);
        run.server.rooms.get("r1").kicked.add("g1");   // the host's 踢出 reached the server
        // A 40005 packet naming g1 must finish the activity without the toast that belongs to the
        // host leaving, so a kick is not mistaken for the host's exit.
        host.send(40005, 258, new JSONObject().put("userId", "g1").put("isDesion", true).put("seatPos", -1).toString(), null);
        LiveRoomRun.awaitTicking(guest::isFinishing);
        assertTrue(guest.isFinishing());
        assertFalse(shown("房主退出房间 两分钟后解散"));
    }

    @Test
    public void hostTakesTheGuestOffItsSeatAndBringsItOntoAnother() throws Exception {
        AudienceActivity guest = openRoom(0);
        guest.findViewById(R.id.microphone_top_change).performClick();
        LiveRoomRun.awaitTicking(() -> Integer.valueOf(1).equals(run.server.rooms.get("r1").seats.get("g1")));
        // 40001 with isDesion true and seatPos -1 takes g1 off seat 1. The client answers with
        // 20002 "1" and returns the user to stage 0.
        host.send(40001, 258, new JSONObject().put("userId", "g1").put("isDesion", true).put("seatPos", -1).toString(), null);
        LiveRoomRun.awaitTicking(() -> !run.server.rooms.get("r1").seats.containsKey("g1")
                && host.received.stream().anyMatch(p -> p.optInt("MassageHead") == 20002));
        assertEquals("1", host.first(20002).getString("extra"));
        assertEquals(0, RoomState.user.stage);

        // 40001 with isDesion false and seatPos 3 must put g1 on seat 3 of the server, not back on
        // seat 1.
        host.send(40001, 258, new JSONObject().put("userId", "g1").put("isDesion", false).put("seatPos", 3).toString(), null);
        LiveRoomRun.awaitTicking(() -> Integer.valueOf(3).equals(run.server.rooms.get("r1").seats.get("g1")));
        assertEquals(Integer.valueOf(3), run.server.rooms.get("r1").seats.get("g1"));
        LiveRoomRun.layout(guest);
        assertTrue(LiveRoomRun.texts(guest.findViewById(R.id.recyclerView_mic)).contains("name-g1"));
    }

    @Test
    public void guestLeavesTwoMinutesAfterTheHost() throws Exception {
        AudienceActivity guest = openRoom(0);
        // Once hostLeftAt is set, the guest sees the toast but stays in the room. Only after the
        // main looper's clock has moved on 120 seconds does the activity finish.
        run.server.rooms.get("r1").hostLeftAt = System.currentTimeMillis();
        LiveRoomRun.awaitTicking(() -> shown("房主退出房间 两分钟后解散"));
        assertTrue(shown("房主退出房间 两分钟后解散"));
        assertFalse(guest.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(120));
        LiveRoomRun.awaitTicking(guest::isFinishing);
        assertTrue(guest.isFinishing());
    }

    /**
     * ShadowToast.showedToast matches this exact text against every toast shown so far in the
     * test, not only the latest.
     */
    private static boolean shown(String toast) {
        return ShadowToast.showedToast(toast);
    }
}
