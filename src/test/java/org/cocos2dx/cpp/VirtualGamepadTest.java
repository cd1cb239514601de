package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.pad;
import static org.cocos2dx.cpp.OverlayRun.touch;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.tordedex.cloud.platform.MyUIView.ui.VirtualHandleLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J09: the on-screen gamepad's buttons, triggers and sticks reach the game as gamepad frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VirtualGamepadTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void buttonsTriggersAndSticksReachTheGame() throws Exception {
        run = new OverlayRun().play();
        VirtualHandleLayer pad = run.overlay.handleLayer;

        touch(pad.aButton, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue("A down", run.sent(pad(0x1000, 0, 0, 0, 0, 0, 0)));
        touch(pad.ltButton, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue("A held, LT full", run.sent(pad(0x1000, 0xFF, 0, 0, 0, 0, 0)));
        touch(pad.aButton, MotionEvent.ACTION_UP, 1, 1);
        touch(pad.ltButton, MotionEvent.ACTION_UP, 1, 1);
        assertTrue("all released", run.sent(pad(0, 0, 0, 0, 0, 0, 0)));

        // left stick pushed to its right edge, then let go
        float size = pad.leftJoystick.getViewWidth();
        touch(pad.leftJoystick, MotionEvent.ACTION_DOWN, size, size / 2);
        assertTrue("left stick right", run.sent(pad(0, 0, 0, 0x7FFF, 0, 0, 0)));
        touch(pad.leftJoystick, MotionEvent.ACTION_UP, size, size / 2);
        assertTrue("left stick centred", run.sent(pad(0, 0, 0, 0, 0, 0, 0)));
    }
}
