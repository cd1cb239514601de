package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.view.TCPointSeekBar;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

/**
 * The game keyboard the menu's keyboard button opens: a full PC keyboard whose keys (MyKeyboard)
 * send their key codes to the game, an opacity slider for the keys and a close button. visible
 * is true while it is shown; defaultProgress is the slider's last value (percent), which the next
 * opening starts from.
 */
public class GameKeyboardPopLayer extends MyLayout {
    public static boolean visible = false;
    public static int defaultProgress = 100;

    // holds the keys; the slider sets its alpha
    public MyLayout buttonLayer;

    // rows top-down: labels and the Windows virtual-key codes the keys send
    private static final String[][] LABELS = {
            {"Esc", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "=", "Backspace"},
            {"Tab", "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "[", "]", "\\"},
            {"Caps", "A", "S", "D", "F", "G", "H", "J", "K", "L", ";", "'", "Enter"},
            {"Shift", "Z", "X", "C", "V", "B", "N", "M", ",", ".", "/", "Up"},
            {"Ctrl", "Alt", "Space", "Left", "Down", "Right"}
    };
    private static final String[][] CODES = {
            {"27", "49", "50", "51", "52", "53", "54", "55", "56", "57", "48", "189", "187", "8"},
            {"9", "81", "87", "69", "82", "84", "89", "85", "73", "79", "80", "219", "221", "220"},
            {"20", "65", "83", "68", "70", "71", "72", "74", "75", "76", "186", "222", "13"},
            {"0xA0", "90", "88", "67", "86", "66", "78", "77", "188", "190", "191", "38"},
            {"0xA2", "0xA4", "32", "37", "40", "39"}
    };

    public GameKeyboardPopLayer(Context context) {
        super(context);
    }

    public static GameKeyboardPopLayer create(Context context) {
        GameKeyboardPopLayer layer = new GameKeyboardPopLayer(context);
        layer.initViews(context);
        return layer;
    }

    @Override
    public void initViews(Context context) {
        visible = true;

        buttonLayer = new MyLayout(context);
        // 130 design units a key, rows 120 apart from y 440
        for (int row = 0; row < LABELS.length; row++) {
            float x = 60 + row * 40;
            for (int i = 0; i < LABELS[row].length; i++) {
                MyKeyboard key = MyKeyboard.create(context, LABELS[row][i], CODES[row][i], 2);
                key.setPosition(x, 440 + row * 120);
                buttonLayer.addChild(key);
                x += 130;
            }
        }
        buttonLayer.setAlpha(defaultProgress / 100.0f);
        addChild(buttonLayer);

        TCPointSeekBar seekBar = new TCPointSeekBar(context);
        float[] size = ScreenMetrics.scalePair(600, 60, 2);
        seekBar.setLayoutParams(new FrameLayout.LayoutParams((int) size[0], (int) size[1]));
        seekBar.setX((ScreenMetrics.designWidth / 2 - 300) * ScreenMetrics.scaleX);
        seekBar.setY(320 * ScreenMetrics.scaleY);
        seekBar.setMax(100);
        seekBar.setProgress(defaultProgress);
        seekBar.setOnSeekBarChangeListener(new KeyboardAlphaSeekListener(this));
        addChild(seekBar);

        MyButton closeButton = MyButton.create(context, "/screens/TincoreKaymapper/btn_close.png", 2);
        closeButton.setScaledPosition(ScreenMetrics.designWidth / 2 + 360, 310);
        closeButton.setOnClickCallBackListener(new KeyboardCloseTouchListener(this));
        addChild(closeButton);
    }

    /** Closes the keyboard. */
    public void reset() {
        visible = false;
        removeSelf();
    }
}
