/*
 * Runs one flip on the UI thread and toggles FlipAnimationController.flipped.
 */
package com.tordedex.cloud.platform.floatingWindow;

class FlipRunnable implements Runnable {
    final FlipAnimationController owner;

    FlipRunnable(FlipAnimationController animationController) {
        this.owner = animationController;
    }

    @Override
    public void run() {
        // When not flipped, the out animator turns the front away and the in animator brings the
        // back in. When flipped, the targets are swapped, so the same two animators turn the back
        // away and bring the front in.
        if (!FlipAnimationController.flipped) {
            this.owner.frontAnimator.setTarget(this.owner.frontView);
            this.owner.backAnimator.setTarget(this.owner.backView);
            this.owner.frontAnimator.start();
            this.owner.backAnimator.start();
            FlipAnimationController.flipped = true;
        } else {
            this.owner.frontAnimator.setTarget(this.owner.backView);
            this.owner.backAnimator.setTarget(this.owner.frontView);
            this.owner.frontAnimator.start();
            this.owner.backAnimator.start();
            FlipAnimationController.flipped = false;
        }

    }
}
