/*
 * One countdown step, run on the UI thread. It decrements the static TimeOutLayer.remainingSeconds
 * and writes the new value to the shared timeText as zero-padded minutes and seconds. When the
 * count reaches zero it stops the timer and ends the session according to the handle layer's
 * platform.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask countdownTask) {
        this.task = countdownTask;
    }

    @Override
    public void run() {
        TimeOutLayer.remainingSeconds--;
        // Both parts are padded to two digits. For example, 125 becomes 124 after the decrement,
        // which gives "02" and "04", so the text reads 02:04.
        String mMinutes = TimeOutLayer.remainingSeconds / 60 < 10 ? "0" + (TimeOutLayer.remainingSeconds / 60) : String.valueOf(TimeOutLayer.remainingSeconds / 60);
        String mSeconds = TimeOutLayer.remainingSeconds % 60 < 10 ? "0" + (TimeOutLayer.remainingSeconds % 60) : String.valueOf(TimeOutLayer.remainingSeconds % 60);
        System.out.println("LAAAAAAAAA Timeout");
        // showUnit adds a trailing unit character; SlideOutButtonListener turns it off.
        if (this.task.layer.showUnit) {
            TimeOutLayer.timeText.setText(mMinutes + ":" + mSeconds + "秒");
        } else {
            TimeOutLayer.timeText.setText(mMinutes + ":" + mSeconds);
        }
        // The end action runs only on the tick that makes the count exactly zero. "Cloud" quits
        // the cloud game, "Live" leaves full screen, and any other platform only stops the timer.
        if (TimeOutLayer.remainingSeconds == 0) {
            this.task.layer.stopTimer();
            if (this.task.layer.handleLayer.platform.equals("Cloud")) {
                CloudGameManager.getInstance().quitGame();
            } else if (this.task.layer.handleLayer.platform.equals("Live")) {
                FullScreenManager.getInstance().exitFullScreen();
            }
        }
    }
}
