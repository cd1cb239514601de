/*
 * Checks the volume mixer that image_gift_bubble opens in a HouseActivity. In the first test, a
 * guest peer g5 joins room r5. The own-mic slider is dragged to its left end and the listen slider
 * to its right end. The guest must then receive a 300019 message with extra "close", the first
 * seat's mic must read closed, and STREAM_MUSIC must be at its maximum. In the second test, the
 * media volume is set to its maximum before the room opens, and opening the mixer must leave it
 * there with the listen slider at 100.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The volume mixer: the own microphone (told to the room) and the media volume. */
@RunWith(RobolectricTestRunner.class)
public class RoomVolumeTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void micSliderClosesTheMicForTheRoomAndListenSliderSetsMediaVolume() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r5", "h5");
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h5", "r5");
        LiveRoomRun.Peer guest = new LiveRoomRun.Peer("g5", "r5");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The maximum that a listen slider dragged to its end must set.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        house.findViewById(R.id.image_gift_bubble).performClick();
        LiveRoomRun.layout(house);
        assertEquals(View.VISIBLE, house.findViewById(R.id.micro_volume_control_badge).getVisibility());
        drag(house.findViewById(R.id.sbChatTalk), false);
        drag(house.findViewById(R.id.sbChatListen), true);
        LiveRoomRun.layout(house);
        // Reads the first message with this code that the guest peer received.
        assertEquals("close", guest.first(300019).getString("extra"));
        assertFalse(house.seatItems.get(0).micOpen);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void openingTheMixerKeepsTheMediaVolume() throws Exception {
        run = new PlatformRun().launch();
        run.server.addRoom("r6", "h6");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flags 0 show no system volume UI; setting the volume before the room opens lets the
        // check below catch any change made by opening the mixer.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        HouseActivity house = LiveRoomRun.open(HouseActivity.class, "h6", "r6");

        house.findViewById(R.id.image_gift_bubble).performClick();
        LiveRoomRun.layout(house);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Progress 100 against a volume of max shows the slider's 0 to 100 scale mapped onto the
        // stream's range.
        assertEquals(100, ((SeekBar) house.findViewById(R.id.sbChatListen)).getProgress());
    }

    /** A finger drags the bar to its left (false) or right (true) end and lifts. */
    static void drag(SeekBar bar, boolean toEnd) {
        // Aims 10 pixels past either end, so the bar settles at 0 or its max whatever its padding;
        // a 200-wide bar gets x = 210 or -10.
        float x = toEnd ? bar.getWidth() + 10 : -10;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The press lands mid-bar so the bar takes the gesture; the move follows at 50 and the
        // lift at 100 after t.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
