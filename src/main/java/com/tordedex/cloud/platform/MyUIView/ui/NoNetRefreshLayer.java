/*
 * Builds a full-screen no-network overlay sized to the design dimensions times the screen scale.
 * initView clears both static flags, then adds a background, a logo, a centred no-network image
 * and a refresh button. The refresh button's NoNetRefreshButtonListener receives this layer.
 * Positions are given in design units through setScaledPosition, and create is the way to get a
 * built layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

/**
 * "No network" overlay screen.
 * Shows a no-network image with a refresh button.
 */
public class NoNetRefreshLayer extends MyLayout {
    /**
     * Static state; both are reset each time the layer is built (a refresh that succeeded leaves
     * noNetVisible set).
     */
    public static boolean noNetVisible = false;
    public static boolean refreshing = false;
    static int refreshCount = 0;

    /**
     * Kept as fields, unlike the background and logo, so they remain reachable after initView.
     */
    MyButton noNetImage;
    MyButton refreshButton;

    public NoNetRefreshLayer(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(
                (int) (ScreenMetrics.designWidth * ScreenMetrics.scaleX),
                (int) (ScreenMetrics.designHeight * ScreenMetrics.scaleY)));
    }

    public static NoNetRefreshLayer create(Context context) {
        NoNetRefreshLayer layer = new NoNetRefreshLayer(context);
        layer.initView(context);
        return layer;
    }

    @Override
    public void initView(Context context) {
        refreshing = false;
        noNetVisible = false;

        // Background
        MyButton background = MyButton.create(context, "/hotUpdate/NoNet/bg.jpg", false);
        background.setScaledPosition(0.0F, 0.0F);
        addButton(background);

        // Logo
        MyButton logo = MyButton.create(context, "/hotUpdate/a001_logo.png", false, 1);
        // With a 1920 by 1080 design the logo sits at (700, 680). designWidth / 2 is integer
        // division, so an odd width rounds down.
        logo.setScaledPosition(
                (float) (ScreenMetrics.designWidth / 2 - 260),
                (float) (ScreenMetrics.designHeight - 400));
        addButton(logo);

        // No-net image
        noNetImage = MyButton.create(context, "/hotUpdate/NoNet/no_net.png", false, 1);
        // Centred horizontally by subtracting half the image width, and placed 200 above the
        // vertical centre.
        noNetImage.setScaledPosition(
                (float) (ScreenMetrics.designWidth / 2) - (float) noNetImage.getActualWidth() / 2,
                (float) (ScreenMetrics.designHeight / 2) - (float) noNetImage.getActualHeight() / 2 - 200);
        addButton(noNetImage);

        // Refresh button
        refreshButton = MyButton.create(context, "/hotUpdate/NoNet/btn_refresh_1.png", false, 1);
        // Centred the same way as the image but 200 below the centre, so the centres of the two
        // sit 400 apart.
        refreshButton.setScaledPosition(
                (float) (ScreenMetrics.designWidth / 2) - (float) refreshButton.getActualWidth() / 2,
                (float) (ScreenMetrics.designHeight / 2) - (float) refreshButton.getActualHeight() / 2 + 200);
        refreshButton.setOnClickCallBackListener(new NoNetRefreshButtonListener(this));
        addButton(refreshButton);
    }
}
