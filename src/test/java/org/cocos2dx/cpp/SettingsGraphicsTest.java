/*
 * Checks the graphics page of the settings popup that the overlay's menu opens. Before play, the
 * catalogue's grades are replaced with grades 6, 7 and 8. The test taps grade buttons and counts
 * the platform's /Play/DisplayGrade requests. It also watches the set_rate_level message that
 * reaches the game server. The full-screen toggle and restore defaults are checked through the
 * game frame's layout height and the saved full_screen setting. The popup is opened twice, and the
 * second opening follows full screen, which closes the first.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The settings popup's graphics page, opened from the overlay's menu: quality grade, screen size, defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsGraphicsTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void gradeReachesTheEngineAndScreenSizeAndDefaultsApply() throws Exception {
        run = new OverlayRun();
        // Empties the catalogue so only the three grades built below are offered.
        while (run.catalogue.grades.size() > 0) {
            run.catalogue.grades.remove(0);
        }
        // SettingId equals Grade, so grade(pop, n) finds grade n by its tag; Bitrate scales with
        // the grade, e.g. 6 gives 6000.
        for (int grade = 6; grade <= 8; grade++) {
            JsonObject o = new JsonObject();
            o.addProperty("Grade", grade);
            o.addProperty("SettingId", grade);
            o.addProperty("IsOptional", true);
            o.addProperty("Name", "grade " + grade);
            o.addProperty("Bitrate", grade * 1000);
            o.addProperty("Fps", 60);
            o.addProperty("Resolution", "1920x1080");
            run.catalogue.grades.add(o);
        }
        run.play();
        GameSetPopLayer pop = SettingsControlsTest.openSettings(run, "MenuTurnGameSetListener");

        // grade 7, the one the game started at, is the current one: pressing it asks nothing;
        // grade 6: DisplayGrade on the platform, its level config to the game server as set_rate_level
        OverlayRun.tap(grade(pop, 7));
        // Grade 6 differs from the current 7, so only this tap sends DisplayGrade and
        // set_rate_level.
        OverlayRun.tap(grade(pop, 6));
        JsonObject rate = run.game.awaitMessage("set_rate_level", 5000);
        assertNotNull("set_rate_level reached the game server", rate);
        // level_config arrives as a string holding JSON; it is parsed again to read its grade.
        assertEquals(6, JsonParser.parseString(rate.get("level_config").getAsString()).getAsJsonObject().get("grade").getAsInt());
        // now the current grade: pressing it again asks nothing; grade 8 is for VIPs only (errorCode 0)
        OverlayRun.tap(grade(pop, 6));
        // Grade 8 is refused with the toast below, and no request is sent.
        OverlayRun.tap(grade(pop, 8));
        assertEquals("成为星耀2才可以选择哦", ShadowToast.getTextOfLatestToast());
        // Exactly one request shows that the taps on 7, on 6 again and on 8 sent nothing.
        assertEquals(1, displayGrades());

        // full screen: the game frame fills the screen, the choice is saved, the popup closes
        OverlayRun.tap(SettingsControlsTest.button(pop, "FullScreenToggleListener"));
        // Waits for the frame's layout height to reach the full screen height.
        PlatformRun.await(() -> frameHeight() == ScreenMetrics.screenHeight);
        assertEquals(ScreenMetrics.screenHeight, frameHeight());
        // The default 0 makes a missing key fail the check.
        assertEquals(1, GameConfig.userSettings.getInt("full_screen", 0));
        assertFalse(GameSetPopLayer.isShowing);
        // The popup is detached from its parent, not only hidden.
        assertNull(pop.getParent());

        // restore defaults: original size, navigation bar shown, grade 7 asked
        pop = SettingsControlsTest.openSettings(run, "MenuTurnGameSetListener");
        OverlayRun.tap(SettingsControlsTest.button(pop, "ClosePanelListener"));
        // 1080 scaled by ScreenMetrics.scale and cut down to int; scale 0.5 gives 540.
        int original = (int) (1080 * ScreenMetrics.scale);
        PlatformRun.await(() -> frameHeight() == original);
        assertEquals(original, frameHeight());
        // The default 1 here makes a missing key fail the check.
        assertEquals(0, GameConfig.userSettings.getInt("full_screen", 1));
        assertFalse(GameConfig.debugMode);
        // Restore defaults asks for grade 7 again, which makes the second DisplayGrade.
        assertEquals(2, displayGrades());
    }

    private int frameHeight() {
        return run.screen.findViewById(R.id.gameFrame).getLayoutParams().height;
    }

    private int displayGrades() {
        int n = 0;
        // Counts, while holding the list's own lock, each recorded request whose _path is
        // /Play/DisplayGrade.
        synchronized (run.platform.server.requests) {
            for (Map<String, String> r : run.platform.server.requests) {
                if ("/Play/DisplayGrade".equals(r.get("_path"))) n++;
            }
        }
        return n;
    }

    /** The grade button tagged with this SettingId. */
    private static MyButton grade(View root, int settingId) throws Exception {
        // Depth-first search; a match needs a tag equal to the boxed id and a GradeClickListener
        // on the view itself. For a MyButton root, button() returns null on a miss instead of
        // throwing.
        if (root instanceof MyButton && Integer.valueOf(settingId).equals(((MyButton) root).getTag())
                && root == SettingsControlsTest.button(root, "GradeClickListener")) {
            return (MyButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                MyButton found = grade(((ViewGroup) root).getChildAt(i), settingId);
                if (found != null) return found;
            }
        }
        return null;
    }
}
