/*
 * Checks the live-end summary window of a HouseActivity opened as host h7 in room r7. On the
 * server that room holds 20 diamonds and one gift record from fan-one with count 2. Opened while
 * live, from microphone_bottom_change, the summary lists that gift, and its back button only hides
 * it. Ending the room with the back key and the confirm button shows the summary again with the
 * other time label. Its back button then finishes the activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.platformserver.PlatformServerStub;

/** The live summary: the gift records while live, the summary when the host ends the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomSummaryTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void giftRecordsWhileLiveAndSummaryAtTheEnd() throws Exception {
        run = new PlatformRun().launch();
        PlatformServerStub.Room r = run.server.addRoom("r7", "h7");
        r.diamond = 20;
        JsonObject gift = new JsonObject();
        gift.addProperty("NickName", "fan-one");
        // UserIcon and GiftImg are JSON text holding an empty Url, so the record has no picture to
        // load.
        gift.addProperty("UserIcon", "{\"Url\":\"\"}");
        gift.addProperty("GiftNum", 2);
        gift.addProperty("GiftImg", "{\"Url\":\"\"}");
        r.giftsReceived.add(gift);
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h7", "r7");
        View summary = house.findViewById(R.id.window_live_end);

        house.findViewById(R.id.microphone_bottom_change).performClick();
        // Waits until the server's gift record shows in the summary before its text is read.
        PlatformRun.await(() -> LiveRoomRun.texts(summary).contains("fan-one"));
        LiveRoomRun.layout(house);
        String shown = LiveRoomRun.texts(summary);
        // The failure message is the whole shown text: "X2" comes from GiftNum 2 and "20" from the
        // room's diamond count.
        assertTrue(shown, shown.contains("<目前直播时间>") && shown.contains("X2") && shown.contains("20"));
        summary.findViewById(R.id.back).performClick();
        LiveRoomRun.layout(house);
        assertEquals(View.GONE, summary.getVisibility());
        assertFalse(house.isFinishing());

        house.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the exit popup that the back key just opened.
        house.findViewById(R.id.btn_queding).performClick();
        PlatformRun.await(() -> summary.getVisibility() == View.VISIBLE && LiveRoomRun.texts(summary).contains("fan-one"));
        assertTrue(LiveRoomRun.texts(summary).contains("<本次直播时间>"));
        summary.findViewById(R.id.back).performClick();
        LiveRoomRun.layout(house);
        // After the end summary, its back button finishes the activity rather than only hiding the
        // window.
        assertTrue(house.isFinishing());
    }
}
