/*
 * Builds a full-height popup with a text box over an input background, a close button at offset
 * (0, 0) from the background, and a send button 492 design units to the right of it. Each button
 * is given a listener that holds this layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

public class SpeakLayer extends MyLayout {

    public static SpeakLayer create(Context context) {
        SpeakLayer layout = new SpeakLayer(context);
        layout.initViews(context);
        return layout;
    }

    public SpeakLayer(Context context) {
        super(context);
        // The width is the screen width minus the status bar height.
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int) DisplayUtils.statusBarHeight, ScreenMetrics.screenHeight));
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);

        MyButton button = MyButton.create(context, "/screens/ReviewDetailsScreen/inputbg.png", 2);
        button.setPosScaleType(4);
        // The background is centered on the design width and placed at half of pageHeight
        // vertically.
        button.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.pageHeight / 2);
        addChild(button);


        MyButton button2 = MyButton.create(context, "/screens/ReviewDetailsScreen/btn_1.png", "/screens/ReviewDetailsScreen/btn_1_r.png", 2);
        button2.placeRelativeTo(button, 0f, 0f);

        addChild(button2);

        button2.setOnClickCallBackListener(new SpeakCloseListener(this));

        MyButton button3 = MyButton.create(context, "/screens/ReviewDetailsScreen/btn_2.png", "/screens/ReviewDetailsScreen/btn_2_r.png", 2);
        button3.placeRelativeTo(button, 492f, 0f);
        addChild(button3);

        button3.setOnClickCallBackListener(new SpeakSendListener(this));

//在对话框中输入要发表的内容
        input = new EditText(context);
        input.setHint("发表内容");

        // Positions the box from the background's left and top edges: 48 design units across,
        // scaled by scaleX, and 150 down, scaled by scale. Its size is 888 by 384 design units,
        // scaled by scale.
        input.setX(button.getX() + 48f * ScreenMetrics.scaleX);
        input.setY(button.getY() + 150f * ScreenMetrics.scale);
        input.setLayoutParams(new RelativeLayout.LayoutParams((int) (888f * ScreenMetrics.scale), (int) (384f * ScreenMetrics.scale)));

//EditText文本垂直居顶部
        input.setGravity(Gravity.TOP);
        //EditText设置字符数限制为30
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        //取消EditText输入框的默认背景
        input.setBackground(null);

        addChild(input);

    }

    /**
     * This field is package-visible and stays null until initViews creates the text box.
     */
    EditText input;
}
