/*
 * On-screen keyboard picker: buildContent lays out 94 key images in seven rows, bottom row first,
 * and dims keys whose code is already among VirtualKeyboardLayer.keyboards. Each key's tag is its
 * flat index into parallel label and key-code tables, and a press goes to KeyboardAddListener.
 * ViewChangeForwarder passes only keyboard-removed events on to the listener set through
 * setViewChangMsgListener. create must be used so virtualHandleLayer is set before the keys are
 * built.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

public class SelfKetboardLayer extends MyLayout {
    /**
     * Set by create before buildContent runs.
     */
    TheVirtualHandleLayer virtualHandleLayer;
    /**
     * Receives only removal events, through ViewChangeForwarder; stays null until
     * setViewChangMsgListener is called, and removals are then dropped.
     */
    private TheVirtualHandleLayer.OnKeyboardChangeListener viewChangeListener = null;

    public SelfKetboardLayer(Context context) {
        super(context);
        // Width leaves out the horizontal inset from DisplayUtils; height is the full screen.
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int) DisplayUtils.horizontalInset, ScreenMetrics.screenHeight));
    }

    /**
     * Only onKeyboardRemoved is forwarded; selection, action and button events are ignored here.
     */
    public class ViewChangeForwarder implements TheVirtualHandleLayer.OnKeyboardChangeListener {
        @Override
        public void onKeyboardSelected(String str) {

        }

        @Override
        public void onKeyboardRemoved(String str) {
            if (viewChangeListener != null)
                viewChangeListener.onKeyboardRemoved(str);
        }

        @Override
        public void onKeyboardAction() {
        }

        @Override
        public void onKeyboardButton(MyButton myButton) {
        }
    }

    public void setViewChangMsgListener(TheVirtualHandleLayer.OnKeyboardChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public static SelfKetboardLayer create(Context context, TheVirtualHandleLayer virtualHandleLayer) {
        SelfKetboardLayer layer = new SelfKetboardLayer(context);
        layer.virtualHandleLayer = virtualHandleLayer;
        layer.buildContent(context);
        return layer;
    }

    @Override
    public void buildContent(final Context context) {

        //按钮矩阵
        int[] leaf3 = {7, 14, 16, 17, 18, 17, 5};
        String[][] imageName = {
                {"7_1_ctrl", "7_2_alt", "7_3_space", "7_4_up", "7_5_down", "7_6_left", "7_7_right"},
                {"6_1_shift_left", "6_2_z", "6_3_x", "6_4_c", "6_5_v", "6_6_b", "6_7_n", "6_8_m", "6_9_comma", "6_10_end", "6_11_question", "6_12_shift_right", "6_13_num0", "6_14_num_del"},
                {"5_1_caps", "5_2_a", "5_3_s", "5_4_d", "5_5_f", "5_6_g", "5_8_h", "5_9_j", "5_10_k", "5_11_l", "5_12_semicolon", "5_13_quotes", "5_14_enter", "5_15_num1", "5_16_num2", "5_17_num3"},
                {"4_1_tab", "4_2_q", "4_3_w", "4_4_e", "4_5_r", "4_6_t", "4_7_y", "4_8_u", "4_9_i", "4_10_o", "4_11_p", "4_12_left_brackets", "4_13_right_brackets", "4_14_backslash", "4_15_num4", "4_16_num5", "4-17_num6"},
                {"3_1_tilde", "3_2_1", "3_3_2", "3_4_3", "3_5_4", "3_6_5", "3_7_6", "3_8_7", "3_9_8", "3_10_9", "3_11_0", "3_12_minus", "3_13_equal", "3_14_backspace", "3_15_num7", "3_16_num8", "3_17_num9", "3_18_num_enter"},
                {"2_1_esc", "2_2_f1", "2_3_f2", "2_4_f3", "2_5_f4", "2_6_f5", "2_7_f6", "2_8_f7", "2_9_f8", "2_10_f9", "2_11_f10", "2_12_f11", "2_12_f12", "2_13_num", "2_14_num_", "2_15_num-", "2_16_num+"},
                {"1_1_mouse_left", "1_2_mouse_right", "1_3_mouse_middle", "1_4_mouse_up", "1_5_mouse_down"}
        };

        String[] labelText = {
                "Ctrl", "Alt", "Space", "Up", "Down", "Left", "Right",
                "Shift", "Z", "X", "C", "V", "B", "N", "M", ",",
                ".", "/", "Shift", "0", ".",
                "Caps", "A", "S", "D", "F", "G", "H", "J", "K", "L", ";", "'", "Enter", "1", "2", "3",
                "Tab", "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "[", "]", "\\", "4", "5", "6",
                "`", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "=", "Backspace", "7", "8", "9", "Enter",
                "Esc", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12",
                "/", "*", "-", "+",
                "鼠标左键", "鼠标右键", "鼠标滚轮", "滚轮上滑", "滚轮下滑"
        };

        // Entries are compared as strings against each keyboard's getKeyIndex, so hex and decimal
        // forms only match if written identically on both sides.
        String[] keycodes = {
                "0xA2", "0xA4", "32", "38", "40", "37", "39",
                "0xA0", "90", "88", "67", "86", "66", "78", "77", "188",
                "190", "191", "0xA1", "96", "110",
                "20", "65", "83", "68", "70", "71", "72", "74", "75", "76", "186", "222", "13", "97", "98", "99",
                "9", "81", "87", "69", "82", "84", "89", "85", "73", "79", "80", "219", "221", "220", "100", "101", "102",
                "192", "49", "50", "51", "52", "53", "54", "55", "56", "57", "48", "189", "187", "8", "103", "104", "105", "13",
                "27", "112", "113", "114", "115", "116", "117", "118", "119", "120", "121", "122", "123",
                "111", "106", "109", "107",
                "1", "2", "4", "-1", "-2"
        };
        // offset walks the flat label and key-code tables across all rows, so it is never reset
        // between rows.
        int offset = 0;
        float offsetX = 1f, offsetY = 0f;
        for (int i = 0; i < leaf3.length; i++) {

            for (int j = 0; j < leaf3[i]; j++) {
                MyButton key = MyButton.create(context, "/screens/TincoreKaymapper/virkeyboard/" + imageName[i][j] + ".png", "", 3);
                if (j == 0) {
                    if (i == 0) {
                        // The bottom row sits its first key's height above bottomY; each later row
                        // moves up by its own first key's height, so rows stack upward.
                        offsetY = ScreenMetrics.bottomY - key.getActualHeight();
                    } else {
                        offsetY -= key.getActualHeight();
                    }
                }
                key.setScaledPosition(offsetX, offsetY);
                addChild(key);
                // Keys are placed edge to edge: with 100-wide keys a row's keys land at x 1, 101,
                // 201, and so on.
                offsetX += key.getActualWidth();
                if (j == leaf3[i] - 1) {
                    // After a row's last key x returns to 1 for the next row.
                    offsetX = 1f;
                }
                //已在使用的按键半透明显示
                boolean isInit = false;
                // A linear scan of existing keyboards; the first match marks this key as already
                // in use.
                for (int k = 0; k < VirtualKeyboardLayer.keyboards.size(); k++) {
                    if (VirtualKeyboardLayer.keyboards.get(k).getKeyIndex().equals(keycodes[offset])) {
                        isInit = true;
                        break;
                    }
                }
                if (isInit) {
                    key.setAlpha(0.5f);
                }
                // The tag holds the flat index that the listener uses to look up this key's code
                // and label.
                key.setTag(offset);
                // A press adds the key to the keyboard layer, or to a free slot of the shortcuts
                // overlay while that is open.
                key.setOnClickCallBackListener(new KeyboardAddListener(this, keycodes, key, context, labelText));

                offset++;
            }
        }
    }
}
