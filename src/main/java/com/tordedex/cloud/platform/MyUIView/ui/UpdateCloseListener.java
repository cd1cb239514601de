/*
 * A press on this update-prompt button calls installApk on the owner's UpdateLayer; click and move
 * events do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class UpdateCloseListener implements MyButton.TouchCallback {
    final UpdateButtonRunnable owner;

    UpdateCloseListener(UpdateButtonRunnable _owner) {
        owner = _owner;
    }

    @Override
    public void onPress() {
        owner.updateLayer.installApk();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f1) {
    }
}
