/*
 * Runs from a post on the downloaded image's view and copies the measured sizes of that view and
 * the widths of operation's posterImage, circle and circleBg into operation's size fields, logging
 * each one. It calls showKeyPoints with the task's two labels only after all the sizes are stored,
 * so that call sees the new values.
 */
package com.tencent.liteav.demo.play.controller;

class MeasureViewsRunnable
implements Runnable {
    final SetBitmapRunnable owner;

    MeasureViewsRunnable(SetBitmapRunnable setBitmapRunnable) {
        this.owner = setBitmapRunnable;
    }

    @Override
    public void run() {
        // Once either of these is non-zero, SetBitmapRunnable goes straight to showKeyPoints for
        // later images. If both still measure 0, the next image takes the measuring path again.
        this.owner.owner.operation.videoWidth = this.owner.owner.imageView.getMeasuredWidth();
        this.owner.owner.operation.videoHeight = this.owner.owner.imageView.getMeasuredHeight();
        TCControllerVideoOperation operation = this.owner.owner.operation;
        operation.log("ivPicWidth", String.valueOf(operation.videoWidth));
        operation = this.owner.owner.operation;
        operation.log("ivPicHeight", String.valueOf(operation.videoHeight));
        this.owner.owner.operation.pointSize = this.owner.owner.operation.posterImage.getMeasuredWidth();
        operation = this.owner.owner.operation;
        operation.log("anim width", String.valueOf(operation.pointSize));
        // SwipeTouchListener divides this width by 5 to get its swipe threshold.
        this.owner.owner.operation.circleSize = this.owner.owner.operation.circle.getMeasuredWidth();
        operation = this.owner.owner.operation;
        operation.log("circle width", String.valueOf(operation.circleSize));
        this.owner.owner.operation.circleBgSize = this.owner.owner.operation.circleBg.getMeasuredWidth();
        operation = this.owner.owner.operation;
        operation.log("circle bg width", String.valueOf(operation.circleBgSize));
        DownloadImageTask downloadImageTask = this.owner.owner;
        downloadImageTask.operation.showKeyPoints(downloadImageTask.label1, this.owner.owner.label2);
    }
}
