/*
 * Two tests on rooms from the stub server, each with a guest AudienceActivity and a host peer on
 * the room channel. Gifts reach the host as head 20004, with an "otherExtra" object holding
 * giftName, giftNum and giftImg. Banners read "送出 <name>", with "x<num>" for the count. The first
 * test buys a rose and checks both balances, the portrait banner, and a full-screen banner for a
 * gift the host sends. The second shows that two banners hiding on the same tick free both slots.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GiftPopup;
import com.tordedex.cloud.platform.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A guest picks and sends a gift; banners in portrait and in full screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void giftIsBoughtBroadcastAndShownAsBanners() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r2", "h2");
        run.server.addGift(1, "rose", 10, 0);
        // The guest's server balance starts at 100, matching the 100 diamonds set on the client
        // below.
        run.server.balances.put("g2", new int[] {100, 0});
        LiveRoomRun.Peer host = new LiveRoomRun.Peer("h2", "r2");
        AudienceActivity room = LiveRoomRun.open(AudienceActivity.class, "g2", "r2");
        // The client's diamond count is set by hand to match the server's balance.
        RoomState.user.diamond = 100;
        View giftButton = room.findViewById(R.id.microphone_bottom_change);
        // The gift button gets its listener after the screen opens, so the test waits until one is
        // attached.
        PlatformRun.await(giftButton::hasOnClickListeners);

        giftButton.performClick();
        ViewGroup roomLayout = room.findViewById(R.id.live_record_video_area);
        // The popup is added as a direct child of the room layout, the only level popup() scans.
        PlatformRun.await(() -> popup(roomLayout) != null);
        GiftPopup popup = popup(roomLayout);
        // Layout gives the gift list its rows, so the first row can be clicked.
        LiveRoomRun.layout(room);
        ((RecyclerView) popup.findViewById(R.id.rv_gift)).getChildAt(0).performClick();
        popup.findViewById(R.id.img_zengsong).performClick();
        // Waits for both: the host has more than one message, and "rose" shows in the portrait
        // banner slot.
        PlatformRun.await(() -> host.received.size() > 1 && LiveRoomRun.texts(room.findViewById(R.id.recycle_gift_slot)).contains("rose"));
        JSONObject gift = host.first(20004).getJSONObject("otherExtra");
        assertEquals("rose", gift.getString("giftName"));
        assertEquals(1, gift.getInt("giftNum"));
        // Worked through: the rose costs 10, so the room's diamonds go from 0 to 10 and the
        // guest's from 100 to 90.
        assertEquals(10, run.server.rooms.get("r2").diamond);
        assertEquals(90, RoomState.user.diamond);
        LiveRoomRun.layout(room);
        assertTrue(LiveRoomRun.texts(room.findViewById(R.id.recycle_gift_slot)).contains("送出 rose"));

        // full screen: a gift from another user shows in the full-screen banner list
        room.findViewById(R.id.btn_kuangzhan).performClick();
        JSONObject ball = new JSONObject().put("giftName", "ball").put("giftNum", 3).put("giftImg", "");
        // A 20004 with empty text and a gift object stands for someone else's gift; its giftNum of
        // 3 should show as "x3".
        host.send(20004, 258, "", ball);
        LiveRoomRun.layout(room);
        String banners = LiveRoomRun.texts(room.findViewById(R.id.gift_list));
        assertTrue(banners, banners.contains("送出 ball") && banners.contains("x3"));
    }

    @Test
    public void twoBannersHidingTogetherFreeBothSlots() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r6", "h6");
        LiveRoomRun.Peer host = new LiveRoomRun.Peer("h6", "r6");
        AudienceActivity room = LiveRoomRun.open(AudienceActivity.class, "g6", "r6");
        for (String name : new String[] {"ball", "star"}) {
            // Two gifts sent back to back, so both banners are shown at once.
            host.send(20004, 258, "", new JSONObject().put("giftName", name).put("giftNum", 1).put("giftImg", ""));
        }
        // the portrait banners, then the full-screen ones (shown together on entering it), hide at the same moment
        for (int list : new int[] {R.id.recycle_gift_slot, R.id.gift_list}) {
            // Full screen is entered only before the second list. Its banners show together on
            // entering it.
            if (list == R.id.gift_list) {
                room.findViewById(R.id.btn_kuangzhan).performClick();
            }
            LiveRoomRun.layout(room);
            assertTrue(LiveRoomRun.texts(room.findViewById(list)).contains("送出 star"));
            // Five seconds on the main looper lets both banners' hide timers fire on the same
            // pass; the list must then be empty.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            LiveRoomRun.layout(room);
            assertEquals("", LiveRoomRun.texts(room.findViewById(list)));
        }
    }

    /**
     * Scans direct children only and returns the first GiftPopup, or null.
     */
    private static GiftPopup popup(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof GiftPopup) {
                return (GiftPopup) layout.getChildAt(i);
            }
        }
        return null;
    }
}
