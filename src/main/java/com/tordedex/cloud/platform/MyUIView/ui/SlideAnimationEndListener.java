/*
 * Finishes the slide-up started by SlideOutButtonListener. It clears the animation from the four
 * buttons and the timer text, then places them explicitly. Button A goes to half the view width at
 * y -189 and the others go relative to A. The timer text goes at an offset from the target button,
 * and the target button is then shown.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.animation.Animation;

import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

class SlideAnimationEndListener implements Animation.AnimationListener {
    final SlideOutButtonListener listener;

    SlideAnimationEndListener(SlideOutButtonListener slideOutButtonListener) {
        this.listener = slideOutButtonListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A TranslateAnimation changes only drawing, not layout, so once it is cleared the views
        // must be positioned here, or they would jump back.
        animation.cancel();
        this.listener.buttonA.clearAnimation();
        this.listener.buttonB.clearAnimation();
        this.listener.buttonC.clearAnimation();
        this.listener.buttonD.clearAnimation();
        TimeOutLayer.timeText.clearAnimation();
        this.listener.buttonA.setScaledPosition(ScreenMetrics.viewWidth / 2, -189.0f);
        this.listener.buttonB.placeRelativeTo(this.listener.buttonA, 920.0f, -270.0f);
        this.listener.buttonC.placeRelativeTo(this.listener.buttonA, 500.0f, -90.0f);
        this.listener.buttonD.placeRelativeTo(this.listener.buttonA, 920.0f, -255.0f);
        // The pair returned by scalePosition for (15, -5) is added to the target button's position
        // to place the timer text.
        float[] offset = this.listener.layer.scalePosition(15.0f, -5.0f);
        float positionX = this.listener.targetButton.getPositionX() + offset[0];
        float positionY = this.listener.targetButton.getPositionY() + offset[1];
        TimeOutLayer.timeText.setX(positionX);
        TimeOutLayer.timeText.setY(positionY);
        this.listener.targetButton.setVisible(0);
    }
}
