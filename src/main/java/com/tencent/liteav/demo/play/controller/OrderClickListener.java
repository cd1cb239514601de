/*
 * Handles taps on image views that together form an ordered tap code. Each tap appends the view's
 * tag to operation.showTime, and the result is compared with keyOrder. A full match hides
 * operationMask and calls the callback, while a wrong entry of full length is simply cleared. For
 * a code with several steps, the first tap starts a one-second Timer running OrderResetTask, and
 * that timer is cancelled whenever a full-length entry is judged here.
 */
package com.tencent.liteav.demo.play.controller;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;

class OrderClickListener
implements View.OnClickListener {
    final TCControllerVideoOperation operation;
    final ImageView imageView;
    final String keyOrder;

    OrderClickListener(TCControllerVideoOperation operation, ImageView imageView, String keyOrder) {
        this.operation = operation;
        this.imageView = imageView;
        this.keyOrder = keyOrder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Appends the tapped view's tag to the entered order, joined by "+".
        if (this.operation.showTime.equals("")) {
            this.operation.showTime = (String)this.imageView.getTag();
        } else {
            this.operation.showTime = this.operation.showTime + "+" + (String)this.imageView.getTag();
        }
        this.operation.log("XXXXXXXXXXXXXXX", (String)this.imageView.getTag());
        this.operation.log("Orderrrrrrrrrrr", this.operation.showTime);
        this.operation.log("keyOrderrrrrrrr", this.keyOrder);
        // An entry is judged once it is as long as keyOrder. With keyOrder "a+b", tapping a gives
        // "a", which is too short. Tapping b next gives "a+b", which matches. Tapping c instead
        // gives "a+c", which has the same length and is cleared.
        if (this.operation.showTime.length() >= this.keyOrder.length()) {
            if (this.operation.showTime.equals(this.keyOrder)) {
                this.operation.showTime = "";
                this.operation.operationMask.setVisibility(View.GONE);
                if (this.operation.callback != null) {
                    this.operation.callback.onComplete();
                }
            } else {
                this.operation.showTime = "";
            }
            // Cancelling here stops the reset task from firing on an entry that has already been
            // judged.
            if (this.operation.timer != null) {
                this.operation.timer.cancel();
                this.operation.timer = null;
            }
            if (this.operation.timerTask != null) {
                this.operation.timerTask.cancel();
                this.operation.timerTask = null;
            }
        } else if (this.keyOrder.indexOf("+") != -1 && this.operation.timer == null) {
            // Only a keyOrder containing "+" starts a timer, and the timer == null check keeps a
            // single timer per entry.
            this.operation.timer = new Timer();
            this.operation.timerTask = new OrderResetTask(this);
            this.operation.timer.schedule(this.operation.timerTask, 1000L, 1000L);
        }
        // Reports the click to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
