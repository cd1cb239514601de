/*
 * Builds a fade-in confirmation popup with a text image, a cancel button and an OK button, for a
 * target given either as a path string or as a MyButton. Each create factory sets one target,
 * leaves the other at its default ("" or null), then calls buildContent. The cancel and OK buttons
 * pass this layer to DeleteKeyboardClearListener and DeleteKeyboardConfirmListener, which can
 * reach targetPath, targetButton and listener. buildContent sets the static isShowing flag and
 * dismiss clears it.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

public class DeleteKeyboardPopLayer extends MyLayout {
    public static boolean isShowing = false;
    public String targetPath = "";
    public MyButton targetButton = null;
    /**
     * Null until setvirtualKeyboardChangeListener is called after create.
     */
    TheVirtualHandleLayer.OnVirtualChangeListener listener = null;

    public DeleteKeyboardPopLayer(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void buildContent(Context context) {
        // Fades the layer in from transparent to opaque over 300 ms, starting immediately.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.startNow();
        setAnimation(alphaAnimation);
        isShowing = true;
        MyButton create = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_mask.png");
        create.setScaledPosition(0.0f, 0.0f);
        addButton(create);
        create = MyButton.create(context, "/screens/TincoreKaymapper/win_bg.png");
        create.setPosScaleType(4);
        create.setScaledPosition((float) (ScreenMetrics.designWidth / 2), (float) (ScreenMetrics.designHeight / 2));
        addButton(create);
        MyButton textButton = MyButton.create(context, "/screens/TincoreKaymapper/text_del.png");
        // Children use position type 2 with offsets from the background: text at (300, 30), cancel
        // at (100, 200), OK at (500, 200).
        textButton.setPosScaleType(2);
        textButton.placeRelativeTo(create, 300.0f, 30.0f);
        addButton(textButton);
        MyButton create2 = MyButton.create(context, "/screens/TincoreKaymapper/delete_btn_cancel.png");
        create2.setOnClickCallBackListener(new DeleteKeyboardClearListener(this));
        create2.setPosScaleType(2);
        create2.placeRelativeTo(create, 100.0f, 200.0f);
        addButton(create2);
        create2 = MyButton.create(context, "/screens/TincoreKaymapper/btn_ok.png");
        create2.setOnClickCallBackListener(new DeleteKeyboardConfirmListener(this));
        create2.setPosScaleType(2);
        create2.placeRelativeTo(create, 500.0f, 200.0f);
        addButton(create2);
    }

    public void setvirtualKeyboardChangeListener(TheVirtualHandleLayer.OnVirtualChangeListener onVirtualChangeListener) {
        this.listener = onVirtualChangeListener;
    }

    public static DeleteKeyboardPopLayer create(Context context, String str) {
        DeleteKeyboardPopLayer deleteKeyboardPopLayer = new DeleteKeyboardPopLayer(context);
        deleteKeyboardPopLayer.targetPath = str;
        deleteKeyboardPopLayer.buildContent(context);
        return deleteKeyboardPopLayer;
    }

    /**
     * Sets targetButton only, leaving targetPath as "".
     */
    public static DeleteKeyboardPopLayer create(Context context, MyButton myButton) {
        DeleteKeyboardPopLayer deleteKeyboardPopLayer = new DeleteKeyboardPopLayer(context);
        deleteKeyboardPopLayer.targetButton = myButton;
        deleteKeyboardPopLayer.buildContent(context);
        return deleteKeyboardPopLayer;
    }

    /**
     * Clears isShowing before removing the layer.
     */
    public void dismiss() {
        isShowing = false;
        removeSelf();
    }
}
