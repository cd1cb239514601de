package com.tordedex.cloud.platform.MyUIView;

import android.graphics.drawable.BitmapDrawable;

/**
 * Shows a MyBeautifulButton's pressed (selected) background; run on the UI thread.
 */
class PressRunnable implements Runnable {
	private final MyBeautifulButton button;

	PressRunnable(MyBeautifulButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.setBackground(new BitmapDrawable(button.getResources(), ImageUtil.loadResourceBitmap(button.clickTexturePath)));
	}
}
