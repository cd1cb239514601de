/*
 * Answers whether the app may draw over other apps. From API 23 both checks use
 * Settings.canDrawOverlays. Below that, canDrawOverlays simply returns true, while
 * canDrawOverlaysCompat asks AppOpsManager for the app-op through reflection.
 */
package com.tordedex.cloud.platform.floatingWindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class OverlayPermission {

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    static boolean checkOpCompat(Context context) {
        try {
            int mode;
            AppOpsManager manager;
            Method checkOpMethod;
            manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp is looked up by reflection with the (int, int, String) signature; any
            // failure, such as a missing method or service, counts as not allowed.
            checkOpMethod = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Op 24 is the "draw over other apps" app-op; 0 means allowed
            mode = (Integer) checkOpMethod.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            return mode == 0;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean canDrawOverlaysCompat(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        } else {
            return checkOpCompat(context);
        }
    }
}
