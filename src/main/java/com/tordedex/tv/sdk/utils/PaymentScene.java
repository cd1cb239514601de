/*
 * Shows a payment-method picker as a Scene: load reads the background, two pay buttons and a
 * cancel button from assets, and draw paints those that are not null plus a title. confirm
 * hit-tests the buttons and writes the choice or the cancellation into static PayManager fields,
 * then sets TVSDKView.stopped. reset drops every image so they must be loaded again before they
 * are drawn.
 */
package com.tordedex.tv.sdk.utils;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.tv.sdk.PayManager;

class PaymentScene extends Scene {
	ImageAsset background = null;
	ImageAsset cancelButton = null;
	ImageAsset[] payButtons = new ImageAsset[2];

	public PaymentScene(int id) {
		super(id);

	}

	@Override
	public void draw(CanvasDrawer canvas) {
		canvas.setAlpha(255);
		if (background != null) {
			canvas.drawImage(background, 0, 0, 20);
		}
		if (cancelButton != null) {
			canvas.drawImage(cancelButton, 960, 120, 20);

		}
		for (int i = 0; i < payButtons.length; i++) {
			if (payButtons[i] != null) {
				// Buttons stack 624 pixels apart: index 0 is at y 432 and index 1 at y 1056.
				canvas.drawImage(payButtons[i], 48, 432 + i * 624, 20);
			}
		}
		canvas.setStyle(TVSDKView.largeFont);
		canvas.drawText("请选择支付方式", 108, 127, 20);

	}

	@Override
	public void load() {
		background = ImageAsset.loadAsset("/tordedexTvsdk/pay/bg.png");
		// Stretches the background to the full screen size, ignoring its aspect ratio.
		background = background.resize(TVSDKView.screenWidth, TVSDKView.screenHeight);
		payButtons[0] = ImageAsset.loadAsset("/tordedexTvsdk/pay/Wechat.png");
		payButtons[1] = ImageAsset.loadAsset("/tordedexTvsdk/pay/Alipay.png");
		cancelButton = ImageAsset.loadAsset("/tordedexTvsdk/pay/cancel.png");
	}

	@Override
	public void confirm() {
		// Each button is tested on its own, and the cancel test still runs afterwards in the same
		// call.
		for (int i = 0; i < payButtons.length; i++) {
			if (payButtons[i] != null) {
				if (TVSDKView.hitTest(payButtons[i])) {
					boolean selected = false;
					switch (i) {
					case 0:
						// A method is selected only when the app is installed;
						// otherwise a message is shown and the picker stays.
						if (PlatformHelper.getInstalledVersion("com.tencent.mm").equals("")) {
							PlatformHelper.showMessage("请先安装微信");
						} else {
							PayManager.payType = "wx";
							selected = true;
						}
						break;
					case 1:
						if (PlatformHelper.getInstalledVersion("com.eg.android.AlipayGphone").equals("")) {
							PlatformHelper.showMessage("请先安装支付宝");
						} else {
							PayManager.payType = "alipay";
							selected = true;
						}
						break;
					}
					// A successful pick ends the picker and stops the view; payCancelled is left
					// untouched.
					if (selected) {
						PayManager.payPageShowing = false;
						TVSDKView.stopped = true;
					}
				}
			}
		}
		if ((cancelButton) != null) {
			if (TVSDKView.hitTest(cancelButton)) {
				// Cancelling sets payCancelled as well as the two flags a successful pick sets.
				PayManager.payCancelled = true;
				TVSDKView.stopped = true;
				PayManager.payPageShowing = false;
			}
		}
		// Runs after every confirm, whether or not any button was hit.
		TVSDKView.clearTouch();
	}

	@Override
	public void reset() {
		for (int i = 0; i < payButtons.length; i++) {
			payButtons[i] = null;
		}
		background = null;
		cancelButton = null;
	}
}
