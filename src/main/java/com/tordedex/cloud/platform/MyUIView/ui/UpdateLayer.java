/*
 * Shows an update screen with a background, a logo and a progress bar, then starts a download
 * thread as soon as its views are built. The background comes from bundled images when the static
 * configJson is empty, or from a URL whose size is read from that JSON otherwise. The progress bar
 * starts with zero size. postToUiThread posts an UpdateButtonRunnable for this layer on the UI
 * thread, and installApk installs update.apk from the save directory.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;

import java.io.IOException;

import org.json.JSONObject;

public class UpdateLayer extends MyLayout {
    public static String title = "";
    public static String configJson = "";

    public UpdateLayer(Context context) {
        super(context);
        this.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
    }

    // Creates an UpdateLayer and builds its views
    public static UpdateLayer create(Context context) {
        // The constructor alone builds no views and starts no download; setupViews does both.
        UpdateLayer layer = new UpdateLayer(context);
        layer.setupViews(context);
        return layer;
    }

    @Override
    public void setupViews(Context context) {
        this.context = context;
        MyButton bg;
        MyButton txt;

        // This uses equals instead of a null check, so configJson must not be null or a
        // NullPointerException is thrown.
        if (configJson.equals("")) {
            bg = MyButton.create(context, "/hotUpdate/a001_img.jpg", false, 1);
            // Shifts the background up by half its height minus half the screen height, centring
            // it vertically; a 1200-high image on a 1080 screen gives y = -(600 - 540) = -60.
            bg.setPositionScaled(0.0f, -(bg.getViewHeight() / 2.0f - ScreenMetrics.screenHeight / 2));
            addButton(bg);
            txt = MyButton.create(context, "/hotUpdate/a001_logo.png", false, 1);
            txt.setPosScaleType(3);
            txt.setScaledPosition(ScreenMetrics.designWidth / 2 - 260, ScreenMetrics.designHeight - 400);
            addButton(txt);
        } else {
            try {
                JSONObject obj = new JSONObject(configJson);
                // Url, W and H are required. A missing key throws and is printed, leaving no
                // background, but the progress bar is still built.
                bg = MyButton.createFromUrlScaled(context, obj.getString("Url"), obj.getInt("W"),
                        obj.getInt("H"), 1, false);
                bg.setScaledPosition(0.0f, 0.0f);
                addButton(bg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressBarBg = MyButton.create(context, "/hotUpdate/a001_progressbar_bg.png", false, 1);
        progressBarBg.setPosScaleType(3);
        progressBarBg.setScaledPosition(ScreenMetrics.designWidth / 2 - 240, ScreenMetrics.designHeight - 200);
        addButton(progressBarBg);
        progressBar = MyButton.create(context, "/hotUpdate/a001_progressbar.png", false, 1);
        progressBar.setPosScaleType(3);
        progressBar.setScaledPosition(ScreenMetrics.designWidth / 2 - 240, ScreenMetrics.designHeight - 200);
        // The fill starts at zero size, so nothing shows at zero progress.
        progressBar.setSize(0, 0);
        addButton(progressBar);
        // The download begins from setupViews, so each call to setupViews starts another thread.
        startDownload();
    }

    void installApk() {
        String path = PlatformHelper.saveDir + "/update.apk";

        Runtime runtime = Runtime.getRuntime();
        // Gives read and execute access on the download directory. The command is awaited before
        // installing, and a failure is only printed, so the install goes ahead either way.
        String cmd = "chmod -R 755 " + PlatformHelper.saveDir;
        try {
            runtime.exec(cmd).waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        // The update is reported as successful to analytics before the install is launched.
        AnalyticsTracker.getInstance().trackLoadingEnd(true, "", "APK版本更新成功");
        PlatformHelper.installApk(path);
    }

    int progress = 0;

    public void startDownload() {
        DownloadThread dl = new DownloadThread(this);
        dl.start();
    }

    void postToUiThread() {
        // context is cast to Activity, so the layer must be built with an Activity context or this
        // throws ClassCastException.
        Activity activity = (Activity) context;
        Runnable updater = new UpdateButtonRunnable(this);
        activity.runOnUiThread(updater);
    }

    public int mode = 0;

    MyButton progressBarBg;
    MyButton progressBar;

    Context context;
}
