/*
 * Plays the frame animation on the no-network screen until the screen is hidden or a refresh
 * begins. It reads shared static flags on NoNetRefreshLayer and swaps the textures of the layer's
 * buttons.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class NoNetRefreshThread extends Thread
{
	NoNetRefreshButtonListener owner;
	NoNetRefreshThread(NoNetRefreshButtonListener _owner)
	{
		super();
		this.owner = _owner;
	}
	@Override
	public void run()
	{
		owner.noNetLayer.refreshButton.loadClickTextureAsync("/hotUpdate/NoNet/btn_refresh_2.png");
		// The loop runs while noNetVisible is set and refreshing is not, and both are checked
		// before each frame.
		while(NoNetRefreshLayer.noNetVisible && !NoNetRefreshLayer.refreshing)
		{
			try {
				Thread.sleep(300);
				NoNetRefreshLayer.refreshCount++;
				// The frames cycle 1, 2, 3, 4, then back to 1 every 300 ms; reaching 5 wraps to 1.
				if(NoNetRefreshLayer.refreshCount >=  5)NoNetRefreshLayer.refreshCount=1;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			owner.noNetLayer.noNetImage.loadClickTextureAsync("/hotUpdate/NoNet/" + NoNetRefreshLayer.refreshCount + ".png");
		}
		// If a refresh began, the current frames are left on screen; otherwise the idle textures
		// are restored.
		if(NoNetRefreshLayer.refreshing)return;
		owner.noNetLayer.refreshButton.loadClickTextureAsync("/hotUpdate/NoNet/btn_refresh_1.png");
		owner.noNetLayer.noNetImage.loadClickTextureAsync("/hotUpdate/NoNet/no_net.png");
	}
}
