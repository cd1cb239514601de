/*
 * Adds three keys to the server's key list before play, then checks the bytes each on-screen input
 * sends to the game. Key frames carry the key code, with a last byte of 1 for down and 0 for up.
 * Mouse frames carry the cursor as a position scaled to the stream's rectangle, plus a button byte
 * and a wheel byte; mouse() builds them from ScreenConfig. The cursor's position is read before
 * any drag, so the expected frames follow it as the MouseView pad moves it.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.bytes;
import static org.cocos2dx.cpp.OverlayRun.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.briteto.jyengine.input.ScreenConfig;
import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's key set on screen; a key, a combo, the cursor, a click and the wheel reach the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VirtualKeyboardTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void keysComboCursorClickAndWheelReachTheGame() throws Exception {
        run = new OverlayRun();
        run.catalogue.gameInput = false; // a keyboard-only game: the overlay starts in keyboard mode
        // KeyIndex is the value key() later matches, and it is either a single code or two codes
        // joined by +; each key gets its own X position on the same row.
        addKey("左键", "1", 900);
        addKey("滚轮", "-1", 1100);
        addKey("Ctrl#A", "0xA2+65", 1300);
        run.play();
        assertEquals(View.VISIBLE, run.overlay.virtualKeyboardLayer.getVisibility());

        MyKeyboard a = key("65");
        touch(a, MotionEvent.ACTION_DOWN, 1, 1);
        // Key index 65 is 0x41, the byte that appears in the frame.
        assertTrue("A down", run.sent(bytes(0x01, 0x06, 0x01, 0x01, 0x00, 0x41, 0x01)));
        touch(a, MotionEvent.ACTION_UP, 1, 1);
        assertTrue("A up", run.sent(bytes(0x01, 0x06, 0x01, 0x01, 0x00, 0x41, 0x00)));
        touch(a, MotionEvent.ACTION_DOWN, 1, 1);
        // A cancelled touch must send the same up frame as a release, or the key would stay held
        // in the game.
        touch(a, MotionEvent.ACTION_CANCEL, 1, 1);
        assertTrue("A released when the touch is cancelled", run.sent(bytes(0x01, 0x06, 0x01, 0x01, 0x00, 0x41, 0x00)));

        // A combo presses its parts in written order: 0xA2 first, then 65 as 0x41.
        touch(key("0xA2+65"), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue("LCtrl down", run.sent(bytes(0x01, 0x06, 0x01, 0x01, 0x00, 0xA2, 0x01)));
        assertTrue("then A down", run.sent(bytes(0x01, 0x06, 0x01, 0x01, 0x00, 0x41, 0x01)));
        touch(key("0xA2+65"), MotionEvent.ACTION_UP, 1, 1);

        // a click before any drag lands where the cursor is shown
        float x = run.overlay.virtualKeyboardLayer.cursorButton.getX();
        float y = run.overlay.virtualKeyboardLayer.cursorButton.getY();
        // Key 1 sets the button byte to 1 at the cursor's current spot, and its release sets it
        // back to 0.
        touch(key("1"), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue("left button down at the cursor", run.sent(mouse(x, y, 1, 0)));
        touch(key("1"), MotionEvent.ACTION_UP, 1, 1);
        assertTrue("left button up", run.sent(mouse(x, y, 0, 0)));

        // the cursor is dragged 20 px right over the game
        MouseView pad = PlatformViews.find(run.overlay, MouseView.class);
        // The cursor moves by the finger's travel, so a 20 px move from (100, 100) shifts both the
        // cursor view and the frame's position by 20 px in x.
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 100);
        assertTrue("cursor moved", run.sent(mouse(x + 20, y, 0, 0)));
        assertEquals(x + 20, run.overlay.virtualKeyboardLayer.cursorButton.getX(), 0.01);

        // Key -1 sends one step as 1 in the wheel byte.
        touch(key("-1"), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue("wheel step", run.sent(mouse(x + 20, y, 0, 1)));
        touch(key("-1"), MotionEvent.ACTION_UP, 1, 1);
        touch(pad, MotionEvent.ACTION_MOVE, 130, 100);
        // The wheel byte is back to 0 on the next move, so a step is sent once and not repeated.
        assertTrue("a later move carries no wheel step", run.sent(mouse(x + 30, y, 0, 0)));
    }

    private void addKey(String name, String index, int x) {
        JsonObject key = new JsonObject();
        key.addProperty("KeyName", name);
        key.addProperty("KeyIndex", index);
        key.addProperty("X", x);
        key.addProperty("Y", 500);
        key.addProperty("Scale", 1);
        key.addProperty("Image", "");
        run.catalogue.keys.add(key);
    }

    /**
     * Searches VirtualKeyboardLayer's static keyboards list and skips keys with no parent, so only
     * a key placed on screen matches; finding none fails the test.
     */
    private MyKeyboard key(String index) {
        for (MyKeyboard key : com.tordedex.cloud.platform.MyUIView.ui.VirtualKeyboardLayer.keyboards) {
            if (key.getKeyIndex().equals(index) && key.getParent() != null) {
                return key;
            }
        }
        throw new AssertionError("no key " + index + " on screen");
    }

    /** A mouse frame (engine notes 6.3) at the screen point (x, y) of the stream's rectangle. */
    private static byte[] mouse(float x, float y, int buttons, int wheel) {
        // Each coordinate becomes its offset from the rectangle's corner, scaled so that the
        // rectangle spans 0 to 10000. For example, with offsetX 100, screenWidth 2000 and x 1100,
        // px is 1000 * 10000 / 2000 = 5000. The (short) casts drop any fractions before scaling.
        int px = ((short) x - (short) ScreenConfig.offsetX) * 10000 / (short) ScreenConfig.screenWidth;
        int py = ((short) y - (short) ScreenConfig.offsetY) * 10000 / (short) ScreenConfig.screenHeight;
        // Each scaled coordinate goes out as two bytes, high byte first, and the button and wheel
        // values fill the last two bytes.
        return bytes(0x01, 0x0B, 0x02, 0x08, px >> 8, px, py >> 8, py, 0, 0, buttons, wheel);
    }
}
