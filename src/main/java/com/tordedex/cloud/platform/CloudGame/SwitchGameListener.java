/*
 * Handles the enter click of the switch-game success popup by posting NestedSwitchGameRunnable to
 * the UI thread, which reports SwitchTheGame and finishes the activity.
 */
package com.tordedex.cloud.platform.CloudGame;

import com.tordedex.cloud.platform.MyUIView.ui.SwitchGameSucessPop;

class SwitchGameListener implements SwitchGameSucessPop.OnEnterClickListener {
    SwitchGameListener(CustomGameActivity.MessageHandler handler) {
        outer = handler;
    }

    @Override
    public void onEnterClick() {
        outer.activity.activity.runOnUiThread(new NestedSwitchGameRunnable(this));
    }

    final CustomGameActivity.MessageHandler outer;
}
