/*
 * Opens the platform without launching it, so the policy layer is up, then taps that layer's
 * children by index as a finger would. The agree path goes through the permission layer and an
 * intent to PermissionsActivity, whose result the test feeds by hand. It ends with a device on the
 * stub server, the policy gone, and "true" under policy_status in the "tordedexCloud" record
 * store. The refuse path checks that reading again returns to the policy and that leaving finishes
 * the lobby with no device reported.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tordedex.cloud.platform.MyUIView.ui.PermissionPolicyLayer;
import com.tordedex.cloud.platform.MyUIView.ui.PolicyLayer;
import com.tordedex.cloud.platform.MyUIView.ui.PolicyTowLayer;
import com.tordedex.cloud.platform.recordstore.RecordStoreHelper;

import org.cocos2dx.lib.PermissionsActivity;
import org.cocos2dx.lib.V;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On a first launch the privacy policy and the permissions are asked before the platform starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PolicyConsentTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void agreeingAsksThePermissionsStoresTheConsentAndStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // open, not launch: the platform must stop at the policy screen instead of starting.
        run = new PlatformRun().open();
        View screen = run.lobby.getWindow().getDecorView();
        PolicyLayer policy = PlatformViews.find(screen, PolicyLayer.class);
        // Children are picked by index, so reordering the layer's children changes which button is
        // tapped.
        PlatformViews.tap(policy.getChildAt(3));                       // 同意
        PermissionPolicyLayer permissions = PlatformViews.find(policy, PermissionPolicyLayer.class);
        PlatformViews.tap(permissions.getChildAt(3));                  // 允许
        // The permission tap starts PermissionsActivity; the test takes that intent to build the
        // activity itself.
        Intent ask = shadowOf(run.lobby).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // Permissions are granted on the shadow application before the result is delivered, and
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for every entry.
        shadowOf(app).grantPermissions(V.a);
        Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, V.a, new int[V.a.length]);
        // The start only follows the permission result; await polls until the server holds a
        // device.
        PlatformRun.await(() -> !run.server.devices.isEmpty());
        assertFalse(run.server.devices.isEmpty());
        assertNull(PlatformViews.find(screen, PolicyLayer.class));
        // A new helper on the same store name reads the consent back, so it outlives the screen
        // that wrote it.
        assertEquals("true", new RecordStoreHelper("tordedexCloud", app).readString("policy_status", 99));
    }

    @Test
    public void refusingOffersToReadAgainOrLeave() throws Exception {
        run = new PlatformRun().open();
        View screen = run.lobby.getWindow().getDecorView();
        PolicyLayer policy = PlatformViews.find(screen, PolicyLayer.class);
        PlatformViews.tap(policy.getChildAt(4));                       // 拒绝
        PlatformViews.tap(PlatformViews.find(policy, PolicyTowLayer.class).getChildAt(2));   // 重新阅读
        // Reading again removes only the second layer; the policy layer itself stays on screen.
        assertNull(PlatformViews.find(policy, PolicyTowLayer.class));
        assertNotNull(PlatformViews.find(screen, PolicyLayer.class));
        // Refuse a second time, now choosing to leave.
        PlatformViews.tap(policy.getChildAt(4));
        PlatformViews.tap(PlatformViews.find(policy, PolicyTowLayer.class).getChildAt(3));   // 退出
        assertTrue(run.lobby.isFinishing());
        // Leaving before consent must report no device to the server.
        assertTrue(run.server.devices.isEmpty());
    }
}
