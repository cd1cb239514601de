/*
 * Plays game 1 through OverlayRun with signalling routed through a loopback relay that delays each
 * server reply by 300 ms, then drives the overlay. It checks the low-balance tip, the conceal
 * toggle, the side menu with its ping strip and the debug OSD toggle. The relay must exist before
 * play, because the game data handed to the client is rewritten to point at it.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.OverlayRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

/** Hide/show of the controls, the side menu, the ping strip (over a slow signalling link), the low-balance tip and the debug OSD toggle. */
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
        run = new OverlayRun();
        // Built before play so the rewritten game data already carries the relay address when the
        // client first connects.
        String link = delayedLink(run.game.signalUrl());
        // Every occurrence of the real signal URL in the game data is replaced by the relay's URL,
        // so the client only ever talks to the relay.
        run.platform.server.gameDataSource = (gameId, sessionId, sn) ->
                run.game.gameData(sn, String.valueOf(sessionId)).replace(run.game.signalUrl(), link);
        run.play();
        TheVirtualHandleLayer overlay = run.overlay;
        // the platform's play-time answer: a balance under 500 shows the low-balance tip for a while
        PlatformRun.await(() -> {
            // A frame is drawn on each poll so the overlay's draw loop can apply the tip before
            // its visibility is read.
            frame(overlay);
            return overlay.tipsButton.getVisibility() == View.VISIBLE;
        });
        assertEquals("low-balance tip shown", View.VISIBLE, overlay.tipsButton.getVisibility());

        // Each tap flips handleLayer between GONE and VISIBLE.
        tap(overlay.concealButton);
        assertEquals("controls hidden", View.GONE, overlay.handleLayer.getVisibility());
        tap(overlay.concealButton);
        assertEquals("controls shown", View.VISIBLE, overlay.handleLayer.getVisibility());

        tap(overlay.menuTurnOnButton);
        assertEquals("side menu open", View.VISIBLE, overlay.menuTurnLayer.getVisibility());
        assertEquals(View.VISIBLE, overlay.pingText.getVisibility());
        // The heartbeat starts 30 s after sign-in, so up to 40 s are allowed for the first ping to
        // reach the server.
        assertNotNull("heartbeat ping (30 s after sign-in)", run.game.awaitMessage("ping", 40000));
        // retryCount is then read as the measured round trip in ms. With every reply held 300 ms
        // it must reach at least 300.
        PlatformRun.await(() -> GameConfig.retryCount >= 300);
        frame(overlay);
        assertTrue("round trip of the 300 ms link: " + GameConfig.retryCount, GameConfig.retryCount >= 300);
        // The strip shows the value followed by "ms", so a round trip of 312 reads "312ms".
        assertEquals(GameConfig.retryCount + "ms", overlay.pingText.getText().toString());
        // 0xFFFF2020 is the opaque red expected for any round trip above 130 ms.
        assertEquals("red above 130 ms", 0xFFFF2020, overlay.pingText.getCurrentTextColor());
        tap(overlay.menuTurnOffButton);
        assertEquals("side menu closed", View.GONE, overlay.menuTurnLayer.getVisibility());

        // The flag is static. A frame is needed before the debug button shows.
        TheVirtualHandleLayer.debugEnabled = true;
        frame(overlay);
        assertEquals("debug button shown", View.VISIBLE, overlay.debugButton.getVisibility());
        tap(overlay.debugButton);
        assertEquals("debug OSD on", View.VISIBLE, run.screen.findViewById(R.id.xcHintView).getVisibility());
        tap(overlay.debugButton);
        assertEquals("debug OSD off", View.GONE, run.screen.findViewById(R.id.xcHintView).getVisibility());
    }

    /** A loopback relay to the signalling server that holds each of the server's replies 300 ms; its URL. */
    private static String delayedLink(String signalUrl) throws IOException {
        URI target = URI.create(signalUrl);
        // Port 0 picks a free port, the backlog is 1, and the socket listens on loopback only.
        ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Accepts one connection, opens one to the signalling server, and try-with-resources
            // closes all three sockets once the server-to-app pump ends.
            try (ServerSocket listening = relay; Socket app = listening.accept(); Socket server = new Socket(target.getHost(), target.getPort())) {
                // The app-to-server direction runs undelayed on its own thread, while
                // server-to-app runs here with the delay.
                new Thread(() -> pump(app, server, 0)).start();
                pump(server, app, 300);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        // The returned URL keeps the target's path but uses the relay's port.
        return "ws://127.0.0.1:" + relay.getLocalPort() + target.getPath();
    }

    private static void pump(Socket from, Socket to, long delay) {
        byte[] buffer = new byte[8192];
        try {
            // The delay applies per read, not per message: a reply that arrives in two reads is
            // held 600 ms in all. A read of -1 at end of stream ends the loop.
            for (int n; (n = from.getInputStream().read(buffer)) > 0; ) {
                Thread.sleep(delay);
                to.getOutputStream().write(buffer, 0, n);
            }
        } catch (IOException | InterruptedException e) {
            // the game ended
        }
    }

    /** One frame of the overlay's draw loop. */
    private static void frame(View view) {
        // One pixel is added to each side because Bitmap.createBitmap rejects a zero width or
        // height, which a view not yet laid out would give.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth() + 1, view.getHeight() + 1, Bitmap.Config.ARGB_8888)));
    }
}
