/*
 * Builds a masked prompt with confirm and cancel buttons, and carries a message and the
 * EquipmentListLayer it was opened from. create assigns both of these before initViews runs. The
 * confirm and cancel listeners each receive this layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

public class SwitchTVPopLayer extends MyLayout {

    public static SwitchTVPopLayer create(Context context, String message, EquipmentListLayer equipmentListLayer) {
        SwitchTVPopLayer l = new SwitchTVPopLayer(context);
        l.message = message;
        l.equipmentList = equipmentListLayer;
        l.initViews(context);
        return l;
    }

    /**
     * Neither message nor equipmentList is read anywhere in this file.
     */
    String message = "";

    public SwitchTVPopLayer(Context context) {
        // Unlike the other popups, no layout params are set here.
        super(context);
    }

    EquipmentListLayer equipmentList;

    @Override
    public void initViews(Context context) {
        super.initViews(context);
//      设置背景遮罩，防止点击其他地方
        MyButton button = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_mask.png");
        button.setScaledPosition(0f, 0f);
        addChild(button);

        MyButton back = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/img_tishi.png", 2);
        back.setPosScaleType(4);
        back.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
        addChild(back);

//点击确定
        MyButton button2 = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/btn_queding.png", 2);
        // Confirm and cancel share a y offset of 390 from the prompt's origin, at x offsets 83 and
        // 486.
        button2.placeRelativeTo(back, 83, 390);
        addChild(button2);
        button2.setOnClickCallBackListener(new SwitchConfirmListener(this));


//点击取消
        MyButton button3 = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/btn_quxiao.png", 2);
        button3.placeRelativeTo(back, 486, 390);
        addChild(button3);
        button3.setOnClickCallBackListener(new CloseClickListener(this));
    }

}
