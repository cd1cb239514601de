/*
 * Connects cloud game 1 with one seat through CloudGameRun, which starts the game server and the
 * platform server and then opens the game screen. After connect returns, the test checks that the
 * game server received start_game, that the platform counts one active session, that
 * GameConfig.inGame is set, that the loading layer is gone and that a game_event report arrived.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ui.GameLoadingLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lobby's playGame opens the game screen, whose session signs in, starts the game and connects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CloudGameStartTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        // Stops the platform run and shuts down the game server.
        game.stop();
    }

    @Test
    public void playGameConnectsAndShowsTheOverlay() throws Exception {
        game = new CloudGameRun(1);
        game.connect();
        assertNotNull("start_game reached the game server", game.game.awaitMessage("start_game", 5000));
        // One active session matches the single seat given to CloudGameRun.
        assertEquals(1, game.run.server.activeSessions("1"));
        assertTrue(GameConfig.inGame);
        assertNull("loading screen closed", game.find(GameLoadingLayer.class));
        assertNotNull("stream events reported", game.game.awaitReport("game_event", 5000));
    }
}
