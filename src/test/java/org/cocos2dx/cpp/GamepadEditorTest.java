package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.button;
import static org.cocos2dx.cpp.OverlayRun.tap;
import static org.cocos2dx.cpp.OverlayRun.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.tordedex.cloud.platform.MyUIView.ui.DeleteKeyboardPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.FloatPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualHandleLayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The gamepad layout editor: drag, long-press delete, add back, right side, save, cancel, default. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GamepadEditorTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void dragDeleteAddBackSaveCancelAndDefault() throws Exception {
        run = new OverlayRun().play();
        VirtualHandleLayer pad = run.overlay.handleLayer;
        File saved = new File(run.screen.getFilesDir(), "customVir.json");
        float x0 = pad.aButton.getX();

        run.enterEditor("HandleCloseClick");
        touch(pad.aButton, MotionEvent.ACTION_DOWN, 1, 1);
        touch(pad.aButton, MotionEvent.ACTION_MOVE, 41, 31);
        touch(pad.aButton, MotionEvent.ACTION_UP, 41, 31);
        assertEquals("A dragged", x0 + 40, pad.aButton.getX(), 0.01);

        touch(pad.bButton, MotionEvent.ACTION_DOWN, 1, 1);
        Thread.sleep(2300);
        DeleteKeyboardPopLayer delete = run.await(DeleteKeyboardPopLayer.class);
        touch(pad.bButton, MotionEvent.ACTION_UP, 1, 1);
        tap(button(delete, "DeleteKeyboardConfirmListener"));
        assertEquals("B deleted", View.GONE, pad.bButton.getVisibility());
        assertEquals(View.VISIBLE, VirtualHandleLayer.handleAddButton.getVisibility());

        tap(VirtualHandleLayer.handleAddButton);
        tap(run.await(FloatPopLayer.class).findViewById(8192));
        assertEquals("B added back", View.VISIBLE, pad.bButton.getVisibility());

        tap(button(run.overlay.editLayout, "SaveButtonListener"));
        assertEquals("editor closed", View.GONE, run.overlay.editLayout.getVisibility());
        JSONObject layout = new JSONObject(new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertEquals(pad.aButton.getOriPosition()[0], layout.getDouble("c_btn_a_x"), 1);
        assertEquals(View.VISIBLE, layout.getInt("c_btn_b_visible"));

        run.enterEditor("HandleCloseClick");
        touch(pad.aButton, MotionEvent.ACTION_DOWN, 1, 1);
        touch(pad.aButton, MotionEvent.ACTION_MOVE, 41, 1);
        touch(pad.aButton, MotionEvent.ACTION_UP, 41, 1);
        tap(button(run.overlay.editLayout, "BackButtonListener"));
        assertEquals("cancel: A back where it was saved", x0 + 40, pad.aButton.getX(), 2);

        // only the right side is changed and saved: re-applying the saved layout keeps it
        run.enterEditor("HandleCloseClick");
        tap(run.overlay.rightToggleButton);
        float rsX = pad.rsButton.getX();
        tap(button(run.overlay.editLayout, "SaveButtonListener"));
        run.enterEditor("HandleCloseClick");
        tap(button(run.overlay.editLayout, "BackButtonListener"));
        assertEquals("right side as saved", rsX, pad.rsButton.getX(), 2);

        run.enterEditor("HandleCloseClick");
        tap(button(run.overlay.editLayout, "ResetButtonListener"));
        assertEquals("default: A at its default place", x0, pad.aButton.getX(), 2);
        tap(button(run.overlay.editLayout, "SaveButtonListener"));
        assertFalse("saved layout dropped", saved.exists());
        assertTrue(pad.aButton.getVisibility() == View.VISIBLE);
    }
}
