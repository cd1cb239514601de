package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.tordedex.cloud.platform.MyUIView.ui.GameKeyboardPopLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game keyboard from the overlay's menu; what is typed on it reaches the game, closing takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameKeyboardTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void typedKeysReachTheGame() throws Exception {
        run = new OverlayRun().play();
        GameKeyboardPopLayer keyboard = open();

        // "Hi!" typed: H, I, then Shift held with 1
        type(keyboard, "H", 0x48);
        type(keyboard, "I", 0x49);
        OverlayRun.touch(SettingsControlsTest.label(keyboard, "Shift"), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue("Shift down", run.sent(key(0xA0, 1)));
        type(keyboard, "1", 0x31);
        OverlayRun.touch(SettingsControlsTest.label(keyboard, "Shift"), MotionEvent.ACTION_UP, 1, 1);
        assertTrue("Shift up", run.sent(key(0xA0, 0)));

        // closed with its X; the menu opens it again
        OverlayRun.tap(SettingsControlsTest.button(keyboard, "KeyboardCloseTouchListener"));
        PlatformRun.await(() -> keyboard.getParent() == null);
        assertNull(keyboard.getParent());
        assertFalse(GameKeyboardPopLayer.visible);
        assertNotNull(open());
    }

    private GameKeyboardPopLayer open() throws Exception {
        OverlayRun.tap(run.overlay.menuTurnOnButton);
        GameKeyboardPopLayer before = PlatformViews.find(run.screen.getWindow().getDecorView(), GameKeyboardPopLayer.class);
        OverlayRun.tap(SettingsControlsTest.button(run.overlay, "OpenKeyboardListener"));
        GameKeyboardPopLayer[] shown = new GameKeyboardPopLayer[1];
        PlatformRun.await(() -> (shown[0] = PlatformViews.find(run.screen.getWindow().getDecorView(),
                GameKeyboardPopLayer.class)) != null && shown[0] != before);
        assertNotNull("game keyboard shown", shown[0]);
        return shown[0];
    }

    private void type(GameKeyboardPopLayer keyboard, String label, int code) throws Exception {
        OverlayRun.touch(SettingsControlsTest.label(keyboard, label), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(label + " down", run.sent(key(code, 1)));
        OverlayRun.touch(SettingsControlsTest.label(keyboard, label), MotionEvent.ACTION_UP, 1, 1);
        assertTrue(label + " up", run.sent(key(code, 0)));
    }

    /** A key frame (engine notes 6.3): Windows virtual-key code, down 1 / up 0. */
    private static byte[] key(int code, int down) {
        return OverlayRun.bytes(0x01, 0x06, 0x01, 0x01, 0x00, code, down);
    }
}
