package com.tordedex.cloud.platform.MyUIView;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Applies a button's pixel size (viewWidth x viewHeight) to its layout; run on the UI thread.
 */
class LayoutRunnable implements Runnable {
	private final MyButton button;

	LayoutRunnable(MyButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = button.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams((int) button.viewWidth, (int) button.viewHeight);
		}
		// keeps the kind of layout the parent gave (a RelativeLayout row's cast fails on another)
		params.width = (int) button.viewWidth;
		params.height = (int) button.viewHeight;
		button.setLayoutParams(params);
	}
}
