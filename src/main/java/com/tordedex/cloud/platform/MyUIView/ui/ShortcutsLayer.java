/*
 * Builds a full-height overlay of three key slots joined by plus signs, and keeps the picked key
 * views and their close buttons in two lists. On submit, the picked keys are merged into one
 * MyKeyboard, which is added to the virtual keyboard layer of the owning TheVirtualHandleLayer.
 * Both clearShortcuts and submitShortcuts detach the picked views and empty the lists. The layer
 * must be made through create, which sets the owner before initViews, because submitShortcuts
 * reaches the virtual keyboard layer through it.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

import java.util.Vector;

/**
 * Overlay for recording a key combination and turning it into a single keyboard on the virtual
 * keyboard layer. Clearing and submitting both hide it and reset the slot state.
 */
public class ShortcutsLayer extends MyLayout {

    /**
     * This stays null until create assigns it, and only submitShortcuts reads it.
     */
    private TheVirtualHandleLayer handleLayer = null;
    /**
     * In this class the slot flags and keyboardCount are only ever reset, to false and zero.
     */
    public boolean leftSlotUsed;
    public boolean centerSlotUsed;
    public boolean rightSlotUsed;
    public int keyboardCount;
    /**
     * Holds the picked key views, in the order their texts and indices are joined on submit.
     */
    public Vector<MyKeyboard> keyboards;
    public Vector<MyButton> closeButtons;
    public Context context;

    public static ShortcutsLayer create(Context context, TheVirtualHandleLayer handleLayer) {
        ShortcutsLayer l = new ShortcutsLayer(context);
        l.handleLayer = handleLayer;
        l.initViews(context);
        return l;
    }

    public ShortcutsLayer(Context context) {
        super(context);
        this.context = context;
        // The overlay spans the screen width minus the status bar height, and the full screen
        // height.
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int) DisplayUtils.statusBarHeight, ScreenMetrics.screenHeight));
    }

    @Override
    public void initViews(Context context) {
        // It starts with all three slots free and no picked keys.
        this.leftSlotUsed = false;
        this.centerSlotUsed = false;
        this.rightSlotUsed = false;
        this.keyboardCount = 0;
        this.keyboards = new Vector<>();
        this.closeButtons = new Vector<>();

        MyButton btn;

        // A centered backdrop at design y 190, under the slots drawn over it.
        btn = MyButton.create(context, "/screens/TincoreKaymapper/btn_bg2.png", 2);
        btn.setPosScaleType(4);
        btn.setScaledPosition(ScreenMetrics.designWidth / 2, 190f);
        addChild(btn);



        btn = MyButton.create(context, "/screens/TincoreKaymapper/key_bg.png", 2);
        btn.setPosScaleType(4);
        // The slots sit 260 design units apart around the center, with plus signs halfway between
        // them at ±130.
        btn.setScaledPosition(ScreenMetrics.designWidth / 2 - 260, 190f);
        addChild(btn);

        btn = MyButton.create(context, "/screens/TincoreKaymapper/+.png", 2);
        btn.setPosScaleType(4);
        btn.setScaledPosition(ScreenMetrics.designWidth / 2 - 130, 190f);
        addChild(btn);

        btn = MyButton.create(context, "/screens/TincoreKaymapper/key_bg.png", 2);
        btn.setPosScaleType(4);
        btn.setScaledPosition(ScreenMetrics.designWidth / 2, 190f);
        addChild(btn);

        btn = MyButton.create(context, "/screens/TincoreKaymapper/+.png", 2);
        btn.setPosScaleType(4);
        btn.setScaledPosition(ScreenMetrics.designWidth / 2 + 130, 190f);
        addChild(btn);

        btn = MyButton.create(context, "/screens/TincoreKaymapper/key_bg.png", 2);
        btn.setPosScaleType(4);
        btn.setScaledPosition(ScreenMetrics.designWidth / 2 + 260, 190f);
        addChild(btn);
    }

    public void clearShortcuts() {

        setVisibility(GONE);

        // Each picked key view is detached before the list is cleared, so the overlay's children
        // and the lists stay in step.
        for (int i = 0; i < keyboards.size(); ++i)
            this.removeChild(keyboards.get(i));
        keyboards.clear();

        for (int j = 0; j < closeButtons.size(); ++j)
            this.removeChild(closeButtons.get(j));
        closeButtons.clear();

// reset state

        this.leftSlotUsed = false;
        this.centerSlotUsed = false;
        this.rightSlotUsed = false;
        this.keyboardCount = 0;

    }

    public void submitShortcuts() {

        setVisibility(GONE);
        // with no key picked there is no combo to add
        if (keyboards.isEmpty()) return;

        // Texts are joined with "\n+" and indices with "+". For example, texts "A","B" with
        // indices 3,5 give "A\n+B" and "3+5".
        StringBuffer stringBuffer = new StringBuffer("");
        StringBuffer stringBuffer1 = new StringBuffer("");
        // The strings are built before the lists are cleared below, because this loop reads the
        // picked keys.
        for (int i = 0; i < keyboards.size(); ++i) {
            stringBuffer.append(keyboards.get(i).getAllText());
            stringBuffer1.append(keyboards.get(i).getKeyIndex());
            if (i < keyboards.size() - 1) {
                stringBuffer.append("\n+");
                stringBuffer1.append("+");
            }
        }

        for (int j = 0; j < closeButtons.size(); ++j)
            this.removeChild(closeButtons.get(j));
        closeButtons.clear();

        for (int i = 0; i < keyboards.size(); ++i)
            this.removeChild(keyboards.get(i));
        keyboards.clear();

// reset state

        this.leftSlotUsed = false;
        this.centerSlotUsed = false;
        this.rightSlotUsed = false;
        this.keyboardCount = 0;

// generate combined keycode

        System.out.println("short_indexsssssssssssssssss = " + stringBuffer1);
        // The merged keyboard takes the joined labels as its text and the joined index string as
        // its key index.
        MyKeyboard keyboard = MyKeyboard.create(context, stringBuffer.toString(), stringBuffer1.toString(), 2);
        keyboard.setPosition(150f, 130f);
        // ViewChangeForwarder is an inner class, so it is created on the same virtual keyboard
        // layer that receives the keyboard.
        keyboard.setViewChangMsgListener(handleLayer.virtualKeyboardLayer.new ViewChangeForwarder());
        handleLayer.virtualKeyboardLayer.addKeyboard(keyboard);

    }
}
