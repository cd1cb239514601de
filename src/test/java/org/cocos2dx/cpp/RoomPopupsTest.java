/*
 * Drives a HouseActivity under Robolectric to check the room's microphone permission ask and its
 * exit popup. The test opens room r9 as host h9 and expects the ask window to be shown. Tapping
 * its authorise button must hide the window and start an activity. The back key then opens the
 * exit popup, and cancel removes it. Two more back keys open the popup and close it again. Through
 * all of this the activity must not finish, and the server must get no ExitRoom request.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room's confirmation popups: the microphone permission ask, the exit popup's cancel and its back key. */
@RunWith(RobolectricTestRunner.class)
public class RoomPopupsTest {
    private PlatformRun run;

    /**
     * Runs after each test and ends the PlatformRun the test launched.
     */
    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void micPermissionAskAndExitPopupCancel() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r9", "h9");
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h9", "r9");

        // without RECORD_AUDIO the room asks; "authorise" asks the system and the popup goes
        View ask = house.findViewById(R.id.window_mic_auth);
        assertEquals(View.VISIBLE, ask.getVisibility());
        // Empties the queue of started activities, so the check below sees only what the authorise
        // click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        house.findViewById(R.id.btnQuShouQuan).performClick();
        LiveRoomRun.layout(house);
        assertEquals(View.GONE, ask.getVisibility());
        assertNotNull("the permission request", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // exit popup: cancel keeps the room, a second back key closes a reopened popup
        back(house);
        assertNotNull(house.findViewById(R.id.btn_quxiao));
        house.findViewById(R.id.btn_quxiao).performClick();
        // Cancel takes the popup out of the view tree, so the lookup returns null rather than a
        // hidden view.
        assertNull(house.findViewById(R.id.btn_quxiao));
        back(house);
        back(house);
        // After two back keys the popup is gone again, so the second key closed it instead of
        // leaving the room.
        assertNull(house.findViewById(R.id.btn_quxiao));
        LiveRoomRun.layout(house);
        assertFalse(house.isFinishing());
        // Scans every request the server recorded; none may have a _path ending in
        // GameLive/ExitRoom.
        assertTrue(run.server.requests.stream().noneMatch(r -> r.get("_path").endsWith("GameLive/ExitRoom")));
    }

    /**
     * Sends only an ACTION_DOWN event, straight to onKeyDown, then runs the main looper's queued
     * work so its effects show before the caller checks.
     */
    private static void back(HouseActivity house) {
        house.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
