package com.tordedex.cloud.platform.MyUIView;

/**
 * Gives a button the image at a URL as its texture; run on the UI thread, the download runs on its
 * own thread.
 */
class SetTextureAsyncRunnable implements Runnable {
	private final MyButton button;
	private final String url;

	SetTextureAsyncRunnable(MyButton button, String url) {
		this.button = button;
		this.url = url;
	}

	@Override
	public void run() {
		button.setTextureForUrl(url);
	}
}
