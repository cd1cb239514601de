package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The lobby's room entry (AppActivity.openRoom): a host gets the host's screen, a guest the guest's;
 * the lobby is paused while the room is in front and resumed when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void hostAndGuestGetTheirScreenWhileTheLobbyPauses() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r1", "h1");
        enterAndLeave("{\"roomId\":\"r1\",\"locked\":1,\"admin\":true,\"userId\":\"h1\",\"role\":1,\"stage\":5}",
                HouseActivity.class);
        enterAndLeave("{\"roomId\":\"r1\",\"locked\":1,\"userId\":\"g1\",\"role\":2}", AudienceActivity.class);
    }

    /** The lobby opens the room as json says; the screen it starts is launched, then closed. */
    private void enterAndLeave(String json, Class<? extends LiveRoomActivity> expected) {
        AppActivity.openRoom(json);
        Intent next = shadowOf(run.lobby).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<? extends LiveRoomActivity> room = Robolectric.buildActivity(expected, next).setup();
        assertTrue(Cocos2dxActivity.isLobbyPaused());
        room.pause().stop().destroy();
        assertFalse(Cocos2dxActivity.isLobbyPaused());
    }
}
