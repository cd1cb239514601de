package org.cocos2dx.cpp;

import android.app.Application;

import com.briteto.jyengine.GameController;
import com.squareup.picasso.Picasso;
import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.ActivityStackManager;

/**
 * The application: tracks every activity (ActivityStackManager) from the first one on, sets up the
 * cloud-game engine (which registers the USB/Bluetooth controller receivers) and the cloud-game
 * manager (the user's game settings), and holds the live
 * list's shared sound flag.
 */
public class MyApplication extends Application {
    /** Live previews play without sound while set (the list's sound button toggles it). */
    public static boolean muted = false;
    /** The list's sound icon: on while not muted; kept in step with muted by whoever toggles it. */
    public static boolean isToggleOn = !muted;

    @Override
    public void onCreate() {
        super.onCreate();
        PlatformHelper.appContext = this;
        registerActivityLifecycleCallbacks(new ActivityStackManager());
        GameController.getInstance().init(this);
        CloudGameManager.getInstance().init(this);
        // The one Picasso of the app, made here rather than by Picasso's content provider (kept
        // when an earlier application object of this process made it).
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            PlatformHelper.log("Picasso: " + e.getMessage());
        }
    }
}
