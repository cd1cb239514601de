/*
 * Stores a cover bitmap on the window as backgroundBitmap and, when the background view exists,
 * draws it there through setBitmap; a null bitmap leaves both untouched.
 */
package com.tencent.liteav.demo.play.controller;

import android.graphics.Bitmap;

class SetCoverRunnable
implements Runnable {
    final TCControllerWindow window;
    final Bitmap bitmap;

    SetCoverRunnable(TCControllerWindow window, Bitmap bitmap) {
        this.window = window;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.bitmap == null) {
            return;
        }
        if (this.window.background == null) {
            // Without a background view, the bitmap is only kept in the field.
            this.window.backgroundBitmap = this.bitmap;
        } else {
            this.window.backgroundBitmap = this.bitmap;
            this.window.setBitmap(this.window.background, this.bitmap);
        }
    }
}
