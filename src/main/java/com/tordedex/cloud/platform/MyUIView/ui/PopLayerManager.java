package com.tordedex.cloud.platform.MyUIView.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.utils.ActivityStackManager;

/**
 * Takes the game settings popup off the screen. The popup is hosted by whoever showed it (the
 * cloud game page or the live room's full-screen game), so it is looked for in the windows of the
 * platform's game activities and detached from its parent, on the UI thread.
 */
public class PopLayerManager {

    public static void removeLayer() {
        // the lobby and the game screens (the cloud game page, the live rooms) that may host it
        for (Activity activity : ActivityStackManager.getGameActivities()) {
            removeFrom(activity);
        }
    }

    private static void removeFrom(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeIn(activity.getWindow().getDecorView());
            }
        });
    }

    private static void removeIn(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof GameSetPopLayer) {
                group.removeView(child);
            } else {
                removeIn(child);
            }
        }
    }
}
