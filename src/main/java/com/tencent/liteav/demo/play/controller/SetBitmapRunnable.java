/*
 * Runs on the UI thread with the downloaded bitmap and shows it in the task's image view. If
 * operation's sizes are still unknown, it posts MeasureViewsRunnable to measure them; otherwise it
 * calls showKeyPoints at once. Both paths end in showKeyPoints with the same two labels.
 */
package com.tencent.liteav.demo.play.controller;

import android.graphics.Bitmap;
import android.view.View;

class SetBitmapRunnable
implements Runnable {
    final DownloadImageTask owner;
    final Bitmap bitmap;

    SetBitmapRunnable(DownloadImageTask downloadImageTask, Bitmap bitmap) {
        this.owner = downloadImageTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.owner.imageView.setImageBitmap(this.bitmap);
        this.owner.imageView.setVisibility(View.VISIBLE);
        // Sizes are not known yet: measure the views once laid out, keeping them transparent until then.
        if (this.owner.operation.videoWidth == 0 && this.owner.operation.videoHeight == 0) {
            this.owner.imageView.post(new MeasureViewsRunnable(this));
            // The three views are made VISIBLE so layout measures them, while zero background
            // alpha keeps their backgrounds from showing.
            this.owner.operation.posterImage.setVisibility(View.VISIBLE);
            this.owner.operation.posterImage.getBackground().setAlpha(0);
            this.owner.operation.circle.setVisibility(View.VISIBLE);
            this.owner.operation.circle.getBackground().setAlpha(0);
            this.owner.operation.circleBg.setVisibility(View.VISIBLE);
            this.owner.operation.circleBg.getBackground().setAlpha(0);
        } else {
            // The sizes measured for an earlier image are reused.
            DownloadImageTask downloadImageTask = this.owner;
            downloadImageTask.operation.showKeyPoints(downloadImageTask.label1, this.owner.label2);
        }
    }
}
