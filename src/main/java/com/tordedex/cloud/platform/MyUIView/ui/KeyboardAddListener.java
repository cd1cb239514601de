/*
 * Adds a key picked from a list, using the trigger button's integer tag as the index into both the
 * labels and values arrays. If the trigger is dimmed, the key was already added and only a toast
 * is shown. While the shortcuts layer is visible, the key becomes one of at most three shortcut
 * keys. It goes into the first free left, center or right slot and gets a close button whose
 * KeyboardRemoveListener undoes the placement. Otherwise the key is added to the virtual keyboard
 * layer and the trigger is dimmed.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

class KeyboardAddListener implements MyButton.TouchCallback {
    final SelfKetboardLayer layer;
    /**
     * Display labels and key values are parallel arrays, always read at the same index.
     */
    final String[] labels;
    final MyButton trigger;
    final Context context;
    final String[] values;

    KeyboardAddListener(SelfKetboardLayer keyboardLayer, String[] labelArray, MyButton triggerButton, Context ctx, String[] valueArray) {
        this.layer = keyboardLayer;
        this.labels = labelArray;
        this.trigger = triggerButton;
        this.context = ctx;
        this.values = valueArray;
    }

    @Override
    public void onPress() {
        // The trigger's tag must be an Integer within the bounds of both arrays, or this line
        // throws.
        System.out.println("keyboard getIndex=====" + this.labels[(Integer) this.trigger.getTag()]);
        // a dimmed trigger means this key was already added
        if (1.0F - this.trigger.getAlpha() > 0.0F) {
            // After the virtual-keyboard branch sets alpha to 0.5, the test gives 1.0 - 0.5 = 0.5
            // > 0, so a repeat press only shows this toast.
            Toast.makeText(this.context, "\u8bf7\u52ff\u91cd\u590d\u6dfb\u52a0", Toast.LENGTH_SHORT).show();
        } else {
            if (this.layer.virtualHandleLayer.shortcutsLayer.getVisibility() == View.VISIBLE) {
                // keyboardCount caps shortcut keys at three; a fourth press returns without
                // creating anything.
                if (this.layer.virtualHandleLayer.shortcutsLayer.keyboardCount >= 3) {
                    return;
                }

                MyKeyboard keyboard = MyKeyboard.createWithClickTexture(this.context, "/screens/TincoreKaymapper/+key_bg.png", "", this.values[(Integer) this.trigger.getTag()], this.labels[(Integer) this.trigger.getTag()], 2);
                keyboard.setViewChangMsgListener(this.layer.new ViewChangeForwarder());
                keyboard.setPosScaleType(4);
                MyButton closeButton = MyButton.create(this.context, "/screens/TincoreKaymapper/btn_close.png", 2);
                closeButton.setPosScaleType(4);
                // Slots are tried left, center, right, and tags 101, 102 and 103 name the slot so
                // KeyboardRemoveListener can find the key and free its flag. Keys sit 260 units
                // apart around the horizontal center, at y 190, with the close button 40 units to
                // the right at y 150. For example, with viewWidth 1280 the center is 640, so the
                // left key is at x 380 and its close button at x 420.
                if (!this.layer.virtualHandleLayer.shortcutsLayer.leftSlotUsed) {
                    keyboard.setPosition(ScreenMetrics.viewWidth / 2 - 260, 190.0F);
                    closeButton.setScaledPosition(ScreenMetrics.viewWidth / 2 - 260 + 40, 150.0F);
                    keyboard.setTag(101);
                    closeButton.setTag(101);
                    this.layer.virtualHandleLayer.shortcutsLayer.leftSlotUsed = true;
                } else if (!this.layer.virtualHandleLayer.shortcutsLayer.centerSlotUsed) {
                    keyboard.setPosition(ScreenMetrics.viewWidth / 2, 190.0F);
                    closeButton.setScaledPosition(ScreenMetrics.viewWidth / 2 + 40, 150.0F);
                    keyboard.setTag(102);
                    closeButton.setTag(102);
                    this.layer.virtualHandleLayer.shortcutsLayer.centerSlotUsed = true;
                } else if (!this.layer.virtualHandleLayer.shortcutsLayer.rightSlotUsed) {
                    keyboard.setPosition(ScreenMetrics.viewWidth / 2 + 260, 190.0F);
                    closeButton.setScaledPosition(ScreenMetrics.viewWidth / 2 + 260 + 40, 150.0F);
                    keyboard.setTag(103);
                    closeButton.setTag(103);
                    this.layer.virtualHandleLayer.shortcutsLayer.rightSlotUsed = true;
                }

                // keyboardCount and the keyboards vector are what KeyboardRemoveListener later
                // decrements and searches by tag.
                ++this.layer.virtualHandleLayer.shortcutsLayer.keyboardCount;
                this.layer.virtualHandleLayer.shortcutsLayer.keyboards.add(keyboard);
                this.layer.virtualHandleLayer.shortcutsLayer.closeButtons.add(closeButton);
                this.layer.virtualHandleLayer.shortcutsLayer.addItem(keyboard);
                this.layer.virtualHandleLayer.shortcutsLayer.addItem(closeButton);
                // The close listener receives this listener so it can reach the same shortcuts
                // layer through layer.virtualHandleLayer.
                closeButton.setOnClickCallBackListener(new KeyboardRemoveListener(this, closeButton));
            } else {
                // Only this path dims the trigger to 0.5, and that dimming is what blocks a second
                // add of the same key; the shortcut path leaves alpha unchanged.
                MyKeyboard keyboard = MyKeyboard.create(this.context, this.values[(Integer) this.trigger.getTag()], this.labels[(Integer) this.trigger.getTag()], 2);
                keyboard.setPosition(150.0F, 130.0F);
                keyboard.setViewChangMsgListener(this.layer.new ViewChangeForwarder());
                this.layer.virtualHandleLayer.virtualKeyboardLayer.addKeyboard(keyboard);
                this.trigger.setAlpha(0.5F);
            }
        }

    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
