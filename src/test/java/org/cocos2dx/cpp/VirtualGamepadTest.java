/*
 * Presses the on-screen pad's A button and left trigger, the overlay's START button and the left
 * stick with synthetic touches, and after each step checks the gamepad frame sent to the game. The
 * frames show that the pad keeps one combined state: a button's bit and the trigger's value stay
 * set while other controls change, and each release clears only its own part. startButton locates
 * START by reflection because it sits on the overlay's top bar, outside the pad layer.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.pad;
import static org.cocos2dx.cpp.OverlayRun.touch;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualHandleLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The on-screen gamepad's buttons, triggers and sticks reach the game as gamepad frames. */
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
        // The second field carries LT, 0xFF when fully pressed, while A's 0x1000 stays in the
        // first.
        assertTrue("A held, LT full", run.sent(pad(0x1000, 0xFF, 0, 0, 0, 0, 0)));
        // START (on the overlay's top bar) is pressed while A and LT are held: one pad, one state
        View start = startButton(run.overlay);
        touch(start, MotionEvent.ACTION_DOWN, 1, 1);
        // 0x1010 is A's 0x1000 plus START's 0x10, which is the keyCode 16 that startButton looks
        // for.
        assertTrue("A, LT and START", run.sent(pad(0x1010, 0xFF, 0, 0, 0, 0, 0)));
        touch(start, MotionEvent.ACTION_UP, 1, 1);
        assertTrue("A and LT still held", run.sent(pad(0x1000, 0xFF, 0, 0, 0, 0, 0)));
        touch(pad.aButton, MotionEvent.ACTION_UP, 1, 1);
        touch(pad.ltButton, MotionEvent.ACTION_UP, 1, 1);
        // Only after both A and LT are up does the frame return to all zeros.
        assertTrue("all released", run.sent(pad(0, 0, 0, 0, 0, 0, 0)));

        // left stick pushed to its right edge, then let go
        float size = pad.leftJoystick.getViewWidth();
        // The width is used for both coordinates, so x lies on the right edge and y at half the
        // width. Full deflection puts 0x7FFF, the largest positive 16-bit value, in the fourth
        // field.
        touch(pad.leftJoystick, MotionEvent.ACTION_DOWN, size, size / 2);
        assertTrue("left stick right", run.sent(pad(0, 0, 0, 0x7FFF, 0, 0, 0)));
        touch(pad.leftJoystick, MotionEvent.ACTION_UP, size, size / 2);
        assertTrue("left stick centred", run.sent(pad(0, 0, 0, 0, 0, 0, 0)));
    }

    /**
     * Scans only the overlay's direct children for a MyButton whose touchCallback field is a
     * ButtonTouchListener with keyCode 16. Both fields are read by reflection, and a missing match
     * fails the test with an AssertionError.
     */
    private static View startButton(ViewGroup overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (!(overlay.getChildAt(i) instanceof MyButton)) {
                continue;
            }
            Object callback = ReflectionHelpers.getField(overlay.getChildAt(i), "touchCallback");
            if (callback instanceof TheVirtualHandleLayer.ButtonTouchListener
                    && (short) ReflectionHelpers.getField(callback, "keyCode") == 16) {
                return overlay.getChildAt(i);
            }
        }
        throw new AssertionError("no START button");
    }
}
