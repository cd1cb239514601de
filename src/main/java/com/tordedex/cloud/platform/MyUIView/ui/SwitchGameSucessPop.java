/*
 * Shows a full-screen prompt over a mask, with a single confirm button whose ConfirmClickListener
 * is given this layer. The layer also holds an optional OnEnterClickListener that outside code can
 * set.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

public class SwitchGameSucessPop extends MyLayout {

    public SwitchGameSucessPop(Context context) {
        super(context);
        // The size is the full screen width and height.
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
    }

    public static SwitchGameSucessPop create(Context context) {
        SwitchGameSucessPop layout = new SwitchGameSucessPop(context);
        layout.initViews(context);
        return layout;
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);

        // The mask is placed at the design origin and added before the prompt image and the
        // confirm button.
        MyButton button = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_mask.png");
        button.setScaledPosition(0f, 0f);
        addChild(button);

        MyButton back = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/img_tishis03.png", 2);
        back.setPosScaleType(4);
        back.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
        addChild(back);

//点击确定
        MyButton button2 = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/btn_queding03.png", 2);
        button2.setPosScaleType(4);
        // The confirm button sits 200 design units below the prompt's center.
        button2.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2 + 200);
        addChild(button2);
        button2.setOnClickCallBackListener(new ConfirmClickListener(this));
    }

    /**
     * This stays null until setOnEnterClickListioner runs, and nothing in this class calls it.
     */
    OnEnterClickListener listener = null;

    public void setOnEnterClickListioner(OnEnterClickListener l) {
        listener = l;
    }

    /**
     * A callback that takes no arguments and returns nothing.
     */
    public interface OnEnterClickListener {
        void onEnterClick();
    }
}
