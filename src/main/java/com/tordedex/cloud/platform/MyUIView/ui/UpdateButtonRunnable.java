/*
 * Builds the update prompt on the UI thread. It reads the title image's URL and size from the JSON
 * in UpdateLayer.title, centres that image on the screen and adds a button beneath it that
 * installs the downloaded APK.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

import org.json.JSONObject;

class UpdateButtonRunnable implements Runnable
{
	UpdateLayer updateLayer;
	UpdateButtonRunnable(UpdateLayer _updateLayer)
	{
		this.updateLayer = _updateLayer;
	}

	@Override
	public void run() {
		try
		{
			// The JSON must hold Url, W and H. If any is missing, the catch below prints the error
			// and no buttons are added.
			JSONObject jsonObject = new JSONObject(UpdateLayer.title);
			MyButton titleButton = MyButton.createFromUrlScaled(updateLayer.context, jsonObject.getString("Url"), jsonObject.getInt("W"), jsonObject.getInt("H"),1, false);
			// The position is the screen centre minus half the view size. For example, a 1080-wide
			// screen and a 600-wide image give x = 540-300 = 240.
			titleButton.setScaledPosition((ScreenMetrics.screenWidth/2-titleButton.getViewWidth()/2),(ScreenMetrics.screenHeight/2-titleButton.getViewHeight()/2));
			updateLayer.addButton(titleButton);
			
			MyButton closeButton = MyButton.create(updateLayer.context, "/screens/popups/btn0412.png", false, 1);
			// The button is centred horizontally on the title image and placed 140 above its
			// bottom edge.
			closeButton.placeRelativeTo(titleButton, titleButton.getViewWidth()/2-closeButton.getActualWidth()/2, titleButton.getViewHeight()-140);
			closeButton.setOnClickCallBackListener(new UpdateCloseListener(this));
			updateLayer.addButton(closeButton);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
