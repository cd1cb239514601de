package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.tordedex.cloud.platform.MyUIView.ImageUtil;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualKeyboardLayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The settings popup's control page, opened from the overlay's menu, applies its choices and saves them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsControlsTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void controlChoicesReachTheOverlayAndTheFiles() throws Exception {
        run = new OverlayRun().play();
        GameSetPopLayer pop = openSettings(run, "OpenSettingsListener");

        // stick sensitivity: GetGameSetting's 1..10, default 5; "+" steps the slider 44 -> 45
        OverlayRun.tap(button(pop, "SeekBarListener"));
        assertEquals(5.05f, GameSetPopLayer.rockerValue, 0.001f);
        assertEquals(String.valueOf(GameSetPopLayer.rockerValue).substring(0, 4), pop.sensitivityText.getText().toString());
        assertEquals(5.05, json(run, "1LingMing.json").getDouble("set_progress_value"), 0.001);

        // key opacity: "-" from 100 dims the controls and is saved
        OverlayRun.tap(button(pop, "ProgressDecreaseListener"));
        assertEquals(99, json(run, "myOpacity.json").getInt("set_progress"));
        assertEquals(0.99f, run.overlay.handleLayer.getAlpha(), 0.001f);

        // vibration, key icons and the mouse switch flip
        OverlayRun.tap(button(pop, "GameSetToggleListener"));
        assertFalse(GameSetPopLayer.shakeEnabled);
        OverlayRun.tap(button(pop, "GameSetKeyboardToggleListener"));
        assertFalse(VirtualKeyboardLayer.showImages);
        // the mouse switch off: the mouse pad puts the cursor where a finger lands instead of dragging it
        OverlayRun.tap(button(pop, "MouseToggleListener"));
        OverlayRun.touch(PlatformViews.find(run.overlay, MouseView.class), MotionEvent.ACTION_DOWN, 50, 40);
        assertEquals(GameConfig.viewportRect[0] + 50, MouseView.mouseX, 0.01);
        assertEquals(GameConfig.viewportRect[1] + 40, MouseView.mouseY, 0.01);

        // the server's key plan: the overlay switches to its keys, the mode is saved
        OverlayRun.tap(button(pop, "PlanClickListener"));
        PlatformRun.await(() -> TheVirtualHandleLayer.virtualMode == 3);
        assertEquals("默认方案", VirtualKeyboardLayer.planName);
        assertEquals(3, json(run, "keyBtnConfig.json").getInt("virtual_mode"));
        assertNotNull("plan key W shown", label(run.overlay.virtualKeyboardLayer, "W"));

        // keyboard mode: Tap, Drag and the mouse switch show one click mode, whichever is pressed
        OverlayRun.tap(button(pop, "HandleMouseTabClick"));
        MyButton tapButton = button(pop, "GameSetCustomOneListener");
        MyButton mouseSwitch = button(pop, "MouseToggleListener");
        OverlayRun.tap(mouseSwitch);
        assertEquals(2, GameSetPopLayer.customClickMode);
        OverlayRun.tap(tapButton);
        assertEquals(1, GameSetPopLayer.customClickMode);
        assertTrue("switch off", shows(mouseSwitch, "a090_turnoff.png", "a090_turnon.png"));
        OverlayRun.tap(mouseSwitch);
        assertEquals(2, GameSetPopLayer.customClickMode);
        assertTrue("Tap not selected", shows(tapButton, "btn_customVdianji.png", "btn_customVdianji_selected.png"));
        OverlayRun.tap(tapButton);
        assertEquals(1, GameSetPopLayer.customClickMode);
    }

    /** Whether the button shows the settings picture named so, and not the other one. */
    static boolean shows(MyButton button, String picture, String other) {
        String set = "/screens/TincoreKaymapper/set/";
        return button.getTexture().sameAs(ImageUtil.loadResourceBitmap(set + picture))
                && !button.getTexture().sameAs(ImageUtil.loadResourceBitmap(set + other));
    }

    /** Opens the menu and taps the menu button whose listener is named so; waits for the built popup. */
    static GameSetPopLayer openSettings(OverlayRun run, String listener) throws Exception {
        OverlayRun.tap(run.overlay.menuTurnOnButton);
        OverlayRun.tap(button(run.overlay, listener));
        GameSetPopLayer[] pop = new GameSetPopLayer[1];
        PlatformRun.await(() -> (pop[0] = PlatformViews.find(run.screen.getWindow().getDecorView(),
                GameSetPopLayer.class)) != null && pop[0].getChildCount() > 0);
        assertNotNull("settings popup shown", pop[0]);
        assertTrue(GameSetPopLayer.isShowing);
        return pop[0];
    }

    /** The first button under root whose tap listener's class has this simple name. */
    static MyButton button(View root, String listener) throws Exception {
        MyButton found = OverlayRun.findButton(root, listener);
        if (found == null && (root instanceof GameSetPopLayer || root == null)) {
            throw new AssertionError("no button with " + listener);
        }
        return found;
    }

    static JSONObject json(OverlayRun run, String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(run.screen.getFilesDir(), file).toPath()), "UTF-8"));
    }

    static MyKeyboard label(View root, String text) {
        if (root instanceof MyKeyboard && ((MyKeyboard) root).getAllText().equals(text)) {
            return (MyKeyboard) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                MyKeyboard found = label(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
