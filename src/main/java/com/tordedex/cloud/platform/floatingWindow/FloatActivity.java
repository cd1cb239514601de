/*
 * Short-lived activity that checks for the overlay permission and then either shows the floating
 * window or returns to the app. On Android M and later it opens the system overlay settings screen
 * and handles the answer in onActivityResult. On older versions it checks the permission at once
 * in onCreate. Both paths branch on the request code: 111 shows the floating window, 222 also
 * restores the first activity, and either way the activity finishes itself.
 */
package com.tordedex.cloud.platform.floatingWindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.ActivityStackManager;

import org.cocos2dx.cpp.AppActivity;

public class FloatActivity extends Activity {
    /**
     * This code is used for the settings launch and, on older versions, to choose the branch in
     * onCreate; it is public and mutable, and its value decides which branch runs.
     */
    public static int overlayRequestCode = 111;

    private void requestOverlayPermission() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, overlayRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // If the settings screen can't be started, the result handler is called directly as
            // cancelled, so the permission is still checked and the activity still finishes.
            this.onActivityResult(overlayRequestCode, RESULT_CANCELED, null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not consulted; the permission itself is checked again. For 222, a
        // denial brings the last activity to the front and shows a message.
        if (requestCode == 111) {
            if (OverlayPermission.canDrawOverlaysCompat(this)) {
                AppActivity.showFloatingWindow();
            } else {
                AppActivity.onPermissionDenied();
            }
        } else if (requestCode == 222) {
            if (OverlayPermission.canDrawOverlaysCompat(this)) {
                ActivityStackManager.restoreFirstActivity();
                AppActivity.showFloatingWindow();
            } else {
                ActivityStackManager.bringLastActivityToFront();
                PlatformHelper.showMessage("返回首页需打开悬浮窗权限");
            }
        }

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.requestOverlayPermission();
        } else {
            if (overlayRequestCode == 111) {
                if (OverlayPermission.canDrawOverlaysCompat(this)) {
                    AppActivity.showFloatingWindow();
                } else {
                    AppActivity.onPermissionDenied();
                }
            } else if (overlayRequestCode == 222) {
                if (OverlayPermission.canDrawOverlaysCompat(this)) {
                    ActivityStackManager.restoreFirstActivity();
                    AppActivity.showFloatingWindow();
                } else {
                    ActivityStackManager.bringLastActivityToFront();
                    PlatformHelper.showMessage("返回首页需打开悬浮窗权限");
                }
            }
            this.finish();
        }
    }
}
