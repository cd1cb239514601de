/*
 * Virtual-change listener for TheVirtualHandleLayer: onAction calls hideDpad on handleLayer only
 * when that field is non-null, and onViewChanged passes the view to
 * virtualKeyboardLayer.attachView.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

class HandleOverlayListener implements TheVirtualHandleLayer.OnVirtualChangeListener {
    final TheVirtualHandleLayer layer;
    HandleOverlayListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAction() {
        if (this.layer.handleLayer != null) {
            this.layer.handleLayer.hideDpad();
        }

    }

    @Override
    public void onViewChanged(View view) {
        this.layer.virtualKeyboardLayer.attachView(view);
    }
}
