/*
 * A Timer tick for the equipment list refresh. It does no work itself and hands each tick to
 * EquipmentListTimerRunnable on the activity's UI thread.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import java.util.TimerTask;

/**
 * 设备列表刷新线程
 */
class EquipmentListTimerTask extends TimerTask
{
	EquipmentListLayer listLayer;
	EquipmentListTimerTask(EquipmentListLayer _listLayer)
	{
		super();
		this.listLayer = _listLayer;
	}

	@Override
	public void run()
	{
		// Views can only be changed on the UI thread, so the list is not loaded on the Timer's
		// thread.
		listLayer.activity.runOnUiThread(new EquipmentListTimerRunnable(this));
	}
}
