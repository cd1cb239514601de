/*
 * Runs SuperPlayerView as the whole screen of a Host activity, fed by a local PlatformServerStub
 * that start() creates before each test and stop() shuts down after the player is released. The
 * helpers play, tap, swipe and in let real network time and looper time pass, deliver touches, and
 * find a control inside one controller layout. The tests cover teaching videos that pause at key
 * points, a joystick key point, the windowed and full-screen controllers with quality and pause,
 * drag seeking, an info error, and the sound-off game window. Host appends every listener callback
 * to heard, and the tests compare that list in order.
 */
package com.tencent.liteav.demo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.tordedex.cloud.platform.network.ServerApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.platformserver.PlatformServerStub;

/**
 * The player module from its start, SuperPlayerView, in a host activity, playing the platform
 * stand-in's videos through the LiteAV stand-in (whose clock is the main looper's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayerTest {
    /** A host: the player as its whole screen, telling what it hears. */
    public static class Host extends Activity implements SuperPlayerView.PlayerViewListener {
        /**
         * Created in onCreate; stop() releases it after each test.
         */
        SuperPlayerView player;
        /**
         * Holds one entry per callback, in arrival order, so tests can index it: after the
         * full-screen button, heard.get(0) is "fullScreen true".
         */
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The listener is set before setContentView attaches the player, so every callback the
            // attached player makes is recorded.
            player = new SuperPlayerView(this);
            player.setPlayerViewListener(this);
            setContentView(player);
        }

        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            // Records "fullScreen true" on entry and "fullScreen false" on return, the exact
            // strings the controls test checks.
            heard.add("fullScreen " + fullScreen);
        }

        @Override
        public void onLeave() {
            heard.add("leave");
        }

        @Override
        public void onGoGame() {
            heard.add("goGame");
        }
    }

    private PlatformServerStub server;
    private Host host;
    /**
     * Test paths such as "vod/3.mp4" are appended to it with no separator added.
     */
    private String base;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server reads the same asset settings file and ServerApi.signKey the app uses, so its
        // signatures match what the app checks.
        server = PlatformServerStub.fromSettings(context.getAssets().open("tordedexCloud.properties"), ServerApi.signKey);
        server.start();
        base = server.baseUrl();
        // voiceOff is static and the sound-off test sets it to true, so it is reset before each
        // host is built or the next player would start muted.
        SuperPlayerView.voiceOff = false;
        // visible() attaches the window so views get sizes and touches sent through the decor view
        // reach them.
        host = Robolectric.buildActivity(Host.class).setup().visible().get();
    }

    @After
    public void stop() {
        host.player.release();
        server.stop();
    }

    /** Lets time pass (the network in real time, the player's clock on the looper) until the condition holds. */
    private static void play(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 20 ms real sleep plus 100 ms of looper time, about 4 s real
        // and 20 s of player clock; it returns quietly when the condition never holds, so play(()
        // -> false) just lets the full 20 s pass.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private View in(int controller, int id) {
        // The controller layout is looked up first because the same child ids occur in several
        // controllers, e.g. superplayer_tv_current in both small and large.
        return host.player.findViewById(controller).findViewById(id);
    }

    private static boolean shown(View v) {
        // INVISIBLE and GONE both count as not shown.
        return v.getVisibility() == View.VISIBLE;
    }

    /** A lesson with one key point: at second, tap keyName (the order asked is keyOrder). */
    private String lesson(int second, String keyOrder, String keyName) {
        // Builds a one-entry JSON array whose Image field is itself a JSON string, hence the
        // escaped quotes; lesson(1, "A", "A") puts key "A" at second 1, and tests find its view by
        // the tag "A".
        return "[{\"ShowTime\":\"" + second + "\",\"KeyOrder\":\"" + keyOrder + "\",\"PointList\":[{\"KeyName\":\""
                + keyName + "\",\"X\":1230,\"Y\":540}],\"Image\":\"{\\\"Url\\\":\\\"" + base + "img/246x108/3F51B5.png\\\"}\"}]";
    }

    /** A finger's tap at the view's middle, dispatched to the window at that place; then past the double-tap timeout. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Sending the touch to the decor view at window coordinates lets normal hit-testing choose
        // the receiver, so a view covering the target would get the tap instead.
        View window = host.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Waiting 400 ms lets a listener that separates single from double taps report a single
        // one, and keeps the next tap from pairing with this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void teachingVideoStopsAtKeyPointAndGoesOnIntoTheGame() throws Exception {
        host.player.playTeachVideo(base + "vod/3.mp4", lesson(1, "A", "A"));
        ViewGroup operation = host.player.findViewById(R.id.superplayer_controller_operation);
        // Waits until the view for key "A" has been added to the operation layer.
        play(() -> operation.findViewWithTag("A") != null);
        View key = operation.findViewWithTag("A");
        assertTrue(shown(operation.findViewById(R.id.la_superplayer_large_iv_water_mark)));
        assertTrue(shown(operation.findViewById(R.id.la_operation_mask)));
        // paused at the key point: the video does not end while the key waits
        play(() -> shown(operation.findViewById(R.id.go_game_layout)));
        assertFalse(shown(operation.findViewById(R.id.go_game_layout)));

        // Tapping the key removes its view and lets playback resume to the end, where the go-game
        // and replay layouts appear.
        tap(key);
        assertEquals(null, operation.findViewWithTag("A"));
        play(() -> shown(operation.findViewById(R.id.go_game_layout)));
        assertTrue(shown(operation.findViewById(R.id.la_superplayer_ll_replay)));

        // a second lesson on the same view starts without lesson 1's end and stops at its own key point
        host.player.playTeachVideo(base + "vod/3.mp4", lesson(2, "B", "B"));
        // A new playTeachVideo hides the previous lesson's replay layout at once, before any time
        // passes.
        assertFalse(shown(operation.findViewById(R.id.la_superplayer_ll_replay)));
        play(() -> operation.findViewWithTag("B") != null);
        tap(operation.findViewWithTag("B"));
        play(() -> shown(operation.findViewById(R.id.go_game_layout)));
        tap(operation.findViewById(R.id.yesgo));
        // The list holds only "goGame": no full-screen or leave callback came during either
        // lesson.
        assertEquals(List.of("goGame"), host.heard);
    }

    @Test
    public void joystickKeyPointNeedsASwipeTheWayShown() throws Exception {
        // An empty key order with a joystick key name, where the direction follows the "+".
        host.player.playTeachVideo(base + "vod/3.mp4", lesson(1, "", "摇杆+right"));
        ViewGroup operation = host.player.findViewById(R.id.superplayer_controller_operation);
        View mask = operation.findViewById(R.id.la_operation_mask);
        play(() -> shown(mask));
        View stick = operation.findViewById(R.id.circle_bg);
        // A swipe to the left, against the direction named in the key, leaves the mask up.
        swipe(stick, -stick.getWidth());
        assertTrue(shown(mask));
        swipe(stick, stick.getWidth());
        // Only the rightward swipe satisfies the key point and lifts the mask.
        assertFalse(shown(mask));
        play(() -> shown(operation.findViewById(R.id.go_game_layout)));
        assertTrue(shown(operation.findViewById(R.id.go_game_layout)));
    }

    private static void swipe(View view, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        // Sends DOWN at (100, 50) in the view's own coordinates and UP 100 ms later shifted by dx,
        // with no MOVE events, straight to the view and not through window hit-testing.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100 + dx, 50, 0));
    }

    @Test
    public void controlsInWindowAndFullScreenFromTheVideoInfo() throws Exception {
        // the controllers' bars hide themselves before the video is chosen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The title and the "00:08" duration are both taken from the info fetched at vod/info/8.
        host.player.playWithInfo(base + "vod/info/8");
        int small = R.id.superplayer_controller_small;
        int large = R.id.superplayer_controller_large;
        play(() -> ((TextView) in(small, R.id.superplayer_tv_duration)).getText().toString().equals("00:08"));
        assertEquals("视频 8 秒", ((TextView) in(small, R.id.superplayer_tv_title)).getText().toString());

        // The first tap brings back the bars that hid during the 6 s idle, so the full-screen
        // button can be reached.
        tap(host.player.findViewById(small));
        tap(in(small, R.id.superplayer_iv_fullscreen));
        assertTrue(shown(host.player.findViewById(large)));
        assertTrue(shown(in(large, R.id.superplayer_ll_bottom)));
        assertFalse(shown(host.player.findViewById(small)));
        assertEquals("fullScreen true", host.heard.get(0));
        TextView quality = (TextView) in(large, R.id.superplayer_tv_quality);
        assertEquals("标清", quality.getText().toString());
        // One click switches the label from the first quality to the second, and the player then
        // asks the server for the same video with q=HD, which server.videos records.
        quality.performClick();
        assertEquals("高清", quality.getText().toString());
        play(() -> server.videos.contains("/vod/8.mp4?q=HD"));
        assertTrue(server.videos.contains("/vod/8.mp4?q=HD"));

        ImageView pause = (ImageView) in(large, R.id.superplayer_iv_pause);
        // Waits until the button shows the pause icon, meaning playback has started, so the click
        // below pauses it.
        play(() -> shadowOf(pause.getDrawable()).getCreatedFromResId() == R.drawable.superplayer_ic_pause);
        pause.performClick();
        String paused = ((TextView) in(large, R.id.superplayer_tv_current)).getText().toString();
        // Lets the full 20 s of player clock pass; the current time must not move while paused.
        play(() -> false);
        assertEquals(paused, ((TextView) in(large, R.id.superplayer_tv_current)).getText().toString());

        // Back leaves full screen, bringing the small controller back and making the second
        // recorded callback.
        in(large, R.id.superplayer_iv_back).performClick();
        assertTrue(shown(host.player.findViewById(small)));
        assertEquals("fullScreen false", host.heard.get(1));
    }

    @Test
    public void dragAcrossTheWindowSeeks() throws Exception {
        host.player.play(base + "vod/10.mp4", "ten");
        int small = R.id.superplayer_controller_small;
        play(() -> ((TextView) in(small, R.id.superplayer_tv_duration)).getText().toString().equals("00:10"));
        // Pausing first means the position changes only through the drag.
        in(small, R.id.superplayer_iv_pause).performClick();
        View window = host.player.findViewById(small);
        float y = window.getHeight() / 2f;
        float from = window.getWidth() * 0.1f;
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves of 5% of the width each take the finger from 10% to 60%, half the width; on
        // this 10 s video the asserted preview is 00:05.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20,
                    android.view.MotionEvent.ACTION_MOVE, from + window.getWidth() * 0.05f * i, y, 0));
        }
        assertEquals("00:05 / 00:10", ((TextView) in(small, R.id.superplayer_tv_progress_time)).getText().toString());
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 240, android.view.MotionEvent.ACTION_UP,
                from + window.getWidth() * 0.5f, y, 0));
        // The seek is applied after UP; idling runs the posted work before the current time is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:05", ((TextView) in(small, R.id.superplayer_tv_current)).getText().toString());
    }

    @Test
    public void videoInfoErrorIsShown() throws Exception {
        host.player.playWithInfo(base + "vod/info/0");
        play(() -> ShadowToast.getTextOfLatestToast() != null);
        // Info id 0 yields an error that the player shows as a toast with this text.
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceOffWindowTogglesSoundAndStartsTheGameAtTheEnd() throws Exception {
        host.player.playGameVideo(base + "vod/2.mp4");
        int window = R.id.superplayer_no_controller_small;
        // A game video plays in the no-controller window; the test waits for its bottom bar before
        // clicking.
        play(() -> shown(in(window, R.id.no_superplayer_ll_bottom)));
        ImageView voice = (ImageView) in(window, R.id.no_voice_off);
        voice.performClick();
        // The click sets the static flag and swaps the icon to voice_off.
        assertTrue(SuperPlayerView.voiceOff);
        assertEquals(R.drawable.voice_off, shadowOf(voice.getDrawable()).getCreatedFromResId());
        // At the end of this 2 s video the player calls onGoGame on its own, with no tap.
        play(() -> !host.heard.isEmpty());
        assertEquals("goGame", host.heard.get(0));
    }
}
