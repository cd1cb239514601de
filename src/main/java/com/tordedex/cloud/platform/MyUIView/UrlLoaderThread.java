package com.tordedex.cloud.platform.MyUIView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Downloads an image off the UI thread. For a MyButton the bitmap becomes its texture and
 * background on the UI thread, and the button takes its size: the size given to createFromUrl is
 * scaled by the button's scale type, the one given to createFromUrl2 (fromUrl) is taken as pixels.
 * For a UIImage the bitmap is scaled by scaleType (-1: by the X and Y factors) and drawing shows it
 * once it is there.
 */
class UrlLoaderThread extends Thread {
	private MyButton button;
	private UIImage image;
	private final String url;
	private boolean fitScreen;
	private int scaleType;

	UrlLoaderThread(MyButton button, String url) {
		this.button = button;
		this.url = url;
	}

	UrlLoaderThread(UIImage image, String url, boolean fitScreen, int scaleType) {
		this.image = image;
		this.url = url;
		this.fitScreen = fitScreen;
		this.scaleType = scaleType;
	}

	@Override
	public void run() {
		if (image != null) {
			image.bitmap = scaleType == -1 ? ImageUtil.downloadBitmap(url, fitScreen)
					: ImageUtil.downloadBitmapScaled(url, fitScreen, scaleType);
			return;
		}
		final Bitmap bmp = ImageUtil.downloadBitmapScaled(url, false, 0);
		if (bmp == null) {
			return;
		}
		((Activity) button.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				button.texture = bmp;
				button.setBackground(new BitmapDrawable(button.getResources(), bmp));
				if (button.fromUrl) {
					new LayoutRunnable(button).run();
				} else {
					button.setSize((int) button.viewWidth, (int) button.viewHeight);
				}
			}
		});
	}
}
