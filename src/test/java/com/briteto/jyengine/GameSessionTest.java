/*
 * Drives the GameController singleton end to end against a local GameServerStub, covering a full
 * session and a sign-in that is never answered. Each test gets a freshly started server. Before
 * startGame is called, the singleton is re-initialised with a render view and a 1280x720 render
 * rectangle. RecordingListener collects callback codes from the controller's threads. Tests block
 * on its awaitEvent or its stopped latch, and on the server's awaitMessage, awaitChannelMessages
 * and awaitReport, so assertions wait for asynchronous traffic instead of sleeping.
 */
package com.briteto.jyengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.briteto.jyengine.input.GamepadState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.gameserver.GameServerStub;

/** A cloud-game session through GameController against the stand-in signalling and game server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSessionTest {
    private GameServerStub server;
    /**
     * JUnit makes a new test instance for each test, so recorded codes never carry over from one
     * test to the next.
     */
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() throws Exception {
        // These values come back in the assertions: gs-1 as the stop_game target, and u-1 and 101
        // as the quit report's sn and sc_id.
        server = new GameServerStub("u-1", "gs-1", "secret", "101");
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The controller is a process-wide singleton, so init and the render settings are applied
        // again before every test.
        GameController.getInstance().init(app);
        GameController.getInstance().setRenderView(new JySurfaceView(app));
        GameController.getInstance().setRenderRect(0, 0, 1280, 720);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed test, so the server is always shut down.
        server.shutdown();
    }

    @Test
    public void sessionConnectsCarriesInputChangesRateAndExits() throws Exception {
        GameController controller = GameController.getInstance();
        controller.startGame(server.gameData(), listener);
        // Waits up to 20 seconds for event 53000, which the assertion labels stream connected;
        // only then is the client state checked.
        assertTrue("stream connected", listener.awaitEvent(53000, 20));
        assertEquals(GameClient.GameState.STAT_GAME_CONNECTED, controller.client.state);
        assertEquals("start_game", server.awaitMessage("start_game", 1000).get("id").getAsString());

        // keyboard A down, a gamepad state, a mouse move: §6.3 frames on the data channel
        assertTrue(controller.onKey(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), true));
        // The counts 1, 2 and 3 are cumulative, because frames.get(0..2) below holds all three
        // inputs. Each input must reach the channel before the next one is sent.
        assertEquals(1, server.awaitChannelMessages(1, 5000).size());
        GamepadState pad = new GamepadState((byte) 0);
        pad.setButton((short) 0x1000, true);
        pad.setSticks(0.5f, 0f, true);
        assertTrue(controller.dispatchInput(pad));
        assertEquals(2, server.awaitChannelMessages(2, 5000).size());
        // The position is the centre of the 1280x720 render rectangle, with a relative move of 5,
        // -3.
        assertTrue(controller.onMotionEvent(mouseMove(640, 360, 5, -3)));
        List<byte[]> frames = server.awaitChannelMessages(3, 5000);
        assertEquals(3, frames.size());
        // Frames are compared byte for byte in send order: key, gamepad, mouse.
        assertArrayEquals(bytes(0x01, 0x06, 0x01, 0x01, 0x00, 0x41, 0x01), frames.get(0));
        assertArrayEquals(bytes(0x01, 0x10, 0x03, 0x02, 0x00, 0x10, 0x00, 0x00, 0x00,
                0x3F, 0xFF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00), frames.get(1));
        assertArrayEquals(bytes(0x01, 0x0B, 0x02, 0x08, 0x13, 0x88, 0x13, 0x88, 0x05, 0xFD, 0x00, 0x00), frames.get(2));

        // rate level: sent, answered 200, reported to the listener as 54101
        assertTrue(controller.sendData("{\"level\":2}"));
        // The JSON given to sendData arrives unchanged as the level_config string of
        // set_rate_level.
        assertEquals("{\"level\":2}", server.awaitMessage("set_rate_level", 5000).get("level_config").getAsString());
        assertTrue("rate level answered", listener.awaitEvent(54101, 5));

        // exit: stop_game, the game_quit report, onGameStop
        controller.stopGame();
        // onGameStop can arrive on another thread, so the latch allows up to 10 seconds.
        assertTrue("onGameStop", listener.stopped.await(10, TimeUnit.SECONDS));
        JsonObject stop = server.awaitMessage("stop_game", 1000);
        assertNotNull(stop);
        assertEquals("gs-1", stop.get("to").getAsString());
        Map<String, String> quit = server.awaitReport("game_quit", 5000);
        assertNotNull(quit);
        assertEquals("101", quit.get("sc_id"));
        assertEquals("u-1", quit.get("sn"));
    }

    @Test
    public void noSignInAckEndsIn42000AndStops() throws Exception {
        // With sign-in left unanswered, the 60-second wait gives the controller room to end the
        // session on its own.
        server.answerSignIn = false;
        GameController.getInstance().startGame(server.gameData(), listener);
        assertTrue("onGameStop", listener.stopped.await(60, TimeUnit.SECONDS));
        // Only the first error code is checked, so any later errors do not affect the result.
        assertEquals(Integer.valueOf(42000), listener.errors.get(0));
        assertNotNull(server.awaitReport("game_exception", 5000));
    }

    /**
     * Builds a single-pointer mouse hover that carries both the absolute position and
     * AXIS_RELATIVE_X/Y.
     */
    private static MotionEvent mouseMove(float x, float y, float dx, float dy) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.setAxisValue(MotionEvent.AXIS_RELATIVE_X, dx);
        coords.setAxisValue(MotionEvent.AXIS_RELATIVE_Y, dy);
        long now = SystemClock.uptimeMillis();
        // After the coords come metaState, buttonState, x and y precision, deviceId 7, edgeFlags,
        // the mouse source and flags.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1f, 1f, 7, 0, InputDevice.SOURCE_MOUSE, 0);
    }

    /**
     * Lets expected frames be written as unsigned hex; values above 0x7F wrap, for example 0xFF
     * becomes byte -1.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Callbacks may come on any thread; the copy-on-write lists stay readable from the test thread
     * while they grow.
     */
    static class RecordingListener implements GameListener {
        final List<Integer> events = new CopyOnWriteArrayList<>();
        final List<Integer> errors = new CopyOnWriteArrayList<>();
        final CountDownLatch stopped = new CountDownLatch(1);

        @Override
        public void onMessage(String data) {
        }

        @Override
        public void onGameStarting() {
        }

        @Override
        public void onGameStop() {
            stopped.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            errors.add(code);
        }

        @Override
        public void onEvent(int code, String msg) {
            // Adding under the listener's monitor and calling notifyAll wakes awaitEvent, which
            // waits on the same monitor.
            synchronized (this) {
                events.add(code);
                notifyAll();
            }
        }

        /**
         * Returns true at once if the code was already recorded. Otherwise it waits until the code
         * appears or the deadline passes, re-checking after every wake-up and recomputing the time
         * left. For example, with 5 seconds and no 54101, it returns false after about 5000 ms.
         */
        synchronized boolean awaitEvent(int code, int seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (!events.contains(code)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        }
    }
}
