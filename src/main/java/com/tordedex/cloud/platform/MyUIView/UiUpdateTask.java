package com.tordedex.cloud.platform.MyUIView;

/**
 * Starts a bullet's scroll on the UI thread.
 */
class UiUpdateTask implements Runnable {
	private final BulletTextView bullet;

	UiUpdateTask(BulletTextView bullet) {
		this.bullet = bullet;
	}

	@Override
	public void run() {
		bullet.startMove();
	}
}
