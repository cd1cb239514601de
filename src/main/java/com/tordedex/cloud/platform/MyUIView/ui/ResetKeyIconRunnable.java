/*
 * Returns the plan button at the stored index to its unselected look: the keyboard icon, text
 * colour -1 (opaque white as an ARGB int) and the released state.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class ResetKeyIconRunnable implements Runnable {
    final GameSetPopLayer.PlanClickListener listener;
    final int index;

    ResetKeyIconRunnable(GameSetPopLayer.PlanClickListener planClickListener, int i) {
        this.listener = planClickListener;
        this.index = i;
    }

    @Override
    public void run() {
        this.listener.popLayer.planButtons.get(this.index).setIcon("/screens/TincoreKaymapper/set/icon_jianpan.png");
        this.listener.popLayer.planButtons.get(this.index).textPaint.setColor(-1);
        this.listener.popLayer.planButtons.get(this.index).onReleased();
    }
}
