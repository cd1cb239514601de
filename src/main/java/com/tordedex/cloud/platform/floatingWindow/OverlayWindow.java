package com.tordedex.cloud.platform.floatingWindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tordedex.cloud.platform.PlatformHelper;

/**
 * One view shown over other apps at a place the user drags it to: the cloud game's floating window
 * (AppActivity) and the room's (LiveRequestManager). Call it on the main thread; the place is kept
 * for the next view.
 */
public class OverlayWindow {
    private View view;
    private WindowManager.LayoutParams params;
    private float x = 0, y = 200;

    /** Shows view in place of the one shown; width and height in px, or WRAP_CONTENT. */
    public void show(View view, int width, int height) {
        remove();
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = width;
        params.height = height;
        params.x = (int) x;
        params.y = (int) y;
        this.view = view;
        windowManager().addView(view, params);
    }

    /** Moves the window (and the next one) to (x, y). */
    public void move(float x, float y) {
        this.x = x;
        this.y = y;
        if (view != null && params != null) {
            params.x = (int) x;
            params.y = (int) y;
            windowManager().updateViewLayout(view, params);
        }
    }

    public void remove() {
        if (view != null) {
            try {
                windowManager().removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view = null;
        }
    }

    private static WindowManager windowManager() {
        return (WindowManager) PlatformHelper.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
