/*
 * Refreshes the player list screen for the current user stage: it picks which status layout to
 * show, then rebinds the list adapter and signals that the data changed.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.RoomState;

class AdapterUpdateRunnable implements Runnable {

    final GameFullInfoScreen screen;
    final ChoiceAdapter adapter;

    AdapterUpdateRunnable(GameFullInfoScreen infoScreen, ChoiceAdapter choiceAdapter) {
        this.screen = infoScreen;
        this.adapter = choiceAdapter;
    }

    @Override
    public void run() {
        // Stage 5 hides all three status layouts; every other stage shows only the waiting layout.
        if( RoomState.user.stage ==5){
            this.screen.waitingLayout.setVisibility(View.GONE);
            this.screen.resultLayout.setVisibility(View.GONE);
            this.screen.emptyLayout.setVisibility(View.GONE);
        }else{
            this.screen.resultLayout.setVisibility(View.GONE);
            this.screen.emptyLayout.setVisibility(View.GONE);
            this.screen.waitingLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is set again on every run before the change notice, so the list uses this
        // adapter even if another one was bound meanwhile.
        this.screen.playerList.setAdapter(this.adapter);

        this.adapter.notifyDataSetChanged();

    }
}
