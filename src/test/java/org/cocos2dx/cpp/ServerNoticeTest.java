/*
 * Connects a CloudGameRun, then has the game side push a server_err whose body carries code 512
 * and msg "config". The screen must finish and a game_exception report must arrive. Somewhere
 * among its recorded back actions, the lobby must get startGameCallBack with 44002, and the last
 * startGameCallBack must be gameStop. The platform's error log must receive ErrMessage 44002 with
 * Extend1 "jy".
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.NativeLobby;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A server error pushed during the game reaches the lobby and the platform's error log, and the game ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ServerNoticeTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void configChangedPushEndsTheGame() throws Exception {
        game = new CloudGameRun(1);
        game.connect();
        // The body is itself JSON text, so its quotes are escaped once for the outer JSON and once
        // more for Java.
        game.game.push("{\"id\":\"server_err\",\"body\":\"{\\\"code\\\":512,\\\"msg\\\":\\\"config\\\"}\"}");
        PlatformRun.await(() -> game.screen.isFinishing());
        assertTrue("screen closed", game.screen.isFinishing());
        assertNotNull(game.game.awaitReport("game_exception", 5000));
        boolean told = false;
        // Loops over an array copy of the lobby's actions; each is a name and an argument, and the
        // OR makes any one match enough.
        for (String[] action : NativeLobby.backActions.toArray(new String[0][])) {
            told |= action[0].equals("startGameCallBack") && action[1].equals("44002");
        }
        assertTrue("lobby told 44002", told);
        assertEquals("gameStop", NativeLobby.lastBackAction("startGameCallBack"));
        // Polls, since the log entry reaches the server after the screen has closed.
        PlatformRun.await(() -> logged() != null);
        assertEquals("44002", logged().get("ErrMessage"));
        assertEquals("jy", logged().get("Extend1"));
    }

    /** The error log entry (logErr), beside the error text fetched (GetErrorShow). */
    private Map<String, String> logged() {
        // The server's error list can also hold other entries; only the one with an ErrMessage key
        // counts, and null means it has not arrived yet.
        for (Map<String, String> f : game.run.server.errors.toArray(new Map[0])) {
            if (f.containsKey("ErrMessage")) {
                return f;
            }
        }
        return null;
    }
}
