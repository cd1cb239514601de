/*
 * NORMAL maps to 1 and RECONNECT to 2, indexed by ordinal; every other mode keeps the default 0.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

// Maps the engine's game mode constants to switch case numbers
class GameModeSwitchMap {

    static final int[] numArray = new int[com.briteto.jyengine.EngineState.GameMode.values().length];

    static {
        // NoSuchFieldError is ignored, so a constant missing at runtime leaves its slot at 0
        // instead of failing class setup.
        try {
            numArray[com.briteto.jyengine.EngineState.GameMode.GAME_MODE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            numArray[com.briteto.jyengine.EngineState.GameMode.GAME_MODE_RECONNECT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
