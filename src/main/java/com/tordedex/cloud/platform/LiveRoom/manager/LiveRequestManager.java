package com.tordedex.cloud.platform.LiveRoom.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.tordedex.cloud.platform.LiveRoom.floatingWindow.FloatingWindowView;
import com.tordedex.cloud.platform.PlatformHelper;

import java.util.concurrent.Executor;

/**
 * The live room's main-thread runner and context holder, and the owner of the room's floating
 * window (the host's game-queue badge). Tasks posted here run on the main looper, so they may
 * build and attach views.
 */
public class LiveRequestManager {
    private static final LiveRequestManager instance = new LiveRequestManager();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable task) {
            handler.post(task);
        }
    };
    private static Context context;

    /** True while the floating window is shown. */
    public boolean running = false;
    /** Floating window mode: 0 queue badge, 1 in-game badge. */
    public int floatMode = 0;
    private FloatingWindowView floatView;
    private WindowManager.LayoutParams floatParams;
    private float floatX = 0, floatY = 200;

    public static LiveRequestManager getInstance() {
        return instance;
    }

    /** Keeps the live room activity as the context of the room's views. */
    public static void attach(Activity activity) {
        context = activity;
    }

    public static Context getContext() {
        return context != null ? context : PlatformHelper.context;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** Runs tasks later on the main thread. */
    public static Executor getExecutor() {
        return executor;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    private static WindowManager windowManager() {
        return (WindowManager) PlatformHelper.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Overlay permission granted: shows the floating window over other apps. */
    public void showFloatingWindow() {
        post(new Runnable() {
            @Override
            public void run() {
                removeWindow();
                floatView = FloatingWindowView.create(PlatformHelper.context, floatMode);
                floatParams = new WindowManager.LayoutParams();
                floatParams.type = Build.VERSION.SDK_INT >= 26
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
                floatParams.format = PixelFormat.RGBA_8888;
                floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                floatParams.gravity = Gravity.LEFT | Gravity.TOP;
                floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                floatParams.x = (int) floatX;
                floatParams.y = (int) floatY;
                windowManager().addView(floatView, floatParams);
                running = true;
            }
        });
    }

    /** Overlay permission refused: no window; the user is told why. */
    public void onPermissionDenied() {
        PlatformHelper.showToast("显示悬浮窗需打开悬浮窗权限");
    }

    /** Moves the floating window to (x, y). */
    public void moveFloatingWindow(final float x, final float y) {
        floatX = x;
        floatY = y;
        post(new Runnable() {
            @Override
            public void run() {
                if (floatView != null && floatParams != null) {
                    floatParams.x = (int) x;
                    floatParams.y = (int) y;
                    windowManager().updateViewLayout(floatView, floatParams);
                }
            }
        });
    }

    /** Removes the floating window (queue over or game stopped). */
    public void stop() {
        post(new Runnable() {
            @Override
            public void run() {
                removeWindow();
            }
        });
    }

    private void removeWindow() {
        if (floatView != null) {
            try {
                windowManager().removeView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            floatView = null;
        }
        running = false;
    }
}
