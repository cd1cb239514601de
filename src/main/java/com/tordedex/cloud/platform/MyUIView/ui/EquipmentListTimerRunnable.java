/*
 * Runs one equipment list refresh on the UI thread. Once the game is no longer running, it stops
 * the layer's periodic refresh instead of loading.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;

class EquipmentListTimerRunnable implements Runnable
{
	EquipmentListTimerTask owner;
	EquipmentListTimerRunnable(EquipmentListTimerTask _owner)
	{
		this.owner = _owner;
	}

	@Override
	public void run() {
		// Cancelling both the Timer and its task ends all later ticks, so nothing reloads after
		// the game has ended.
		if(!GameConfig.inGame)
		{
		   	owner.listLayer.refreshTimer.cancel();
			owner.listLayer.refreshTask.cancel();
			return;
		}
		owner.listLayer.loadEquipmentList();
	}
}
