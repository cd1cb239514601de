package com.tordedex.cloud.platform.LiveRoom.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.tordedex.cloud.platform.LiveRoom.floatingWindow.FloatingWindowView;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.floatingWindow.OverlayWindow;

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
    private final OverlayWindow floatWindow = new OverlayWindow();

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

    /** Overlay permission granted: shows the floating window over other apps. */
    public void showFloatingWindow() {
        post(new Runnable() {
            @Override
            public void run() {
                floatWindow.show(FloatingWindowView.create(PlatformHelper.context, floatMode),
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
        post(new Runnable() {
            @Override
            public void run() {
                floatWindow.move(x, y);
            }
        });
    }

    /** Removes the floating window (queue over or game stopped). */
    public void stop() {
        post(new Runnable() {
            @Override
            public void run() {
                floatWindow.remove();
                running = false;
            }
        });
    }
}
