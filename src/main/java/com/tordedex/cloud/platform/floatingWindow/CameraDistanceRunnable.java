/*
 * Sets one camera distance on both faces of a FlipAnimationController; the controller posts this
 * to the UI thread.
 */
package com.tordedex.cloud.platform.floatingWindow;

class CameraDistanceRunnable implements Runnable {
    final FlipAnimationController owner;
    final float distance;

    CameraDistanceRunnable(FlipAnimationController controller, float cameraDistance) {
        this.owner = controller;
        this.distance = cameraDistance;
    }

    @Override
    public void run() {
        try {
            // Each face is null-checked on its own, so a missing face does not stop the other from
            // being set; other exceptions are printed and dropped.
            if (this.owner.frontView != null) {
                this.owner.frontView.setCameraDistance(this.distance);
            }

            if (this.owner.backView != null) {
                this.owner.backView.setCameraDistance(this.distance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
