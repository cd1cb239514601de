package com.tordedex.cloud.platform.MyUIView;

/**
 * Downloads an image for a UIImage off the UI thread, scaled to w x h; drawing shows it once it is
 * there.
 */
class AsyncScaledImageLoader extends Thread {
	private final UIImage image;
	private final String url;
	private final int w, h;
	private final boolean fitScreen;
	private final int scaleType;

	AsyncScaledImageLoader(UIImage image, String url, int w, int h, boolean fitScreen, int scaleType) {
		this.image = image;
		this.url = url;
		this.w = w;
		this.h = h;
		this.fitScreen = fitScreen;
		this.scaleType = scaleType;
	}

	@Override
	public void run() {
		image.bitmap = ImageUtil.downloadBitmapSized(url, w, h, fitScreen, scaleType);
	}
}
