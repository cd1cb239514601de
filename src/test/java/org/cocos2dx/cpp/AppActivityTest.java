/*
 * Checks that the launcher intent resolves to AppActivity and that starting AppActivity stores it
 * as both PlatformHelper.activity and PlatformHelper.context. It also checks that
 * ActivityStackManager.restoreFirstActivity starts AppActivity again, read from the next started
 * activity recorded on the application.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launcherIntentStartsTheLobbyAndTracksIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertSame(activity, PlatformHelper.activity);
        assertSame(activity, PlatformHelper.context);

        // The restart is read from the application's started-activity record, not from a live
        // activity.
        ActivityStackManager.restoreFirstActivity();
        assertEquals(AppActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
