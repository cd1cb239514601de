/*
 * When run, passes 8 to setVisible on the tips button of the given DelayedUpdateThread's layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class HidePanelRunnable implements Runnable {
    final DelayedUpdateThread panel;

    HidePanelRunnable(DelayedUpdateThread thread) {
        panel = thread;
    }

    @Override
    public void run() {
        panel.layer.tipsButton.setVisible(8);
    }
}
