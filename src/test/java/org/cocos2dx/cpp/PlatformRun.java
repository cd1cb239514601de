package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tordedex.cloud.platform.network.ServerApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.platformserver.PlatformServerStub;

/** A started app for the platform tests: the platform API stand-in on the settings' port and the launched lobby. */
final class PlatformRun {
    final PlatformServerStub server;
    AppActivity lobby;
    org.robolectric.android.controller.ActivityController<AppActivity> lobbyController;

    PlatformRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = PlatformServerStub.fromSettings(context.getAssets().open("tordedexCloud.properties"), ServerApi.signKey);
        server.start();
    }

    /** Launches the lobby as Android does (on a first launch the privacy policy shows). */
    PlatformRun open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        lobbyController = Robolectric.buildActivity(AppActivity.class, intent).setup();
        lobby = lobbyController.get();
        return this;
    }

    /** Launches the lobby as Android does, accepts the privacy policy and waits for LogActive. */
    PlatformRun launch() throws Exception {
        open();
        AppActivity.onPolicyAnswered(true);
        await(() -> !server.devices.isEmpty());
        return this;
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void stop() {
        server.stop();
    }
}
