/*
 * Shows the time and text of the timed label at index i in the controller's point-text view,
 * placed by the window x coordinate of view v. i must be a valid index into
 * controller.timedLabels.
 */
package com.tencent.liteav.demo.play.controller;

import android.view.View;

import com.tencent.liteav.demo.play.model.TimedLabel;
import com.tencent.liteav.demo.play.utils.TimeFormatter;

class ShowPointRunnable implements Runnable {
    
    final TCControllerFullScreen controller;
    final View v;
    final int i;

    ShowPointRunnable(TCControllerFullScreen controller, View v, final int i) {
        this.controller = controller;
        this.v = v;
        this.i = i;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        // Window coordinates, not parent-relative ones, are what get passed on to place the text.
        v.getLocationInWindow(location);
        int X = location[0];
        TimedLabel timedLabel = (TimedLabel) controller.timedLabels.get(i);
        String text = timedLabel.text;
        int showTime = timedLabel.time;
        String time = TimeFormatter.format((long) showTime);
        controller.pointText.setText(time + " " + text);
        controller.pointText.setVisibility(View.VISIBLE);
        controller.updatePointTextPosition(X);

    }
}
