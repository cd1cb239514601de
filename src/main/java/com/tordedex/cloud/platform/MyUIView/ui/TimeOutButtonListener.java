/*
 * Reacts to the timeout panel's button. A press hides the trigger button and the time text, slides
 * the four panel buttons 189 px down over 300 ms and marks the layer as showing units.
 * TimeOutAnimationEndListener then places the buttons at their final positions.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class TimeOutButtonListener implements MyButton.TouchCallback
{
	TimeOutLayer layer;
	MyButton hiddenButton;
	MyButton baseButton, rightButton, leftButton, lowerButton;
	
	TimeOutButtonListener(TimeOutLayer _layer, MyButton _hiddenButton, MyButton _baseButton, MyButton _rightButton, MyButton _leftButton, MyButton _lowerButton)
	{
		this.layer = _layer;
		this.hiddenButton = _hiddenButton;
		
		this.baseButton = _baseButton;
		this.rightButton = _rightButton;
		this.leftButton = _leftButton;
		this.lowerButton = _lowerButton;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		hiddenButton.setVisible(View.GONE);
		
		// The time text is hidden during the slide and shown again by the end listener.
		TimeOutLayer.timeText.setVisibility(View.GONE);
		
		// A single animation object is shared by all four buttons, so they move together and only
		// one end callback places them.
		Animation translate = new TranslateAnimation(0, 0, 0, 189);
		translate.setDuration(300);
		translate.startNow();
		baseButton.startAnimation(translate);
		rightButton.startAnimation(translate);
		leftButton.startAnimation(translate);
		lowerButton.startAnimation(translate);
		layer.showUnit = true;
		// The end listener is set just after the start; its callback comes only when the 300 ms
		// run ends.
		translate.setAnimationListener(new TimeOutAnimationEndListener(this));
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
