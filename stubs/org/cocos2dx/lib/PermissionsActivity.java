/*
 * Stand-in for the permission-request activity of the project's cocos2d-x library module: a(context, perms)
 * opens it and it asks Android for the permissions; when the user has answered, the callback registered with
 * a(callback) runs and the activity closes.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    private static a_2 callback;

    /** Called once the permission request has been answered. */
    public interface a_2 {
        void a();
    }

    public static void a(Context context, String[] permissions) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void a(a_2 listener) {
        callback = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        a_2 listener = callback;
        callback = null;
        if (listener != null) {
            listener.a();
        }
        finish();
    }
}
