/*
 * Undoes one shortcut-key placement made by KeyboardAddListener when its close button is pressed.
 * It removes the close button and any keyboard carrying the same slot tag from the shortcuts
 * layer. It then clears that slot's used flag and lowers keyboardCount so another key can be
 * added.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class KeyboardRemoveListener implements MyButton.TouchCallback {
    final KeyboardAddListener keyboardAddListener;
    final MyButton button;

    KeyboardRemoveListener(KeyboardAddListener listener, MyButton b) {
        this.button = b;
        keyboardAddListener = listener;
    }

    @Override
    public void onPress() {
        keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.removeItem(this.button);
        // The tag is 101, 102 or 103, which KeyboardAddListener set for the left, center or right
        // slot.
        int tag = (Integer) this.button.getTag();
        System.out.println("tagggggggggggg = " + tag);

        // remove the keyboard that shares the close button's slot tag
        for (int i = 0; i < keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.keyboards.size(); ++i) {
            if ((Integer) keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.keyboards.get(i).getTag() == tag) {
                keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.removeItem(keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.keyboards.get(i));
                keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.keyboards.removeElementAt(i);
            }
        }

        // For example, closing tag 102 frees the center slot, so the next add fills the center
        // before the right slot.
        if (tag == 101) {
            keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.leftSlotUsed = false;
        } else if (tag == 102) {
            keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.centerSlotUsed = false;
        } else if (tag == 103) {
            keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.rightSlotUsed = false;
        }

        --keyboardAddListener.layer.virtualHandleLayer.shortcutsLayer.keyboardCount;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
