package com.tordedex.cloud.platform.MyUIView;

/**
 * Swaps the texture a button shows for another asset (switch states, signal icons, digits); run on
 * the UI thread.
 */
class SetClickTextureRunnable implements Runnable {
	private final MyButton button;
	private final String path;

	SetClickTextureRunnable(MyButton button, String path) {
		this.button = button;
		this.path = path;
	}

	@Override
	public void run() {
		button.setImage(path);
	}
}
