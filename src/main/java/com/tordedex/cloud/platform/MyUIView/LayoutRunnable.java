package com.tordedex.cloud.platform.MyUIView;

import android.widget.FrameLayout;

/**
 * Applies a button's pixel size (viewWidth x viewHeight) as its layout; run on the UI thread.
 */
class LayoutRunnable implements Runnable {
	private final MyButton button;

	LayoutRunnable(MyButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.setLayoutParams(new FrameLayout.LayoutParams((int) button.viewWidth, (int) button.viewHeight));
	}
}
