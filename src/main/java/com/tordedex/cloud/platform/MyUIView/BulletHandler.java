package com.tordedex.cloud.platform.MyUIView;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Starts a bullet's scroll on message 0, once the bullet has been laid out (its travel depends on
 * its width).
 */
class BulletHandler extends Handler {
	private final BulletTextView bullet;

	BulletHandler(BulletTextView bullet) {
		super(Looper.getMainLooper());
		this.bullet = bullet;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		if (bullet.getWidth() > 0) {
			bullet.runOnUi();
			return;
		}
		bullet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				bullet.runOnUi();
			}
		});
	}
}
