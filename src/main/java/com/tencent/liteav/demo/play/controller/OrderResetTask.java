package com.tencent.liteav.demo.play.controller;

import android.view.View;

import java.util.TimerTask;

// Checks the entered order once the timer fires, then resets it and stops the timer.
class OrderResetTask
extends TimerTask {
    final OrderClickListener owner;

    OrderResetTask(OrderClickListener orderClickListener) {
        this.owner = orderClickListener;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread; the reset is handed to the UI thread, where taps are handled.
        this.owner.operation.post(new Runnable() {
            @Override
            public void run() {
                resetOrder();
            }
        });
    }

    private void resetOrder() {
        TCControllerVideoOperation operation = this.owner.operation;
        operation.log("Orderrrrrrrrrrr222222", operation.showTime);
        // An entry that is still incomplete when the timer fires counts as wrong and is discarded.
        if (this.owner.operation.showTime.equals(this.owner.keyOrder)) {
            this.owner.operation.showTime = "";
            // The mask and the callback are view work, so they run on the UI thread.
            this.owner.operation.post(new Runnable() {
                @Override
                public void run() {
                    owner.operation.operationMask.setVisibility(View.GONE);
                    if (owner.operation.callback != null) {
                        owner.operation.callback.onComplete();
                    }
                }
            });
        } else {
            this.owner.operation.showTime = "";
        }
        // Both timer and task are cleared so the next tap in OrderClickListener can start a fresh
        // timer.
        if (this.owner.operation.timer != null) {
            this.owner.operation.timer.cancel();
            this.owner.operation.timer = null;
        }
        if (this.owner.operation.timerTask != null) {
            this.owner.operation.timerTask.cancel();
            this.owner.operation.timerTask = null;
        }
    }
}
