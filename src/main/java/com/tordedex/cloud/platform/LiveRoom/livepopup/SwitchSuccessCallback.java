/*
 * Listener for the enter button of the switch-game success popup. It posts a FinishActivityTask so
 * that the screen's activity is finished on the UI thread.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import com.tordedex.cloud.platform.MyUIView.ui.SwitchGameSucessPop;

class SwitchSuccessCallback implements SwitchGameSucessPop.OnEnterClickListener {

    final  GameFullScreen.MessageHandler owner;

    SwitchSuccessCallback( GameFullScreen.MessageHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onEnterClick() {
        owner.screen.activity.runOnUiThread(new FinishActivityTask(this));
    }
}
