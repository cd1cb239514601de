package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.tap;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J11: hide/show of the controls, the side menu, the ping strip, the low-balance tip and the debug OSD toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OverlayControlsTest {
    private OverlayRun run;

    @After
    public void stop() throws Exception {
        run.stop();
    }

    @Test
    public void concealMenuPingTipAndDebugToggle() throws Exception {
        run = new OverlayRun().play();
        TheVirtualHandleLayer overlay = run.overlay;
        // the platform's play-time answer: a balance under 500 shows the low-balance tip for a while
        PlatformRun.await(() -> {
            frame(overlay);
            return overlay.tipsButton.getVisibility() == View.VISIBLE;
        });
        assertEquals("low-balance tip shown", View.VISIBLE, overlay.tipsButton.getVisibility());

        tap(overlay.concealButton);
        assertEquals("controls hidden", View.GONE, overlay.handleLayer.getVisibility());
        tap(overlay.concealButton);
        assertEquals("controls shown", View.VISIBLE, overlay.handleLayer.getVisibility());

        tap(overlay.menuTurnOnButton);
        assertEquals("side menu open", View.VISIBLE, overlay.menuTurnLayer.getVisibility());
        assertEquals(View.VISIBLE, overlay.pingText.getVisibility());
        GameConfig.retryCount = 100;
        frame(overlay);
        assertEquals("100ms", overlay.pingText.getText().toString());
        assertEquals("orange between 62 and 130 ms", 0xFFFF9431, overlay.pingText.getCurrentTextColor());
        tap(overlay.menuTurnOffButton);
        assertEquals("side menu closed", View.GONE, overlay.menuTurnLayer.getVisibility());

        TheVirtualHandleLayer.debugEnabled = true;
        frame(overlay);
        assertEquals("debug button shown", View.VISIBLE, overlay.debugButton.getVisibility());
        tap(overlay.debugButton);
        assertEquals("debug OSD on", View.VISIBLE, run.screen.findViewById(R.id.xcHintView).getVisibility());
        tap(overlay.debugButton);
        assertEquals("debug OSD off", View.GONE, run.screen.findViewById(R.id.xcHintView).getVisibility());
    }

    /** One frame of the overlay's draw loop. */
    private static void frame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth() + 1, view.getHeight() + 1, Bitmap.Config.ARGB_8888)));
    }
}
