package com.briteto.jyengine;

/**
 * Receives a session's callbacks from the engine.
 */
public interface GameListener {
    /** A "forward" message from the game server. */
    void onMessage(String data);

    /** Signed in; the game is being started. */
    void onGameStarting();

    /** The session has ended. */
    void onGameStop();

    /** An error that stops the session; onGameStop follows. */
    void onError(int code, String msg);

    /** A session event (e.g. 52000 signed in, 54000 game started, 53000 stream connected). */
    void onEvent(int code, String msg);
}
