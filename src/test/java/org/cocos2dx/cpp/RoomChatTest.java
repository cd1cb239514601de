/*
 * Launches the platform, adds room r1 hosted by h1 on the stub server, opens the host's
 * HouseActivity and joins a peer g1 on the room channel. Chat travels as head 10001 with the text
 * under "extra". The test checks that the host's chat reaches the peer and the server's message
 * list, and that the peer's chat becomes a conversation row and a danmu bullet. With danmu
 * switched off, a later chat makes a row only.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.suke.widget.SwitchButton;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room chat over the server and the room channel; chat rows; danmu on the stream and its settings. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void chatGoesBothWaysAsRowsAndDanmu() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r1", "h1");
        HouseActivity room = LiveRoomRun.open(HouseActivity.class, "h1", "r1");
        LiveRoomRun.Peer guest = new LiveRoomRun.Peer("g1", "r1");

        room.findViewById(R.id.tv_manager_icon).performClick();
        ((EditText) room.findViewById(R.id.chat_input_text)).setText("hello room");
        room.findViewById(R.id.chat_send_button).performClick();
        // hasChat wraps the checked exception from first, so it can serve as the await condition.
        PlatformRun.await(() -> !guest.received.isEmpty() && hasChat(guest));
        assertEquals("hello room", guest.first(10001).getString("extra"));
        assertTrue(run.server.rooms.get("r1").messages.contains("hello room"));

        // The bullet list is taken before the guest sends and is read again later, so it keeps
        // filling as bullets are shown.
        List<String> bullets = LiveRoomRun.bullets(room);
        // The guest sends the same head 10001 with text and no extra object.
        guest.send(10001, 128, "hi host", null);
        LiveRoomRun.layout(room);
        View list = room.findViewById(R.id.conversation_list);
        assertTrue(LiveRoomRun.texts(list), LiveRoomRun.texts(list).contains("hi host"));
        // A bullet reads the sender's name, a full-width colon, then the text.
        assertTrue(bullets.toString(), bullets.contains("name-g1：hi host"));

        // danmu settings: switched off, a further chat is a row but no bullet
        room.findViewById(R.id.btn_danmu).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.popup_gift_send).getVisibility());
        ((SwitchButton) room.findViewById(R.id.danmu_switch)).toggle(false);
        LiveRoomRun.layout(room);
        // The drag is expected to leave the danmu layer at 0.15 alpha, checked to within 0.001.
        RoomVolumeTest.drag(room.findViewById(R.id.seekbar_opacity), false);
        assertEquals(0.15f, room.findViewById(R.id.danmu_layer).getAlpha(), 0.001f);
        guest.send(10001, 128, "second", null);
        LiveRoomRun.layout(room);
        assertTrue(LiveRoomRun.texts(list).contains("second"));
        // The check runs against the whole list's text, so "second" in any bullet fails it.
        assertFalse(bullets.toString(), bullets.toString().contains("second"));
    }

    /**
     * Rethrows as an unchecked exception so a lambda can call it.
     */
    private static boolean hasChat(LiveRoomRun.Peer peer) {
        try {
            return peer.first(10001) != null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
