/*
 * When run, passes 0 to setVisible on the tips button of the given DelayedUpdateThread's layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class ShowPanelRunnable implements Runnable {
    final DelayedUpdateThread panel;

    ShowPanelRunnable(DelayedUpdateThread thread) {
        panel = thread;
    }

    @Override
    public void run() {
        panel.layer.tipsButton.setVisible(0);
    }
}
