/*
 * Adds a view to the activity's pageContainer, either appended or at the given index, using the
 * view's own layout params; an add that throws, such as one with an out-of-range index, is only
 * printed.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.view.View;

class AddViewRunnable implements Runnable {
    AddViewRunnable(CustomGameActivity customGameActivity, int position, View innerView) {
        activity = customGameActivity;
        index = position;
        view = innerView;
    }

    @Override
    public void run() {
        try {
            // 99 表示添加到末尾
            if (this.index == 99)
                activity.pageContainer.addView(this.view, this.view.getLayoutParams());
            else
                activity.pageContainer.addView(this.view, this.index, this.view.getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final CustomGameActivity activity;
    final int index;
    final View view;
}
