package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briteto.jyengine.GameClient;
import com.briteto.jyengine.GameController;
import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.network.ServerApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.gameserver.GameServerStub;
import stub.platformserver.PlatformServerStub;

/**
 * A cloud game started as the lobby starts it (CloudGameManager.playGame) against the platform and game
 * server stand-ins, up to the connected stream and the overlay built from GetGameSetting.
 */
final class OverlayRun {
    final PlatformRun platform;
    final GameServerStub game;
    final PlatformServerStub.Game catalogue;
    Activity screen;
    TheVirtualHandleLayer overlay;

    OverlayRun() throws Exception {
        game = new GameServerStub("", "gs1", "run-key", "");
        game.start();
        platform = new PlatformRun();
        platform.server.gameDataSource = (gameId, sessionId, sn) -> game.gameData(sn, String.valueOf(sessionId));
        catalogue = platform.server.addGame("1", "game", 10);
    }

    /** Launches the lobby, plays game 1 and waits for the connected stream and the overlay. */
    OverlayRun play() throws Exception {
        platform.launch();
        PlatformRun.await(() -> !ServerApi.playUrl.isEmpty());
        GameConfig.session.gameId = "1";
        CloudGameManager.getInstance().playGame(platform.lobby);
        PlatformRun.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    screen = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            GameClient client = GameController.getInstance().client;
            overlay = screen == null ? null : PlatformViews.find(screen.getWindow().getDecorView(), TheVirtualHandleLayer.class);
            return overlay != null && overlay.handleLayer != null
                    && client != null && client.state == GameClient.GameState.STAT_GAME_CONNECTED;
        });
        if (overlay == null || overlay.handleLayer == null) {
            throw new AssertionError("no overlay on the game screen");
        }
        return this;
    }

    private int seen;

    /** Waits (5 s) for this frame on the data channel, after the last one matched. */
    boolean sent(byte[] frame) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<byte[]> frames = game.awaitChannelMessages(0, 0);
            for (int j = seen; j < frames.size(); j++) {
                if (java.util.Arrays.equals(frame, frames.get(j))) {
                    seen = j + 1;
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** A gamepad frame (engine notes 6.3) of player 0. */
    static byte[] pad(int buttons, int lt, int rt, int lx, int ly, int rx, int ry) {
        return bytes(0x01, 0x10, 0x03, 0x02, 0x00, buttons >> 8, buttons, lt, rt,
                lx >> 8, lx, ly >> 8, ly, rx >> 8, rx, ry >> 8, ry);
    }

    void stop() throws Exception {
        platform.stop();
        game.shutdown();
    }

    /** A finger on the view: action at the view's own point (x, y), as the view gets it. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The button under root whose touch listener is of the class named listener (the button a user taps for it). */
    static com.tordedex.cloud.platform.MyUIView.MyButton button(View root, String listener) throws InterruptedException {
        PlatformRun.await(() -> findButton(root, listener) != null);
        return findButton(root, listener);
    }

    static com.tordedex.cloud.platform.MyUIView.MyButton findButton(View root, String listener) {
        if (root instanceof com.tordedex.cloud.platform.MyUIView.MyButton) {
            Object callback = org.robolectric.util.ReflectionHelpers.getField(root, "touchCallback");
            if (callback != null && callback.getClass().getSimpleName().equals(listener)) {
                return (com.tordedex.cloud.platform.MyUIView.MyButton) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.tordedex.cloud.platform.MyUIView.MyButton found = findButton(group.getChildAt(i), listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a view of this type on the game screen (a popup the overlay hosts). */
    <T extends View> T await(Class<T> type) throws InterruptedException {
        PlatformRun.await(() -> PlatformViews.find(screen.getWindow().getDecorView(), type) != null);
        T view = PlatformViews.find(screen.getWindow().getDecorView(), type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on the game screen");
        }
        return view;
    }

    /** Side menu, settings, then the settings popup's button for a layout editor (its listener's class name). */
    void enterEditor(String way) throws InterruptedException {
        tap(overlay.menuTurnOnButton);
        tap(button(overlay.menuTurnLayer, "OpenSettingsListener"));
        tap(button(await(com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer.class), way));
        if (overlay.editLayout.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the layout editor did not open");
        }
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
