/*
 * Finishes the timeout panel's slide animation. When the animation ends it clears the animation
 * from the four buttons and places them in their final positions on the layout. It then moves the
 * time text into the panel and shows it again.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

class TimeOutAnimationEndListener implements Animation.AnimationListener{
	
	TimeOutButtonListener listener ;
	TimeOutAnimationEndListener(TimeOutButtonListener _listener) {
		listener=_listener;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
			
			// A TranslateAnimation only moves the drawing, so the views are placed again below
			// rather than left where the animation ended.
			animation.cancel();
			listener.baseButton.clearAnimation();
			listener.rightButton.clearAnimation();
			listener.leftButton.clearAnimation();
			listener.lowerButton.clearAnimation();
			
			// The base button is centred on the design width at y 43, and the other three buttons
			// are placed relative to it.
			listener.baseButton.setScaledPosition(ScreenMetrics.designWidth/2, 43);
			
			listener.rightButton.placeRelativeTo(listener.baseButton, listener.baseButton.getActualWidth()-listener.rightButton.getActualWidth()-50,40);
			listener.leftButton.placeRelativeTo(listener.baseButton, 20, listener.baseButton.getActualHeight()/2-listener.leftButton.getActualHeight()/2);
			listener.lowerButton.placeRelativeTo(listener.baseButton, listener.baseButton.getActualWidth()- listener.lowerButton.getActualWidth()-150, listener.baseButton.getActualHeight()/2-listener.lowerButton.getActualHeight()/2);
			
			// The field is 64 high, so half of it (32) is taken off to centre the text vertically.
			float feildHeight =  64;		
			// The offset from the base button's position is scaled to the screen. For example, a
			// 400 by 100 base gives (400/2-50, 100/2-32) = (150, 18) before scaling.
			float[] finalWidthTwo = listener.layer.scalePosition(listener.baseButton.getActualWidth()/2-50, listener.baseButton.getActualHeight()/2-feildHeight/2);
			float w=listener.baseButton.getPositionX()+finalWidthTwo[0];
			float h=listener.baseButton.getPositionY()+finalWidthTwo[1];
			
			TimeOutLayer.timeText.setX(w);
			TimeOutLayer.timeText.setY(h);
			TimeOutLayer.timeText.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}

}
