/*
 * Marks the plan button at the stored index as selected, with the white-variant icon, black text
 * and the pressed state. It then switches the handle layer to the virtual keyboard layout for that
 * plan.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class ShowVirtualKeyboardRunnable implements Runnable {
    final GameSetPopLayer.PlanClickListener listener;
    final int index;

    ShowVirtualKeyboardRunnable(GameSetPopLayer.PlanClickListener planClickListener, int i) {
        this.listener = planClickListener;
        this.index = i;
    }

    @Override
    public void run() {
        this.listener.popLayer.planButtons.get(this.index).setIcon("/screens/TincoreKaymapper/set/icon_jinapan_w.png");
        // -16777216 is opaque black as an ARGB int.
        this.listener.popLayer.planButtons.get(this.index).textPaint.setColor(-16777216);
        this.listener.popLayer.planButtons.get(this.index).onPressed();
        // Both statics are written before switchMode is called, so anything switchMode triggers
        // already sees the chosen plan.
        VirtualKeyboardLayer.fromServer = true;
        VirtualKeyboardLayer.planName = this.listener.planName;
        this.listener.popLayer.handleLayer.switchMode("layout_virtualKeyboard");
    }
}
