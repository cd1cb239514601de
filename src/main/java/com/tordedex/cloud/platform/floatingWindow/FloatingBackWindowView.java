/*
 * Draws a 192 by 192 floating button showing a speed icon, a looping rocket animation and the
 * queue status beneath it. init loads every image once. onDraw calls invalidate at its end, so the
 * view redraws continuously, and each draw advances frameCounter, which picks the rocket frame.
 * The status text is read from GameConfig on every draw, so queue changes appear without any call
 * into this view.
 */
package com.tordedex.cloud.platform.floatingWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ImageUtil;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.UIImage;

import java.util.Vector;

public class FloatingBackWindowView extends MyButton {
    Vector<UIImage> rocketFrames;
    UIImage speedIcon;
    UIImage textBackground;
    /**
     * Counts draws since init; it picks the rocket frame and is never reset.
     */
    int frameCounter = 0;

    public static FloatingBackWindowView create(Context context) {
        FloatingBackWindowView view = new FloatingBackWindowView(context);
        view.init(context);
        return view;
    }

    public FloatingBackWindowView(Context context) {
        super(context, 192, 192, 1, false);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.rocketFrames = new Vector<>();
        this.speedIcon = UIImage.createFromPath("/screens/FloatWindow/speed/speedicon.png", false, false, 1);
        this.textBackground = UIImage.createFromPath("/screens/public/text_bg.png", false, false, 1);
        // Rocket animation frames are numbered 1..23
        for (int i = 0; i < 23; i++) {
            UIImage image = UIImage.createFromPath("/screens/FloatWindow/speed/rocket_" + (i + 1) + ".png", false, false, 1);
            this.rocketFrames.add(image);
        }

        // The button's own background is made fully transparent so only the drawn images show.
        this.getBackground().setAlpha(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.frameCounter++;

        float centerX = this.getActualWidth() / 2.0F;
        float centerY = this.getActualHeight() / 2.0F;
        ImageUtil.drawImage(this.speedIcon, centerX, centerY, 3, canvas, true, false);

        float textBgX = this.getActualWidth() / 2.0F;
        float textBgY = this.getActualHeight() + 40.0F;
        ImageUtil.drawImage(this.textBackground, textBgX, textBgY, 33, canvas, true, false);

        float rocketX = this.getActualWidth() / 2.0F;
        float rocketY = this.getActualHeight() / 2.0F;
        // Each frame is shown for 6 draws
        int frameIndex = this.frameCounter / 6 % 23;

        // For example, frameCounter 145 gives 145 / 6 = 24, and 24 % 23 = 1, which is
        // rocket_2.png.
        UIImage rocketFrame = rocketFrames.get(frameIndex);
        ImageUtil.drawImage(rocketFrame, rocketX, rocketY, 3, canvas, true, false);

        String statusText = "";
        // Queue state 1 shows the position in white and state 2 a success text in green; any other
        // state draws an empty string.
        if (GameConfig.queueState == 1) {
            ImageUtil.setTextStyle(23.0F * ScreenMetrics.scale, Color.WHITE);
            statusText = "第 " + GameConfig.queuePos + " 位";
        } else if (GameConfig.queueState == 2) {
            ImageUtil.setTextStyle(23.0F * ScreenMetrics.scale, Color.GREEN);
            statusText = "排队成功";
        }

        // Text coordinates are scaled by ScreenMetrics.scale here, while the image positions above
        // are passed unscaled.
        ImageUtil.drawBoldText(canvas, statusText, (int) (this.getActualWidth() / 2.0F * ScreenMetrics.scale), (int) ((this.getActualHeight() + 38.0F) * ScreenMetrics.scale), 33);
        // Asking for another draw from inside onDraw keeps the animation running for as long as
        // the view is shown.
        this.invalidate();
    }

}
