package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.MyUIView.BulletTextView;
import com.tordedex.cloud.platform.MyUIView.ui.SpeakLayer;
import com.tordedex.cloud.platform.MyUIView.ui.XCDanmuLayer;

import org.cocos2dx.lib.NativeLobby;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** In a game with chat and danmu on, the room's chats scroll over the game as bullets; a chat typed is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameChatTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void chatsScrollAsBulletsAndAChatIsSent() throws Exception {
        // a game with chat and danmu on (the platform's PlayGame says so), the lobby in chat room 7;
        // then the host's chat comes into the lobby's list
        run = new OverlayRun();
        run.catalogue.speakMode = 1;
        run.catalogue.danmuMode = 1;
        NativeLobby.roomId = 7;
        NativeLobby.maxChatId = "3";
        run.play();
        XCDanmuLayer danmu = PlatformViews.find(run.screen.getWindow().getDecorView(), XCDanmuLayer.class);
        assertNotNull("danmu layer over the game", danmu);
        BulletTextView[] bullet = new BulletTextView[1];
        danmu.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (bullet[0] == null && child instanceof BulletTextView) bullet[0] = (BulletTextView) child;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        synchronized (NativeLobby.chats) {
            NativeLobby.chats.put(new JSONObject().put("NickName", "主播").put("Content", "大家好").put("IsHost", true));
        }
        PlatformRun.await(() -> bullet[0] != null);
        synchronized (NativeLobby.chats) {
            NativeLobby.chats.remove(0);
        }
        assertNotNull("the chat shows as a bullet", bullet[0]);
        assertTrue(bullet[0].getText().toString().endsWith("主播：大家好"));
        // it crosses the screen from right to left and is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        PlatformRun.await(() -> bullet[0].getParent() == null);
        assertNull("gone after crossing", bullet[0].getParent());
        assertTrue("moved left", bullet[0].getTranslationX() < 0);

        // the speak button opens the chat box; send posts the text to the room
        View speak = run.overlay.handleLayer.speakButton;
        assertEquals(View.VISIBLE, speak.getVisibility());
        OverlayRun.tap(speak);
        SpeakLayer[] box = new SpeakLayer[1];
        PlatformRun.await(() -> (box[0] = PlatformViews.find(run.screen.getWindow().getDecorView(), SpeakLayer.class)) != null);
        assertNotNull("chat box shown", box[0]);
        PlatformViews.find(box[0], EditText.class).setText("好玩");
        View send = SettingsControlsTest.button(box[0], "SpeakSendListener");
        OverlayRun.touch(send, MotionEvent.ACTION_DOWN, 1, 1);
        OverlayRun.touch(send, MotionEvent.ACTION_UP, 1, 1);
        PlatformRun.await(() -> run.platform.server.chats.containsKey("7"));
        List<JsonObject> sent = run.platform.server.chats.get("7");
        assertNotNull("chat reached the room", sent);
        assertEquals("好玩", sent.get(0).get("Content").getAsString());
        assertEquals("1", sent.get(0).get("GameId").getAsString());
        PlatformRun.await(() -> box[0].getParent() == null);
        assertNull("chat box closed", box[0].getParent());
    }
}
