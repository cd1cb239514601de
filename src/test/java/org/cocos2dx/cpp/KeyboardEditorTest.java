/*
 * Exercises the keyboard layout editor on a landscape game screen with game input turned off.
 * Within one flow it adds a key from the picker, builds a Ctrl+C shortcut, drags a key, deletes
 * one by long press, saves, cancels a drag, and resets to the default layout. Keys are looked up
 * by index string in VirtualKeyboardLayer's static list, and only keys still attached to a parent
 * count. Editor buttons are found by their listener class names. The saved layout lives in
 * 1game.json under the screen's files directory.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.button;
import static org.cocos2dx.cpp.OverlayRun.tap;
import static org.cocos2dx.cpp.OverlayRun.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.ui.DeleteKeyboardPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualKeyboardLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The keyboard layout editor: key picker, shortcut combo, drag, delete, save, cancel, default. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class KeyboardEditorTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void pickComboDragDeleteSaveCancelAndDefault() throws Exception {
        run = new OverlayRun();
        run.catalogue.gameInput = false;
        run.play();
        // Saving writes this file, and saving the default layout deletes it.
        File saved = new File(run.screen.getFilesDir(), "1game.json");

        run.enterEditor("GameSetDisableListener");
        tap(button(run.overlay.editLayout, "VirtualButtonListener"));
        View picker = run.overlay.selfKeyboardLayer;
        assertEquals("key picker open", View.VISIBLE, picker.getVisibility());
        tap(picker.findViewById(25)); // F
        assertNotNull("F added", key("70"));

        tap(button(run.overlay.editLayout, "ShortcutButtonListener"));
        tap(picker.findViewById(1)); // Alt, then taken out of its slot by the slot's X
        View remove = button(run.overlay.shortcutsLayer, "KeyboardRemoveListener");
        // fingerOn aims at the view's centre, so it waits until the view has a size.
        PlatformRun.await(() -> remove.getWidth() > 0);
        // The remove button only answers a touch arriving through the window.
        fingerOn(remove, MotionEvent.ACTION_DOWN);
        fingerOn(remove, MotionEvent.ACTION_UP);
        assertTrue("slot emptied", run.overlay.shortcutsLayer.keyboards.isEmpty());
        tap(picker.findViewById(0)); // Ctrl
        tap(picker.findViewById(10)); // C
        MyKeyboard w = key("87");
        float wx = w.getX();
        // Moving from x 1 to x 31 has to shift W's left edge by exactly 30.
        touch(w, MotionEvent.ACTION_DOWN, 1, 1);
        touch(w, MotionEvent.ACTION_MOVE, 31, 1);
        touch(w, MotionEvent.ACTION_UP, 31, 1);
        assertEquals("W dragged", wx + 30, w.getX(), 0.01);

        MyKeyboard d = key("68");
        touch(d, MotionEvent.ACTION_DOWN, 1, 1);
        // Holding for 2.3 seconds of real time triggers the long press that opens the delete
        // popup; the finger lifts only after the popup appears.
        Thread.sleep(2300);
        DeleteKeyboardPopLayer delete = run.await(DeleteKeyboardPopLayer.class);
        touch(d, MotionEvent.ACTION_UP, 1, 1);
        tap(button(delete, "DeleteKeyboardConfirmListener"));
        assertNull("D deleted", key("68"));

        tap(button(run.overlay.editLayout, "SaveButtonListener"));
        // The Ctrl+C shortcut appears as a single key whose index is "0xA2+67".
        assertNotNull("Ctrl+C combo key", key("0xA2+67"));
        String layout = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        // The file has to hold the combo and F but not the deleted D.
        assertTrue(layout, layout.contains("\"0xA2+67\"") && layout.contains("\"70\"") && !layout.contains("\"68\""));

        run.enterEditor("GameSetDisableListener");
        touch(key("87"), MotionEvent.ACTION_DOWN, 1, 1);
        touch(key("87"), MotionEvent.ACTION_MOVE, 61, 1);
        touch(key("87"), MotionEvent.ACTION_UP, 61, 1);
        tap(button(run.overlay.editLayout, "BackButtonListener"));
        // Back cancels the 60 px drag, so W returns to its saved place within 2 px.
        assertEquals("cancel: W where it was saved", wx + 30, key("87").getX(), 2);

        run.enterEditor("GameSetDisableListener");
        tap(button(run.overlay.editLayout, "ResetButtonListener"));
        assertNull("default: F gone", key("70"));
        assertNotNull("default: D back", key("68"));
        tap(button(run.overlay.editLayout, "SaveButtonListener"));
        // Saving the default layout removes the saved file instead of writing it.
        assertFalse("saved layout dropped", saved.exists());

        // Save with the shortcut slots open but no key picked adds no key
        run.enterEditor("GameSetDisableListener");
        tap(button(run.overlay.editLayout, "ShortcutButtonListener"));
        tap(button(run.overlay.editLayout, "SaveButtonListener"));
        assertNull("no blank key", key(""));
    }

    /** A finger at the view's place on the screen: the touch goes in from the window, as a finger's does. */
    private void fingerOn(View view, int action) {
        // The touch lands at the view's centre in window coordinates, so whichever view shows
        // there receives it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        run.screen.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event is recycled once dispatched, and idling then runs whatever the touch posted.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyKeyboard key(String index) {
        for (MyKeyboard key : VirtualKeyboardLayer.keyboards) {
            // A deleted key may stay in the static list after being detached, so only keys with a
            // parent are returned; the first match wins.
            if (key.getKeyIndex().equals(index) && key.getParent() != null) {
                return key;
            }
        }
        return null;
    }
}
