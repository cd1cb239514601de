package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.tordedex.cloud.platform.floatingWindow.FloatingWindowView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** With the overlay permission the badge shows over other apps, follows a drag and goes away. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void badgeShowsMovesAndGoes() throws Exception {
        run = new PlatformRun().launch();
        ShadowSettings.setCanDrawOverlays(true);
        AppActivity.minimizeToFloatingWindow(0);
        shadowOf(Looper.getMainLooper()).idle();
        View badge = floating();
        AppActivity.moveFloatingWindow(100, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, ((WindowManager.LayoutParams) badge.getLayoutParams()).y);
        AppActivity.removeFloatingWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, floating());
    }

    private static View floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View v : views) {
            if (v instanceof FloatingWindowView) {
                return v;
            }
        }
        return null;
    }
}
