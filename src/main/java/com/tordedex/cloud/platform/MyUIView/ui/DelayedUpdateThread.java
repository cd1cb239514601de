/*
 * Background thread that posts a show-panel runnable to the UI thread, sleeps three seconds off
 * that thread, then posts a hide-panel runnable; layer.context must be an Activity.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.app.Activity;

 class DelayedUpdateThread extends Thread 
{
	final TheVirtualHandleLayer layer;

	DelayedUpdateThread(TheVirtualHandleLayer thevirtualhandlelayer)
	{
		layer = thevirtualhandlelayer;
	}

	public void run()
	{
		((Activity)layer.context).runOnUiThread(new ShowPanelRunnable(this));

		try
		{
			Thread.sleep(3000L);

			((Activity)layer.context).runOnUiThread(new HidePanelRunnable(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
