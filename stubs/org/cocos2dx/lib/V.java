/*
 * Stand-in for the permission checker of the project's cocos2d-x library module: V.a is the set of runtime
 * permissions the app asks for, V.a(context).a(permissions) tells whether any of them is not granted yet,
 * through Android's permission API.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class V {
    public static final String[] a = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private final Context context;

    private V(Context context) {
        this.context = context;
    }

    public static V a(Context context) {
        return new V(context);
    }

    /** True when at least one of the permissions is not granted (a request is needed). */
    public boolean a(String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
