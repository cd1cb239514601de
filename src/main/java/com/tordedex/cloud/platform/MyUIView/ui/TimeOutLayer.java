/*
 * Shows a countdown bar across the top of the screen. initViews marks the layer as showing, lays
 * out the bar with its icons, fold and unfold buttons and a minutes:seconds label, then starts a
 * Timer that runs a CountdownTask at once and every second after. stopTimer cancels the timer,
 * zeroes the remaining time, clears the showing flag and reports the close to the inherited
 * layoutListener. isShowing, remainingSeconds and timeText are static, so every instance shares
 * them.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.WrapContentTextView;
import com.tordedex.cloud.platform.utils.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeOutLayer extends MyLayout {

    public static boolean isShowing = false;
    Timer timer = null;
    TimerTask timerTask = null;
    boolean showUnit = true;
    public static int remainingSeconds = 0;

    public static TimeOutLayer create(Context context, TheVirtualHandleLayer layer) {
        TimeOutLayer l = new TimeOutLayer(context);
        l.handleLayer = layer;
        l.initViews(context);
        return l;
    }

    TheVirtualHandleLayer handleLayer = null;

    public Context context = null;

    public TimeOutLayer(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int) DisplayUtils.statusBarHeight, ScreenMetrics.screenHeight));
    }

    /**
     * The null checks let this run before startTimer or more than once. layoutListener must be
     * set, because it is called every time.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        remainingSeconds = 0;
        isShowing = false;
        layoutListener.onClose();
    }

    /**
     * This does not cancel an existing timer, so it should only run when none is active, as at the
     * end of initViews.
     */
    public void startTimer() {
        timer = new Timer();
        timerTask = new CountdownTask(this);
        timer.schedule(timerTask, 0, 1000);

    }

    @Override
    public void initViews(Context context) {

        isShowing = true;

        MyButton button0 = MyButton.create(context, "/screens/TincoreKaymapper/timeout/popup_top.png", 2);
        button0.setPosScaleType(4);
        button0.setScaledPosition(ScreenMetrics.designWidth / 2, 43f);
        addChild(button0);

        MyButton button1 = MyButton.create(context, "/screens/TincoreKaymapper/timeout/img_1.png", 2);
        // The icon is inset 20 from the bar's left edge and centered vertically: the offset is
        // half the bar height minus half the icon height.
        button1.placeRelativeTo(button0, 20f, button0.getActualHeight() / 2.0f - button1.getActualHeight() / 2.0f);
        addChild(button1);

        MyButton button2 = MyButton.create(context, "/screens/TincoreKaymapper/timeout/img_2.png", 2);
        // This button is right-aligned with a gap of 150 from the bar's right edge and centered
        // vertically. Its listener is given this layer.
        button2.placeRelativeTo(button0, button0.getActualWidth() - button2.getActualWidth() - 150f, button0.getActualHeight() / 2.0f - button2.getActualHeight() / 2.0f);
        button2.setOnClickCallBackListener(new TimeOutConfirmListener(this));
        addChild(button2);

        MyButton button3 = MyButton.create(context, "/screens/TincoreKaymapper/timeout/btn_fold.png", 2);
        button3.placeRelativeTo(button0, button0.getActualWidth() - button3.getActualWidth() - 50f, 40f);
        addChild(button3);

        MyButton button4 = MyButton.create(context, "/screens/TincoreKaymapper/timeout/btn_unfold.png", 2);
        button4.placeRelativeTo(button0, 873f, 0f);
        // The unfold button starts hidden. The fold and unfold listeners wired below receive it
        // together with the other bar pieces.
        button4.setVisible(GONE);
        addChild(button4);

        WrapContentTextView tvTime = new WrapContentTextView(context, 108f, 63f, 2);
        timeText = tvTime;

        // Seconds are not zero-padded, so 125 gives "2:5秒" with the unit, or "2:5" without it.
        String minutes = String.valueOf(remainingSeconds / 60);
        String seconds = String.valueOf(remainingSeconds % 60);
        // showUnit is never changed in this file, so the unit is always appended.
        if (showUnit)
            tvTime.setText(minutes + ":" + seconds + "秒");
        else
            tvTime.setText(minutes + ":" + seconds);
        tvTime.setTextColor(Color.parseColor("#FF0000"));

//将时间放在顶部栏中间
        float w = (button0.getActualWidth() / 2.0f - 50f);
        float h = (button0.getActualHeight() / 2.0f - 32f);
        // The label's offset from the bar's position is half the bar's width minus 50 and half its
        // height minus 32, scaled by scale.
        float[] point = scalePosition(w, h);
        float x = button0.getPositionX() + point[0];
        float y = button0.getPositionY() + point[1];
        tvTime.setX(x);
        tvTime.setY(y);

        addChild(tvTime);

        button3.setOnClickCallBackListener(new SlideOutButtonListener(this, button0, button3, button1, button2, button4));

        button4.setOnClickCallBackListener(new TimeOutButtonListener(this, button4, button0, button3, button1, button2));

        startTimer();
    }

    float[] scalePosition(float x, float y) {
        float rx = x * ScreenMetrics.scale;
        float ry = y * ScreenMetrics.scale;
        return new float[]{rx, ry};
    }


    /**
     * Each initViews overwrites this field, so when several layers have been built it holds the
     * most recent label.
     */
    public static WrapContentTextView timeText = null;
}
