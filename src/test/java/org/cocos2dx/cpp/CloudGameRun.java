package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
    <T extends View> T find(Class<T> type) {
        return PlatformViews.find(screen.getWindow().getDecorView(), type);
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
    boolean tapButton(String listener) {
        View button = OverlayRun.findButton(screen.getWindow().getDecorView(), listener);
        if (button != null) {
            tap(button);
        }
        return button != null;
    }

    void stop() throws Exception {
        run.stop();
        game.shutdown();
    }
}
