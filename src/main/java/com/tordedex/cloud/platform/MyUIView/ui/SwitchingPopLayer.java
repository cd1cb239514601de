/*
 * Shows a full-screen mask with a centered switching message. While shown, a background Timer
 * thread runs a NoticePollTask at once and then every 2 seconds. release cancels the timer and the
 * task before the base release.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.WrapContentTextView;

import java.util.Timer;
import java.util.TimerTask;

public class SwitchingPopLayer extends MyLayout {

    public static SwitchingPopLayer create(Context context) {
        SwitchingPopLayer l = new SwitchingPopLayer(context);
        l.initViews(context);
        return l;
    }

    public SwitchingPopLayer(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
    }

    @Override
    public void initViews(Context context) {
        // A TimerTask can be scheduled only once, and Timer.schedule throws IllegalStateException
        // on a second attempt, so initViews may run only once per instance.
        timer.schedule(timerTask, 0, 2000);
        MyButton button = MyButton.create(layoutContext, "/screens/TincoreKaymapper/set/a090_mask.png");
        button.setScaledPosition(0f, 0f);
        addChild(button);

        WrapContentTextView tv = new WrapContentTextView(layoutContext, 770, 100, 2);
        tv.setWrapContent(false);
        tv.setTextContent("切换中。。。", 80, Color.WHITE);
        // Computes the screen center minus half the scaled 770-unit box. For example, designWidth
        // 1920, scaleX 1 and scale 0.5 give 960 − 192.5 = 767.5.
        float tvx = ScreenMetrics.designWidth / 2 * ScreenMetrics.scaleX - 770 * ScreenMetrics.scale / 2.0f;
        float tvy = ScreenMetrics.designHeight / 2 * ScreenMetrics.scale - 100 * ScreenMetrics.scale / 2.0f;
        tv.setX(tvx);
        tv.setY(tvy);
        addChild(tv);
    }

    @Override
    public void release() {
        timer.cancel();
        timer = null;
        timerTask.cancel();
        timerTask = null;
        super.release();
    }

    /**
     * Both are created with the instance, before initViews schedules them.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new NoticePollTask(this);
}
