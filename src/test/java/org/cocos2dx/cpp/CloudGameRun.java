package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.CustomGameActivity;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.network.ServerApi;

import org.robolectric.Robolectric;

import stub.gameserver.GameServerStub;

/** The lobby with a cloud game: the platform stand-in, and the game server stand-in whose game data it hands out. */
final class CloudGameRun {
    final PlatformRun run;
    final GameServerStub game = new GameServerStub("", "gs1", "run-key", "");
    CustomGameActivity screen;

    CloudGameRun(int seats) throws Exception {
        game.start();
        run = new PlatformRun();
        run.server.gameDataSource = (gameId, sessionId, sn) -> game.gameData(sn, String.valueOf(sessionId));
        run.server.addGame("1", "game", seats);
        run.server.addProduct("p1", "60钻石", 6.0, 60);
        run.launch();
        PlatformRun.await(() -> !ServerApi.playUrl.isEmpty());
    }

    /** The lobby's call CloudGameManager.playGame for game 1. */
    void play() {
        GameConfig.session.gameId = "1";
        CloudGameManager.getInstance().playGame(run.lobby);
    }

    /** Launches the game screen the app started, as Android would. */
    CustomGameActivity openScreen() throws Exception {
        final Intent[] next = {null};
        PlatformRun.await(() -> (next[0] = shadowOf(run.lobby).getNextStartedActivity()) != null);
        screen = Robolectric.buildActivity(CustomGameActivity.class, next[0]).setup().get();
        return screen;
    }

    /** Plays game 1 and waits until the overlay has replaced the loading screen (stream connected). */
    CustomGameActivity connect() throws Exception {
        play();
        openScreen();
        PlatformRun.await(() -> find(TheVirtualHandleLayer.class) != null);
        return screen;
    }

    /** A view of the game screen, by class. */
    <T> T find(Class<T> type) {
        return find(screen.getWindow().getDecorView(), type);
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper for this long. */
    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** A finger's tap on a view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the button of the game screen whose touch listener has this class name; false if none shows. */
    boolean tapButton(String listener) throws Exception {
        java.lang.reflect.Field callback = com.tordedex.cloud.platform.MyUIView.MyButton.class.getDeclaredField("touchCallback");
        callback.setAccessible(true);
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), all);
        for (View v : all) {
            Object cb = v instanceof com.tordedex.cloud.platform.MyUIView.MyButton ? callback.get(v) : null;
            if (cb != null && cb.getClass().getSimpleName().equals(listener)) {
                tap(v);
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, java.util.List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    void stop() throws Exception {
        run.stop();
        game.shutdown();
    }
}
