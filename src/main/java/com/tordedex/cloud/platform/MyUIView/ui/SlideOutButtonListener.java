/*
 * On press, slides buttons A–D and the shared timer text up by 189 pixels over 300 ms using one
 * TranslateAnimation. It also turns off the unit suffix on the countdown text.
 * SlideAnimationEndListener takes over when the animation ends and sets the final layout.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class SlideOutButtonListener implements MyButton.TouchCallback {
    final MyButton buttonA;
    final MyButton buttonB;
    final MyButton buttonC;
    final MyButton buttonD;
    final MyButton targetButton;
    final TimeOutLayer layer;

    SlideOutButtonListener(TimeOutLayer timeOutLayer, MyButton myButton, MyButton myButton2, MyButton myButton3, MyButton myButton4, MyButton myButton5) {
        this.layer = timeOutLayer;
        this.buttonA = myButton;
        this.buttonB = myButton2;
        this.buttonC = myButton3;
        this.buttonD = myButton4;
        this.targetButton = myButton5;
    }

    @Override
    public void onPress() {
        // The deltas are in pixels: x stays at 0, and y moves from 0 to -189.
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -189.0f);
        translateAnimation.setDuration(300);
        translateAnimation.startNow();
        // All five views share this one Animation object, so a single end callback repositions all
        // of them.
        this.buttonA.startAnimation(translateAnimation);
        this.buttonB.startAnimation(translateAnimation);
        this.buttonC.startAnimation(translateAnimation);
        this.buttonD.startAnimation(translateAnimation);
        TimeOutLayer.timeText.startAnimation(translateAnimation);
        this.layer.showUnit = false;
        // The listener is set after the animation is started but well before the 300 ms run ends,
        // so onAnimationEnd still reaches it.
        translateAnimation.setAnimationListener(new SlideAnimationEndListener(this));
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
