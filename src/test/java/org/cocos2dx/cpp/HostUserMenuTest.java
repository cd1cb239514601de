/*
 * Drives the host's user management in HouseActivity against the platform server stub, with guest
 * g1 in the room and kept alive there. The first test opens the online list, taps g1's row and
 * uses three entries of the four-entry user menu. It checks both the server's speech ban and the
 * packets the g1 peer receives, then refuses a request g1 sends. The second test locks a free
 * seat. Rows are found by their text after forcing a layout, because RecyclerView children exist
 * only once laid out.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.platformserver.PlatformServerStub;

/** The host's user management: online list, the user menu (chat ban, seat, blacklist), a request refused. */
@RunWith(RobolectricTestRunner.class)
public class HostUserMenuTest {
    private PlatformRun run;
    private HouseActivity house;
    /**
     * Joined as g1 only after the activity has opened; it records every packet the host sends to
     * g1.
     */
    private LiveRoomRun.Peer guest;

    @After
    public void stop() {
        run.stop();
    }

    private void openRoom() throws Exception {
        run = new PlatformRun().launch();
        PlatformServerStub.Room room = run.server.addRoom("r1", "h1");
        room.users.add("g1");
        // A last-seen time in the future keeps g1 counted as present for the whole test.
        room.lastSeen.put("g1", System.currentTimeMillis() + 60000);   // its heartbeat keeps it in the room
        house = LiveRoomRun.open(HouseActivity.class, "h1", "r1", info -> {
            JsonObject host = new JsonObject();
            host.addProperty("MicrophonePosition", 0);
            host.addProperty("NickName", "the-host");
            host.addProperty("UserId", "h1");
            info.appOwner.add(host);
        });
        guest = new LiveRoomRun.Peer("g1", "r1");
    }

    @Test
    public void hostManagesAGuestFromTheOnlineListAndRefusesItsRequest() throws Exception {
        openRoom();
        house.findViewById(R.id.renshu_layout).performClick();
        // row() returns null until the list is laid out and shows the row, so this poll doubles as
        // a wait for the server's online list.
        LiveRoomRun.awaitTicking(() -> row(house.findViewById(R.id.rv_online), "用户g1") != null);
        row(house.findViewById(R.id.rv_online), "用户g1").performClick();
        // The popup is a public field that is null until a row is tapped; four menu entries show
        // that it has finished filling in.
        LiveRoomRun.awaitTicking(() -> house.infoPopup != null && menu().getChildCount() == 4);
        menu().getChildAt(1).performClick();   // 禁言
        menu().getChildAt(0).performClick();   // 抱麦 onto the first free seat
        menu().getChildAt(3).performClick();   // 拉黑
        // The blacklist packet is the last of the three clicks, so the earlier packets are checked
        // only after it arrives.
        LiveRoomRun.awaitTicking(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 40006));
        assertTrue(run.server.rooms.get("r1").speechBanUntil.get("g1") > System.currentTimeMillis());
        assertTrue(new JSONObject(guest.first(40002).getString("extra")).getBoolean("isDesion"));
        // Seat 0 is the host's, so the first free seat is 1.
        assertEquals(1, new JSONObject(guest.first(40001).getString("extra")).getInt("seatPos"));
        assertEquals("g1", new JSONObject(guest.first(40006).getString("extra")).getString("userId"));

        // g1 sends the same head 20003 that a seated guest's second click produces, so its row
        // appears in the host's seatRecyclerView.
        guest.send(20003, 257, "请求操控权", null);
        LiveRoomRun.layout(house);
        LiveRoomRun.awaitTicking(() -> row(house.findViewById(R.id.seatRecyclerView), "name-g1") != null);
        row(house.findViewById(R.id.seatRecyclerView), "name-g1").findViewById(R.id.iv_not_admit).performClick();
        LiveRoomRun.awaitTicking(() -> guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 30011));
        // Refusing answers g1 with 30011 and isAgree false.
        assertFalse(new JSONObject(guest.first(30011).getString("extra")).getBoolean("isAgree"));
    }

    @Test
    public void hostLocksAFreeSeat() throws Exception {
        openRoom();
        ((ViewGroup) house.findViewById(R.id.recyclerView_mic)).getChildAt(3).performClick();
        // Tapping seat child 3 must record "3" as locked on the server and broadcast 300015 with
        // extra "3|3".
        LiveRoomRun.awaitTicking(() -> "3".equals(run.server.rooms.get("r1").lockedSeats)
                && guest.received.stream().anyMatch(p -> p.optInt("MassageHead") == 300015));
        assertEquals("3|3", guest.first(300015).getString("extra"));
        LiveRoomRun.layout(house);
        assertTrue(LiveRoomRun.texts(((ViewGroup) house.findViewById(R.id.recyclerView_mic)).getChildAt(3)).contains("座位已锁定"));
    }

    /**
     * Lays out first so rv_ctrl has its entries; infoPopup must already be set.
     */
    private RecyclerView menu() {
        LiveRoomRun.layout(house);
        return house.infoPopup.findViewById(R.id.rv_ctrl);
    }

    /** The shown row of list holding text, or null. */
    private View row(View list, String text) {
        // Layout has to come first, or a newly shown row has no child view yet.
        LiveRoomRun.layout(house);
        // A null list gives null so the polls can start before the view exists.
        if (list == null) {
            return null;
        }
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LiveRoomRun.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
