package com.tordedex.cloud.platform.MyUIView;

import android.graphics.drawable.BitmapDrawable;

/**
 * Gives a MyBeautifulButton its normal background back; run on the UI thread.
 */
class ReleaseRunnable implements Runnable {
	private final MyBeautifulButton button;

	ReleaseRunnable(MyBeautifulButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.setBackground(new BitmapDrawable(button.getResources(), button.texture2));
	}
}
