/*
 * Builds an on-screen gamepad overlay of two joysticks (one of two right-hand joysticks is shown
 * at a time), shoulder, trigger and stick buttons, a d-pad and face buttons, all placed by offsets
 * from the screen metrics. A press or release changes one shared GamepadState and sends the whole
 * state to GameController; while TheVirtualHandleLayer.layoutEditing is set, touches drag the
 * controls instead. initLayout records each default position in a JSON object written to
 * defaultVir.json. saveConfig writes the current origins and visibilities to customVir.json, and
 * applyCustomConfig, applyDefaultConfig and refresh read these files back. Those three methods
 * also rebuild FloatPopLayer.selectedKeys from the controls left hidden. Every method after
 * construction uses the control fields, so initLayout must run first, as create does.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ImageUtil;
import com.tordedex.cloud.platform.MyUIView.Joystick.JoystickView;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;
import com.briteto.jyengine.GameController;
import com.briteto.jyengine.input.GamepadState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls are registered through MyLayout's addControl, or addExtraControl for the add button.
 * They are kept in public fields so the nested listener and the load and save methods can move
 * them and show or hide them.
 */
public class VirtualHandleLayer extends MyLayout {
    /**
     * Each button field is set once in initLayout. Except for the base image and the speak button,
     * each button gets a ButtonTouchListener, which also tags the view with its key code.
     */
    public MyButton lsButton;
    public MyButton ltButton;
    public MyButton lbButton;
    public MyButton rsButton;
    public MyButton rtButton;
    public MyButton rbButton;
    public MyButton aButton;
    public MyButton bButton;
    public MyButton yButton;
    public MyButton xButton;
    /**
     * Driven by VirtualHandleJoystickListener. It also carries key code -999 for its click
     * callback.
     */
    public JoystickView leftJoystick;
    /**
     * The full-screen joystick. Its visibility is always the opposite of rightSmallJoystick's,
     * decided by TheVirtualHandleLayer.rightButtonClosed, and none of the load or save methods
     * store or move it.
     */
    public JoystickView rightJoystick;
    /**
     * The 250 by 250 joystick. Its origin is saved and restored, but its visibility never comes
     * from the file: it follows rightButtonClosed on every load path.
     */
    public JoystickView rightSmallJoystick;
    public MyButton upButton;
    public MyButton downButton;
    public MyButton leftButton;
    public MyButton rightButton;
    /**
     * The d-pad base image. It gets no listener, so it has no key code tag and sends no input. It
     * is still saved, restored and hidden along with the four arrows.
     */
    public MyButton bgButton;
    /**
     * Assigned only when GameConfig.session.speakMode is 1 and null otherwise. Every use below is
     * guarded by the same check.
     */
    public SpeakButton speakButton;
    /**
     * Static, so it holds the add button of the most recently built layer. It starts GONE and is
     * set GONE again by each load and reset path.
     */
    public static MyButton handleAddButton;
    /**
     * 1      0000000 00000001
     * 2      0000000 00000010
     * 4      0000000 00000100
     * 8      0000000 00001000
     * 16     0000000 00010000
     * 32     0000000 00100000
     * 64     0000000 01000000
     * 128    0000000 10000000
     * 256    0000001 00000000
     * 512    0000010 00000000
     * 1024   0000100 00000000
     * 2048   0001000 00000000
     * 4096   0010000 00000000
     * 8192   0100000 00000000
     * 16384  1000000 00000000
     * 32768  10000000 00000000
     */
    GamepadState inputState = new GamepadState((byte) 0);
    /**
     * Kept for context.getFilesDir(), where the four config file methods locate defaultVir.json
     * and customVir.json.
     */
    public Context context;
    /**
     * Static and shared by every instance. saveConfig stores it under havehide_visible, the custom
     * load paths restore it from that key, and the default paths reset it to GONE.
     */
    public static int hideVisible = GONE;//控件改变隐藏的控件的显示情况
    /**
     * Null until set. Each notification checks for null first, so with no listener the right-side
     * toggle image update is simply skipped.
     */
    TheVirtualHandleLayer.OnKeyboardChangeListener viewChangeListener = null;

    /**
     * Must be called before applyCustomConfig, applyDefaultConfig or refresh if the listener
     * should hear which right-side image to show. initLayout itself sends no notification.
     */
    public void setViewChangMsgListener(TheVirtualHandleLayer.OnKeyboardChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /**
     * Sizes the layer to the full screen but adds no controls. Use create, or call initLayout
     * afterwards, before any other method.
     */
    public VirtualHandleLayer(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
    }

    /**
     * Creates every control in a fixed order and records the default position of each saveable one
     * in tempJo. Right-side controls take x as usableWidth minus an offset and pass false as the
     * third setPositionAligned argument. Left-side controls use a fixed x and pass true. The
     * default reload paths repeat the same flags.
     */
    @Override
    public void initLayout(Context context) {
        // Collects the default coordinates under plain keys such as btn_a_x. applyDefaultConfig
        // and refresh read these exact keys back, so a renamed key here must be renamed there too.
        JSONObject tempJo = new JSONObject();
        // Passed to every JoystickView.create call. It is 1 only when usableWidth is below
        // shortSide, for example usableWidth 1000 against shortSide 1080; otherwise it is 2.
        int keyboardStyle = 2;
        if (ScreenMetrics.usableWidth < ScreenMetrics.shortSide) {
            keyboardStyle = 1;
        }
        //右侧全屏摇杆
        {
            // Width is screenWidth minus the navigation bar width truncated to int. For example,
            // 2400 minus (int)120.5, that is 120, gives 2280, and the height is the full
            // screenHeight.
            rightJoystick = JoystickView.create(context, ScreenMetrics.screenWidth - (int)DisplayUtils.navBarWidth, ScreenMetrics.screenHeight, false, keyboardStyle, false);
            // The full-screen joystick sits at the origin, so it covers the layer rather than
            // being placed by offsets.
            rightJoystick.setOriPosition(0,0);
            addControl(rightJoystick);
            VirtualHandleClampedJoystickListener rightMouseLClamped = new VirtualHandleClampedJoystickListener(this);
            rightJoystick.setOnJoystickListener(rightMouseLClamped);
        }

        //右侧小摇杆
        {
            // The size argument is 250 by 250. The two booleans differ from the full-screen
            // joystick's false, false.
            rightSmallJoystick = JoystickView.create(context, 250, 250, true, keyboardStyle, true);
            // With usableWidth 2340 and usableHeight 1080, this gives x 1493 and y 800. The same
            // two values are stored below as the small joystick's default.
            rightSmallJoystick.setPositionAligned(ScreenMetrics.usableWidth - 847, ScreenMetrics.usableHeight - 280 , false );
            addControl(rightSmallJoystick);
            // Key code -9999 is not a gamepad bit. onPress and onClick dispatch nothing and skip
            // the idle monitor for it, and in editing mode they return at once, so no long-press
            // timer starts for this joystick.
            ButtonTouchListener rightMButton = new ButtonTouchListener((short) -9999, rightSmallJoystick);
            rightSmallJoystick.setOnClickCallBackListener(rightMButton);
            // Stick movement goes to this alternate clamped listener, while presses go to the
            // ButtonTouchListener above.
            VirtualHandleClampedJoystickAltListener rightALButton = new VirtualHandleClampedJoystickAltListener( this);
            rightSmallJoystick.setOnJoystickListener(rightALButton);

            // Exactly one right-hand joystick is visible. rightButtonClosed selects the
            // full-screen one, otherwise the small one is shown.
            if(TheVirtualHandleLayer.rightButtonClosed){
                rightJoystick.setVisible(VISIBLE);
                rightSmallJoystick.setVisible(GONE);
            }else{
                rightSmallJoystick.setVisible(VISIBLE);
                rightJoystick.setVisible(GONE);
            }

            try {
                tempJo.put("btn_right_close", true);
                // Stored so the default reload paths can put the small joystick back at the
                // position computed from the current metrics.
                tempJo.put("joystickView_Right_Small_x", ScreenMetrics.usableWidth - 847);
                tempJo.put("joystickView_Right_Small_y", ScreenMetrics.usableHeight - 280);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //左摇杆
        {
            // 500 by 500 at x 70. With usableHeight 1080 its y is 580.
            leftJoystick = JoystickView.create(context, 500, 500, true, keyboardStyle, false);
            leftJoystick.setPositionAligned(70, ScreenMetrics.usableHeight - 500, true);
            // -999 marks the left joystick. ButtonTouchListener sends no input for it, and the
            // load paths add -999 to selectedKeys when this joystick is hidden.
            ButtonTouchListener leftHButton = new ButtonTouchListener((short) -999, leftJoystick);
            leftJoystick.setOnClickCallBackListener(leftHButton);
            addControl(leftJoystick);
            // Stick deflection goes through VirtualHandleJoystickListener, which receives this
            // layer.
            VirtualHandleJoystickListener joystickListener = new VirtualHandleJoystickListener(this);
            leftJoystick.setOnJoystickListener(joystickListener);
            try {
                tempJo.put("joystickView_Left_x", 70);
                tempJo.put("joystickView_Left_y", (ScreenMetrics.usableHeight - 500));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //自定义
        {
            // Uses the same image for both states. The layer is passed to
            // VirtualHandleTouchCallback, and the button is registered with addExtraControl rather
            // than addControl.
            handleAddButton = MyButton.create(context, "/screens/TincoreKaymapper/btn_handle_add.png", "/screens/TincoreKaymapper/btn_handle_add.png", 2);
            handleAddButton.setPositionAligned(ScreenMetrics.usableWidth - 533, ScreenMetrics.usableHeight - 900, false);
            handleAddButton.setOnClickCallBackListener(new VirtualHandleTouchCallback(this));
            // Starts hidden. None of the load or save methods ever show it; they only hide it
            // again.
            handleAddButton.setVisibility(GONE);
            addExtraControl(handleAddButton);
        }

        //LT
        {
            // The LT listener uses code 1024, bit 10 in the table above. onPress handles it by
            // setting leftTrigger instead of a button bit.
            ltButton = MyButton.create(context, "/screens/TincoreKaymapper/lt.png", "/screens/TincoreKaymapper/LT_2.png", 2);
            ltButton.setPositionAligned(48, ScreenMetrics.usableHeight - 630, true);
            ButtonTouchListener ltMButton = new ButtonTouchListener((short) 1024, ltButton);
            ltButton.setOnClickCallBackListener(ltMButton);
            addControl(ltButton);
            try {
                tempJo.put("btn_lt_x", 48);
                tempJo.put("btn_lt_y", (ScreenMetrics.usableHeight - 630));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //LB
        {
            // LB uses code 256, bit 8, which goes through GamepadState.setButton.
            lbButton = MyButton.create(context, "/screens/TincoreKaymapper/lb.png", "/screens/TincoreKaymapper/LB_2.png", 2);
            lbButton.setPositionAligned(306, ScreenMetrics.usableHeight - 702, true);
            ButtonTouchListener lbMButton = new ButtonTouchListener((short) 256, lbButton);
            lbButton.setOnClickCallBackListener(lbMButton);
            addControl(lbButton);
            try {
                tempJo.put("btn_lb_x", 306);
                tempJo.put("btn_lb_y", (ScreenMetrics.usableHeight - 702));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //LS
        {
            // LS uses code 64, bit 6.
            lsButton = MyButton.create(context, "/screens/TincoreKaymapper/LS.png", "/screens/TincoreKaymapper/LS_2.png", 2);
            lsButton.setPositionAligned(48, ScreenMetrics.usableHeight - 846, true);
            ButtonTouchListener lsMButton = new ButtonTouchListener((short) 64, lsButton);
            lsButton.setOnClickCallBackListener(lsMButton);
            addControl(lsButton);
            try {
                tempJo.put("btn_ls_x", 48);
                tempJo.put("btn_ls_y", (ScreenMetrics.usableHeight - 846));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //RT
        {
            // RT uses code 2048, bit 11, handled by setting rightTrigger rather than a button bit.
            // Its x is measured from the right: usableWidth 2340 gives 2007.
            rtButton = MyButton.create(context, "/screens/TincoreKaymapper/rt.png", "/screens/TincoreKaymapper/RT_2.png", 2);
            rtButton.setPositionAligned(ScreenMetrics.usableWidth - 333, ScreenMetrics.usableHeight - 780, false);
            ButtonTouchListener rtMButton = new ButtonTouchListener((short) 2048, rtButton);
            rtButton.setOnClickCallBackListener(rtMButton);
            addControl(rtButton);
            try {
                tempJo.put("btn_rt_x", ScreenMetrics.usableWidth - 333);
                tempJo.put("btn_rt_y", (ScreenMetrics.usableHeight - 780));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //RB
        {
            // RB uses code 512, bit 9.
            rbButton = MyButton.create(context, "/screens/TincoreKaymapper/rb.png", "/screens/TincoreKaymapper/RB_2.png", 2);
            rbButton.setPositionAligned(ScreenMetrics.usableWidth - 621, ScreenMetrics.usableHeight - 672, false);
            ButtonTouchListener rbMButton = new ButtonTouchListener((short) 512, rbButton);
            rbButton.setOnClickCallBackListener(rbMButton);
            addControl(rbButton);
            try {
                tempJo.put("btn_rb_x", ScreenMetrics.usableWidth - 621);
                tempJo.put("btn_rb_y", (ScreenMetrics.usableHeight - 672));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //RS
        {
            // RS uses code 128, bit 7. Its position is set after registration because it depends
            // on which right-hand joystick is showing.
            rsButton = MyButton.create(context, "/screens/TincoreKaymapper/RS.png", "/screens/TincoreKaymapper/RS_2.png", 2);
            ButtonTouchListener rsMButton = new ButtonTouchListener((short) 128, rsButton);
            rsButton.setOnClickCallBackListener(rsMButton);
            addControl(rsButton);
            // With the full-screen joystick the stick button sits low, at usableWidth minus 747.
            // Otherwise it sits at usableWidth minus 198. For usableWidth 2340 these are 1593 and
            // 2142.
            if(TheVirtualHandleLayer.rightButtonClosed){
                rsButton.setPositionAligned(ScreenMetrics.usableWidth - 747, ScreenMetrics.usableHeight - 180, false);
            }else{
                rsButton.setPositionAligned(ScreenMetrics.usableWidth - 198, ScreenMetrics.usableHeight - 600, false);
            }
            try {
                // Both alternatives are stored, the nx/ny pair for the closed case and the rx/ry
                // pair for the open case. The default reload paths pick between them with the same
                // rightButtonClosed test.
                tempJo.put("btn_rs_nx", ScreenMetrics.usableWidth - 747);
                tempJo.put("btn_rs_ny", (ScreenMetrics.usableHeight - 180));
                tempJo.put("btn_rs_rx", ScreenMetrics.usableWidth - 198);
                tempJo.put("btn_rs_ry", (ScreenMetrics.usableHeight - 600));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //十字底
        {
            // The base has a single image and zIndex 999. It shares its y offset of 387 with the
            // up arrow.
            bgButton = MyButton.create(context, "/screens/TincoreKaymapper/bg.png", 2);
            bgButton.zIndex = 999;
            bgButton.setPositionAligned(624, ScreenMetrics.usableHeight - 387, true);
            addControl(bgButton);
        }

        //十字上
        {
            // Up uses code 1. In onMove, codes 1, 2, 4 and 8 make the whole d-pad move together.
            upButton = MyButton.create(context, "/screens/TincoreKaymapper/up.png", "/screens/TincoreKaymapper/UP_2.png", 2);
            upButton.setPositionAligned(735, ScreenMetrics.usableHeight - 387, true);

            ButtonTouchListener upMButton = new ButtonTouchListener((short) 1, upButton);
            upButton.setOnClickCallBackListener(upMButton);
            addControl(upButton);
        }

        //十字下
        {
            // Down uses code 2 and sits 165 pixels below the up arrow: 387 minus 222.
            downButton = MyButton.create(context, "/screens/TincoreKaymapper/down.png", "/screens/TincoreKaymapper/Down_2.png", 2);
            downButton.setPositionAligned(735, ScreenMetrics.usableHeight - 222, true);
            ButtonTouchListener downMButton = new ButtonTouchListener((short) 2, downButton);
            downButton.setOnClickCallBackListener(downMButton);
            addControl(downButton);
        }

        //十字左
        {
            // Left uses code 4 and shares its x of 624 with the base.
            leftButton = MyButton.create(context, "/screens/TincoreKaymapper/left.png", "/screens/TincoreKaymapper/Left_2.png", 2);
            leftButton.setPositionAligned(624, ScreenMetrics.usableHeight - 276, true);
            ButtonTouchListener leftMButton = new ButtonTouchListener((short) 4, leftButton);
            leftButton.setOnClickCallBackListener(leftMButton);
            addControl(leftButton);
        }

        //十字右
        {
            // Right uses code 8. It sits 155 pixels right of the left arrow: 779 minus 624.
            rightButton = MyButton.create(context, "/screens/TincoreKaymapper/right.png", "/screens/TincoreKaymapper/Right_2.png", 2);
            rightButton.setPositionAligned(779, ScreenMetrics.usableHeight - 276, true);
            ButtonTouchListener rightMButton = new ButtonTouchListener((short) 8, rightButton);
            rightButton.setOnClickCallBackListener(rightMButton);

            addControl(rightButton);
        }

        //方向键
        try {
            // The five d-pad coordinates are recorded together in one try block, so one
            // JSONException here would leave them all out of the default file.
            tempJo.put("bg_x", 624);
            tempJo.put("bg_y", (ScreenMetrics.usableHeight - 387));
            tempJo.put("btn_up_x", 735);
            tempJo.put("btn_up_y", (ScreenMetrics.usableHeight - 387));
            tempJo.put("btn_down_x", 735);
            tempJo.put("btn_down_y", (ScreenMetrics.usableHeight - 222));
            tempJo.put("btn_left_x", 624);
            tempJo.put("btn_left_y", (ScreenMetrics.usableHeight - 276));
            tempJo.put("btn_right_x", 779);
            tempJo.put("btn_right_y", (ScreenMetrics.usableHeight - 276));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //A
        {
            // A uses code 4096, bit 12. A, B, X and Y are placed relative to usableWidth and
            // usableHeight.
            aButton = MyButton.create(context, "/screens/TincoreKaymapper/a.png", "/screens/TincoreKaymapper/A_2.png", 2);
            aButton.setPositionAligned(ScreenMetrics.usableWidth - 405, ScreenMetrics.usableHeight - 231, false);
            ButtonTouchListener aMButton = new ButtonTouchListener((short) 4096, aButton);
            aButton.setOnClickCallBackListener(aMButton);
            addControl(aButton);
            try {
                tempJo.put("btn_a_x", ScreenMetrics.usableWidth - 405);
                tempJo.put("btn_a_y", (ScreenMetrics.usableHeight - 231));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //B
        {
            // B uses code 8192, bit 13.
            bButton = MyButton.create(context, "/screens/TincoreKaymapper/b.png", "/screens/TincoreKaymapper/B_2.png", 2);
            bButton.setPositionAligned(ScreenMetrics.usableWidth - 252, ScreenMetrics.usableHeight - 384, false);
            ButtonTouchListener bMButton = new ButtonTouchListener((short) 8192, bButton);
            bButton.setOnClickCallBackListener(bMButton);
            addControl(bButton);
            try {
                tempJo.put("btn_b_x", ScreenMetrics.usableWidth - 252);
                tempJo.put("btn_b_y", (ScreenMetrics.usableHeight - 384));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //X
        {
            // X uses code 16384, bit 14.
            xButton = MyButton.create(context, "/screens/TincoreKaymapper/x.png", "/screens/TincoreKaymapper/X_2.png", 2);
            xButton.setPositionAligned(ScreenMetrics.usableWidth - 558, ScreenMetrics.usableHeight - 384, false);
            ButtonTouchListener xMButton = new ButtonTouchListener((short) 16384, xButton);
            xButton.setOnClickCallBackListener(xMButton);
            addControl(xButton);
            try {
                tempJo.put("btn_x_x", ScreenMetrics.usableWidth - 558);
                tempJo.put("btn_x_y", (ScreenMetrics.usableHeight - 384));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Y
        {
            // The Y listener gets code -32768, which is 32768 (bit 15 in the table) as a signed
            // short. The load paths add the same negative value to selectedKeys.
            yButton = MyButton.create(context, "/screens/TincoreKaymapper/y.png", "/screens/TincoreKaymapper/Y_2.png", 2);
            yButton.setPositionAligned(ScreenMetrics.usableWidth - 405, ScreenMetrics.usableHeight - 537, false);
            ButtonTouchListener yMButton = new ButtonTouchListener((short) -32768, yButton);
            yButton.setOnClickCallBackListener(yMButton);
            addControl(yButton);
            try {
                tempJo.put("btn_y_x", ScreenMetrics.usableWidth - 405);
                tempJo.put("btn_y_y", ScreenMetrics.usableHeight - 537);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 语音按钮
        if(GameConfig.session.speakMode == 1){
            // The speak button has no ButtonTouchListener or key code.
            speakButton = SpeakButton.create(context, "/screens/TincoreKaymapper/speak.png", "/screens/TincoreKaymapper/speak_r.png", 2);
            // With usableWidth 2340 and usableHeight 1080, scalePoint receives 1840 and 250. This
            // position is never written to either config file, so no layout moves this button.
            int scaledWidth =  ScreenMetrics.usableWidth - 500 ;
            int scaledHeight =  ScreenMetrics.usableHeight - 830;
            speakButton.scalePoint(scaledWidth, scaledHeight);
            addControl(speakButton);
        }

        //config
        String jsonStr = tempJo.toString();
        // The default file is rewritten on every initLayout, so it always holds the positions
        // computed from the current screen metrics, which applyDefaultConfig and refresh
        // read back.
        writeDefaultConfig(jsonStr);
    }

    /**
     * Runs the constructor and then initLayout, so the returned layer has every control in place
     * and a fresh defaultVir.json on disk.
     */
    public static VirtualHandleLayer create(Context context){
        VirtualHandleLayer keyboardLayer = new VirtualHandleLayer(context);
        keyboardLayer.initLayout(context);
        return keyboardLayer;
    }

    /**
     * Overwrites defaultVir.json in the app's files directory with the string's bytes in the
     * platform default charset. Failures are logged and swallowed, so the caller cannot tell
     * whether the write happened.
     */
    public void writeDefaultConfig(String jsonStr){
        try{
            File file = new File(context.getFilesDir(), "defaultVir.json");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(jsonStr.getBytes());
            fos.close();
            Log.e("999 write file", jsonStr);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("999 write file", "failed");
        }
    }

    /**
     * Reads the file one byte at a time and casts each byte to a char, so only single-byte text
     * comes back unchanged. The JSON written here holds ASCII keys and numbers. On failure it
     * returns whatever was read so far, usually an empty string, and the callers' JSONObject parse
     * then throws into their catch.
     */
    public String readDefaultConfig(){
        StringBuilder fileContent = new StringBuilder();
        try{
            File file = new File(context.getFilesDir(), "defaultVir.json");
            FileInputStream is = new FileInputStream(file);
            int c;
            while ((c = is.read()) != -1) {
                fileContent.append((char) c);
            }
            is.close();
            Log.e("999 read file", fileContent.toString());
        }catch (Exception e){
            e.printStackTrace();
            Log.e("999 read file", "failed");
        }
        return fileContent.toString();
    }

    /**
     * Overwrites customVir.json, and only saveConfig calls it here. Each save replaces the whole
     * file rather than merging keys.
     */
    public void writeCustomConfig(String jsonStr){
        try{
            File file = new File(context.getFilesDir(), "customVir.json");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(jsonStr.getBytes());
            fos.close();
            Log.e("999 write file", jsonStr);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("999 write file", "failed");
        }
    }

    /**
     * Returns an empty string when the file is missing or unreadable. applyCustomConfig and
     * refresh take the empty string to mean there is no custom layout.
     */
    public String readCustomConfig(){
        StringBuilder fileContent = new StringBuilder();
        try{
            File file = new File(context.getFilesDir(), "customVir.json");
            FileInputStream is = new FileInputStream(file);
            int c;
            while ((c = is.read()) != -1) {
                fileContent.append((char) c);
            }
            is.close();
            Log.e("999 read custom file", fileContent.toString());
        }catch (Exception e){
            e.printStackTrace();
            Log.e("999 read custom file", "failed");
        }
        return fileContent.toString();
    }

    // 应用保存的布局信息
    public void applyCustomConfig(){
        // Moves each control except the full-screen joystick to its stored origin with
        // setOriPosition, and applies stored visibility to every control except the two right
        // joysticks and the speak button. Each getInt throws on a missing key, and the single
        // catch then stops the pass. Controls handled before the missing key keep their new state;
        // later ones are left unchanged.
        String customStr = readCustomConfig() ;
        // An empty string means there is no readable custom file, and nothing changes then.
        // selectedKeys is cleared first, so a second overlay does not list keys twice.
        if(!customStr.equals("")){
            try {
                // If the text is not valid JSON, the catch is reached before selectedKeys is
                // cleared, so the previous list survives.
                JSONObject customJo = new JSONObject(customStr);
                FloatPopLayer.selectedKeys.clear();
                rightSmallJoystick.setOriPosition(customJo.getInt("c_joystickView_Right_Small_x"), customJo.getInt("c_joystickView_Right_Small_y"));
                // Visibility of the right joysticks is not stored in the file. It follows
                // rightButtonClosed, as in initLayout, and the listener is told which toggle image
                // fits.
                if(TheVirtualHandleLayer.rightButtonClosed){
                    rightJoystick.setVisible(VISIBLE);
                    rightSmallJoystick.setVisible(GONE);
                    //隐藏右方
                    if(viewChangeListener!= null){
                        viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_close.png");
                    }
                }else{
                    rightSmallJoystick.setVisible(VISIBLE);
                    rightJoystick.setVisible(GONE);
                    if(viewChangeListener!= null){
                        viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_open.png");
                    }
                }
                // Restores the shared flag from the value saveConfig wrote for it.
                hideVisible = customJo.getInt("havehide_visible");
                // Hidden regardless of anything in the file.
                handleAddButton.setVisibility(GONE);

                leftJoystick.setOriPosition(customJo.getInt("c_joystickView_Left_x"), customJo.getInt("c_joystickView_Left_y"));
                // The stored value is the raw View visibility constant written by
                // saveConfig, so it goes straight back into setVisibility.
                leftJoystick.setVisibility(customJo.getInt("c_joystickView_Left_visible"));
                // selectedKeys uses the same codes as ButtonTouchListener, so each entry names one
                // hidden control. Only GONE counts: an INVISIBLE control would be neither shown
                // nor listed.
                if(customJo.getInt("c_joystickView_Left_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(-999);
                }

                // For example, if c_btn_lt_visible holds View.GONE, LT is hidden and 1024 is
                // listed. If it holds VISIBLE, the button shows and nothing is added.
                ltButton.setOriPosition(customJo.getInt("c_btn_lt_x"), customJo.getInt("c_btn_lt_y"));
                ltButton.setVisibility(customJo.getInt("c_btn_lt_visible"));
                if(customJo.getInt("c_btn_lt_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(1024);
                }

                // Same position, visibility and listing pattern for LB, listing 256 when hidden.
                lbButton.setOriPosition(customJo.getInt("c_btn_lb_x"), customJo.getInt("c_btn_lb_y"));
                lbButton.setVisibility(customJo.getInt("c_btn_lb_visible"));
                if(customJo.getInt("c_btn_lb_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(256);
                }

                lsButton.setOriPosition(customJo.getInt("c_btn_ls_x"), customJo.getInt("c_btn_ls_y"));
                lsButton.setVisibility(customJo.getInt("c_btn_ls_visible"));
                if(customJo.getInt("c_btn_ls_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(64);
                }

                // RT is listed as 2048 when hidden, the same code its listener dispatches as a
                // trigger press.
                rtButton.setOriPosition(customJo.getInt("c_btn_rt_x"), customJo.getInt("c_btn_rt_y"));
                rtButton.setVisibility(customJo.getInt("c_btn_rt_visible"));
                if(customJo.getInt("c_btn_rt_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(2048);
                }

                rbButton.setOriPosition(customJo.getInt("c_btn_rb_x"), customJo.getInt("c_btn_rb_y"));
                rbButton.setVisibility(customJo.getInt("c_btn_rb_visible"));
                if(customJo.getInt("c_btn_rb_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(512);
                }

                // The stick button gets its saved origin directly, so the nx/rx choice made for
                // defaults does not apply to custom layouts.
                rsButton.setOriPosition(customJo.getInt("c_btn_rs_x"), customJo.getInt("c_btn_rs_y"));
                rsButton.setVisibility(customJo.getInt("c_btn_rs_visible"));
                if(customJo.getInt("c_btn_rs_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(128);
                }

                bgButton.setOriPosition(customJo.getInt("c_bg_x"), customJo.getInt("c_bg_y"));
                bgButton.setVisibility(customJo.getInt("c_bg_visible"));
                if(customJo.getInt("c_bg_visible") == GONE){
                    // Any hidden d-pad part, the base or an arrow, stands for the d-pad as a whole:
                    // -888 is listed once.
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                // The contains check keeps -888 to a single entry even when all five d-pad parts
                // were saved hidden.
                upButton.setOriPosition(customJo.getInt("c_btn_up_x"), customJo.getInt("c_btn_up_y"));
                upButton.setVisibility(customJo.getInt("c_btn_up_visible"));
                if(customJo.getInt("c_btn_up_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                downButton.setOriPosition(customJo.getInt("c_btn_down_x"), customJo.getInt("c_btn_down_y"));
                downButton.setVisibility(customJo.getInt("c_btn_down_visible"));
                if(customJo.getInt("c_btn_down_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                leftButton.setOriPosition(customJo.getInt("c_btn_left_x"), customJo.getInt("c_btn_left_y"));
                leftButton.setVisibility(customJo.getInt("c_btn_left_visible"));
                if(customJo.getInt("c_btn_left_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                rightButton.setOriPosition(customJo.getInt("c_btn_right_x"), customJo.getInt("c_btn_right_y"));
                rightButton.setVisibility(customJo.getInt("c_btn_right_visible"));
                if(customJo.getInt("c_btn_right_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                // The face buttons follow the same rule as the shoulder buttons: one entry each,
                // listed under their own key code.
                aButton.setOriPosition(customJo.getInt("c_btn_a_x"), customJo.getInt("c_btn_a_y"));
                aButton.setVisibility(customJo.getInt("c_btn_a_visible"));
                if(customJo.getInt("c_btn_a_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(4096);
                }

                bButton.setOriPosition(customJo.getInt("c_btn_b_x"), customJo.getInt("c_btn_b_y"));
                bButton.setVisibility(customJo.getInt("c_btn_b_visible"));
                if(customJo.getInt("c_btn_b_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(8192);
                }

                xButton.setOriPosition(customJo.getInt("c_btn_x_x"), customJo.getInt("c_btn_x_y"));
                xButton.setVisibility(customJo.getInt("c_btn_x_visible"));
                if(customJo.getInt("c_btn_x_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(16384);
                }

                yButton.setOriPosition(customJo.getInt("c_btn_y_x"), customJo.getInt("c_btn_y_y"));
                yButton.setVisibility(customJo.getInt("c_btn_y_visible"));
                if(customJo.getInt("c_btn_y_visible") == GONE){
                    // Y is listed with the negative short value, matching the code given to its
                    // listener.
                    FloatPopLayer.selectedKeys.add(-32768);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            // Logs the raw text even when parsing stopped partway.
            Log.e("999 getJo",customStr);
        }
    }

    // 应用默认的布局信息
    public void applyDefaultConfig(){
        // Shows every saveable control before reading any file. This step sits outside the try, so
        // it takes effect even when defaultVir.json is missing or unreadable. Nothing here removes
        // customVir.json, so refresh will still prefer the custom file if one exists.
        ltButton.setVisibility(VISIBLE);
        lbButton.setVisibility(VISIBLE);
        lsButton.setVisibility(VISIBLE);
        rtButton.setVisibility(VISIBLE);
        rbButton.setVisibility(VISIBLE);
        rsButton.setVisibility(VISIBLE);
        aButton.setVisibility(VISIBLE);
        bButton.setVisibility(VISIBLE);
        xButton.setVisibility(VISIBLE);
        yButton.setVisibility(VISIBLE);

        bgButton.setVisibility(VISIBLE);
        leftJoystick.setVisibility(VISIBLE);
        upButton.setVisibility(VISIBLE);
        downButton.setVisibility(VISIBLE);
        leftButton.setVisibility(VISIBLE);
        rightButton.setVisibility(VISIBLE);
        // Without this guard, speakButton would be null outside speakMode 1.
        if(GameConfig.session.speakMode == 1){
            speakButton.setVisibility(VISIBLE);
        }
        // Clears the shared hidden-control state so it matches the all-visible controls.
        hideVisible = GONE;
        handleAddButton.setVisibility(GONE);

        // Every control is visible again, so no key is listed as hidden.
        FloatPopLayer.selectedKeys.clear();

        // Positions come from the file written by the latest initLayout, so they reflect the
        // current screen metrics rather than saved origins.
        String jsonStr = readDefaultConfig();
        try{
            JSONObject defaultJo = new JSONObject(jsonStr);
            // Uses setPositionAligned with the same alignment flags as initLayout, not
            // setOriPosition as in the custom path. The file stores the inputs to the alignment,
            // not final origins.
            rightSmallJoystick.setPositionAligned(defaultJo.getInt("joystickView_Right_Small_x"), defaultJo.getInt("joystickView_Right_Small_y"), false);
            leftJoystick.setPositionAligned(defaultJo.getInt("joystickView_Left_x"), defaultJo.getInt("joystickView_Left_y"), true);
            ltButton.setPositionAligned(defaultJo.getInt("btn_lt_x"), defaultJo.getInt("btn_lt_y"), true);
            lbButton.setPositionAligned(defaultJo.getInt("btn_lb_x"), defaultJo.getInt("btn_lb_y"), true);
            lsButton.setPositionAligned(defaultJo.getInt("btn_ls_x"), defaultJo.getInt("btn_ls_y"), true);
            rtButton.setPositionAligned(defaultJo.getInt("btn_rt_x"), defaultJo.getInt("btn_rt_y"), false);
            rbButton.setPositionAligned(defaultJo.getInt("btn_rb_x"), defaultJo.getInt("btn_rb_y"), false);
            // Chooses the stick button's stored pair to match the visible right joystick: nx/ny
            // with the full-screen one, rx/ry with the small one.
            if(TheVirtualHandleLayer.rightButtonClosed){
                rightJoystick.setVisible(VISIBLE);
                rightSmallJoystick.setVisible(GONE);
                rsButton.setPositionAligned(defaultJo.getInt("btn_rs_nx"), defaultJo.getInt("btn_rs_ny"), false);
                //隐藏右方
                if(viewChangeListener!= null){
                    viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_close.png");
                }
            }else{
                rightSmallJoystick.setVisible(VISIBLE);
                rightJoystick.setVisible(GONE);
                rsButton.setPositionAligned(defaultJo.getInt("btn_rs_rx"), defaultJo.getInt("btn_rs_ry"), false);
                if(viewChangeListener!= null){
                    viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_open.png");
                }
            }
            // The five d-pad parts go back to their default spacing, which undoes any group drag
            // made in editing mode.
            bgButton.setPositionAligned(defaultJo.getInt("bg_x"), defaultJo.getInt("bg_y"), true);
            upButton.setPositionAligned(defaultJo.getInt("btn_up_x"), defaultJo.getInt("btn_up_y"), true);
            downButton.setPositionAligned(defaultJo.getInt("btn_down_x"), defaultJo.getInt("btn_down_y"), true);
            leftButton.setPositionAligned(defaultJo.getInt("btn_left_x"), defaultJo.getInt("btn_left_y"), true);
            rightButton.setPositionAligned(defaultJo.getInt("btn_right_x"), defaultJo.getInt("btn_right_y"), true);
            aButton.setPositionAligned(defaultJo.getInt("btn_a_x"), defaultJo.getInt("btn_a_y"), false);
            bButton.setPositionAligned(defaultJo.getInt("btn_b_x"), defaultJo.getInt("btn_b_y"), false);
            xButton.setPositionAligned(defaultJo.getInt("btn_x_x"), defaultJo.getInt("btn_x_y"), false);
            yButton.setPositionAligned(defaultJo.getInt("btn_y_x"), defaultJo.getInt("btn_y_y"), false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logs the default text even when parsing or a key lookup failed.
        Log.e("999 getJo",jsonStr);
    }

    // 应用保存的布局信息
    public void refresh(){
        // Chooses the layout from whether customVir.json has content. With no custom file it
        // repositions and shows everything from the defaults, otherwise it runs the same overlay
        // as applyCustomConfig.
        String customStr = readCustomConfig() ;
        System.out.println("customStr = " + customStr);
        // An empty read, whether the file is missing or empty, selects the default branch.
        if(customStr.equals("")){
            // 读取默认的布局信息
            String jsonStr = readDefaultConfig();
            // Unlike applyDefaultConfig, the visibility reset below sits inside this try. A parse
            // failure or missing key therefore skips it and leaves the old visibility and
            // selectedKeys in place.
            try{
                JSONObject defaultJo = new JSONObject(jsonStr);
                rightSmallJoystick.setPositionAligned(defaultJo.getInt("joystickView_Right_Small_x"), defaultJo.getInt("joystickView_Right_Small_y"), false);
                leftJoystick.setPositionAligned(defaultJo.getInt("joystickView_Left_x"), defaultJo.getInt("joystickView_Left_y"), true);
                ltButton.setPositionAligned(defaultJo.getInt("btn_lt_x"), defaultJo.getInt("btn_lt_y"), true);
                lbButton.setPositionAligned(defaultJo.getInt("btn_lb_x"), defaultJo.getInt("btn_lb_y"), true);
                lsButton.setPositionAligned(defaultJo.getInt("btn_ls_x"), defaultJo.getInt("btn_ls_y"), true);
                rtButton.setPositionAligned(defaultJo.getInt("btn_rt_x"), defaultJo.getInt("btn_rt_y"), false);
                rbButton.setPositionAligned(defaultJo.getInt("btn_rb_x"), defaultJo.getInt("btn_rb_y"), false);
                if(TheVirtualHandleLayer.rightButtonClosed){
                    rightJoystick.setVisible(VISIBLE);
                    rightSmallJoystick.setVisible(GONE);
                    rsButton.setPositionAligned(defaultJo.getInt("btn_rs_nx"), defaultJo.getInt("btn_rs_ny"), false);
                    //隐藏右方
                    if(viewChangeListener!= null){
                        viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_close.png");
                    }
                }else{
                    rightSmallJoystick.setVisible(VISIBLE);
                    rightJoystick.setVisible(GONE);
                    rsButton.setPositionAligned(defaultJo.getInt("btn_rs_rx"), defaultJo.getInt("btn_rs_ry"), false);
                    if(viewChangeListener!= null){
                        viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_open.png");
                    }
                }
                bgButton.setPositionAligned(defaultJo.getInt("bg_x"), defaultJo.getInt("bg_y"), true);
                upButton.setPositionAligned(defaultJo.getInt("btn_up_x"), defaultJo.getInt("btn_up_y"), true);
                downButton.setPositionAligned(defaultJo.getInt("btn_down_x"), defaultJo.getInt("btn_down_y"), true);
                leftButton.setPositionAligned(defaultJo.getInt("btn_left_x"), defaultJo.getInt("btn_left_y"), true);
                rightButton.setPositionAligned(defaultJo.getInt("btn_right_x"), defaultJo.getInt("btn_right_y"), true);
                aButton.setPositionAligned(defaultJo.getInt("btn_a_x"), defaultJo.getInt("btn_a_y"), false);
                bButton.setPositionAligned(defaultJo.getInt("btn_b_x"), defaultJo.getInt("btn_b_y"), false);
                xButton.setPositionAligned(defaultJo.getInt("btn_x_x"), defaultJo.getInt("btn_x_y"), false);
                yButton.setPositionAligned(defaultJo.getInt("btn_y_x"), defaultJo.getInt("btn_y_y"), false);
                // Shows every control only after all positions were applied, so a missing key
                // above leaves visibility unchanged.
                ltButton.setVisibility(VISIBLE);
                lbButton.setVisibility(VISIBLE);
                lsButton.setVisibility(VISIBLE);
                rtButton.setVisibility(VISIBLE);
                rbButton.setVisibility(VISIBLE);
                rsButton.setVisibility(VISIBLE);
                aButton.setVisibility(VISIBLE);
                bButton.setVisibility(VISIBLE);
                xButton.setVisibility(VISIBLE);
                yButton.setVisibility(VISIBLE);
                bgButton.setVisibility(VISIBLE);
                leftJoystick.setVisibility(VISIBLE);
                upButton.setVisibility(VISIBLE);
                downButton.setVisibility(VISIBLE);
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
                if(GameConfig.session.speakMode == 1){
                    speakButton.setVisibility(VISIBLE);
                }
                hideVisible = GONE;
                handleAddButton.setVisibility(GONE);
                // Cleared last in this branch, after every position and visibility step has
                // succeeded.
                FloatPopLayer.selectedKeys.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Reads customVir.json again rather than reusing customStr, so the file is read twice
            // on this path.
            String jsonStr = readCustomConfig() ;
            try{
                // Cleared before parsing, unlike applyCustomConfig. If the text is not valid JSON,
                // the list is left empty here.
                FloatPopLayer.selectedKeys.clear();
                JSONObject customJo = new JSONObject(jsonStr);
                rightSmallJoystick.setOriPosition(customJo.getInt("c_joystickView_Right_Small_x"), customJo.getInt("c_joystickView_Right_Small_y"));
                // Same right-joystick rule and listener notification as the other load paths.
                if(TheVirtualHandleLayer.rightButtonClosed){
                    rightJoystick.setVisible(VISIBLE);
                    rightSmallJoystick.setVisible(GONE);
                    //隐藏右方
                    if(viewChangeListener!= null){
                        viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_close.png");
                    }
                }else{
                    rightSmallJoystick.setVisible(VISIBLE);
                    rightJoystick.setVisible(GONE);
                    if(viewChangeListener!= null){
                        viewChangeListener.onKeyboardSelected("/screens/TincoreKaymapper/btn_right_open.png");
                    }
                }
                // From here on the steps match applyCustomConfig key for key. A change to one
                // path's keys or key codes must be copied to the other.
                hideVisible = customJo.getInt("havehide_visible");
                handleAddButton.setVisibility(GONE);

                leftJoystick.setOriPosition(customJo.getInt("c_joystickView_Left_x"), customJo.getInt("c_joystickView_Left_y"));
                leftJoystick.setVisibility(customJo.getInt("c_joystickView_Left_visible"));
                // A hidden left joystick is listed as -999, the code given to its click listener.
                if(customJo.getInt("c_joystickView_Left_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(-999);
                }

                ltButton.setOriPosition(customJo.getInt("c_btn_lt_x"), customJo.getInt("c_btn_lt_y"));
                ltButton.setVisibility(customJo.getInt("c_btn_lt_visible"));
                if(customJo.getInt("c_btn_lt_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(1024);
                }

                lbButton.setOriPosition(customJo.getInt("c_btn_lb_x"), customJo.getInt("c_btn_lb_y"));
                lbButton.setVisibility(customJo.getInt("c_btn_lb_visible"));
                if(customJo.getInt("c_btn_lb_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(256);
                }

                lsButton.setOriPosition(customJo.getInt("c_btn_ls_x"), customJo.getInt("c_btn_ls_y"));
                lsButton.setVisibility(customJo.getInt("c_btn_ls_visible"));
                if(customJo.getInt("c_btn_ls_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(64);
                }

                rtButton.setOriPosition(customJo.getInt("c_btn_rt_x"), customJo.getInt("c_btn_rt_y"));
                rtButton.setVisibility(customJo.getInt("c_btn_rt_visible"));
                if(customJo.getInt("c_btn_rt_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(2048);
                }

                rbButton.setOriPosition(customJo.getInt("c_btn_rb_x"), customJo.getInt("c_btn_rb_y"));
                rbButton.setVisibility(customJo.getInt("c_btn_rb_visible"));
                if(customJo.getInt("c_btn_rb_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(512);
                }

                rsButton.setOriPosition(customJo.getInt("c_btn_rs_x"), customJo.getInt("c_btn_rs_y"));
                rsButton.setVisibility(customJo.getInt("c_btn_rs_visible"));
                if(customJo.getInt("c_btn_rs_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(128);
                }

                bgButton.setOriPosition(customJo.getInt("c_bg_x"), customJo.getInt("c_bg_y"));
                bgButton.setVisibility(customJo.getInt("c_bg_visible"));
                // Any hidden d-pad part lists -888 once, as in applyCustomConfig.
                if(customJo.getInt("c_bg_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                upButton.setOriPosition(customJo.getInt("c_btn_up_x"), customJo.getInt("c_btn_up_y"));
                upButton.setVisibility(customJo.getInt("c_btn_up_visible"));
                if(customJo.getInt("c_btn_up_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                downButton.setOriPosition(customJo.getInt("c_btn_down_x"), customJo.getInt("c_btn_down_y"));
                downButton.setVisibility(customJo.getInt("c_btn_down_visible"));
                if(customJo.getInt("c_btn_down_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                leftButton.setOriPosition(customJo.getInt("c_btn_left_x"), customJo.getInt("c_btn_left_y"));
                leftButton.setVisibility(customJo.getInt("c_btn_left_visible"));
                if(customJo.getInt("c_btn_left_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                rightButton.setOriPosition(customJo.getInt("c_btn_right_x"), customJo.getInt("c_btn_right_y"));
                rightButton.setVisibility(customJo.getInt("c_btn_right_visible"));
                if(customJo.getInt("c_btn_right_visible") == GONE){
                    if (!FloatPopLayer.selectedKeys.contains(-888)) FloatPopLayer.selectedKeys.add(-888);
                }

                aButton.setOriPosition(customJo.getInt("c_btn_a_x"), customJo.getInt("c_btn_a_y"));
                aButton.setVisibility(customJo.getInt("c_btn_a_visible"));
                if(customJo.getInt("c_btn_a_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(4096);
                }

                bButton.setOriPosition(customJo.getInt("c_btn_b_x"), customJo.getInt("c_btn_b_y"));
                bButton.setVisibility(customJo.getInt("c_btn_b_visible"));
                if(customJo.getInt("c_btn_b_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(8192);
                }

                xButton.setOriPosition(customJo.getInt("c_btn_x_x"), customJo.getInt("c_btn_x_y"));
                xButton.setVisibility(customJo.getInt("c_btn_x_visible"));
                if(customJo.getInt("c_btn_x_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(16384);
                }

                yButton.setOriPosition(customJo.getInt("c_btn_y_x"), customJo.getInt("c_btn_y_y"));
                yButton.setVisibility(customJo.getInt("c_btn_y_visible"));
                // Y is listed as -32768, matching its listener code.
                if(customJo.getInt("c_btn_y_visible") == GONE){
                    FloatPopLayer.selectedKeys.add(-32768);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //保存自定义的layout
    public void saveConfig(){
        // Writes a fresh JSON object of every saveable control's origin from getOriPosition and
        // its raw visibility constant, with keys prefixed c_ so they never clash with the default
        // file's keys. Any exception before writeCustomConfig leaves the previous custom file
        // untouched.
        try{
            JSONObject customJo = new JSONObject();
            // 隐藏按钮的显示情况
            customJo.put("havehide_visible",hideVisible);
            // The small joystick's visibility is not saved. The load paths derive it from
            // rightButtonClosed.
            customJo.put("c_joystickView_Right_Small_x", rightSmallJoystick.getOriPosition()[0]);
            customJo.put("c_joystickView_Right_Small_y", rightSmallJoystick.getOriPosition()[1]);

            customJo.put("c_joystickView_Left_x", leftJoystick.getOriPosition()[0]);
            customJo.put("c_joystickView_Left_y", leftJoystick.getOriPosition()[1]);
            // The int from getVisibility is stored as is, for example View.GONE. The load paths
            // pass it straight back to setVisibility and compare it with GONE.
            customJo.put("c_joystickView_Left_visible",  leftJoystick.getVisibility());

            customJo.put("c_btn_lt_x", ltButton.getOriPosition()[0]);
            customJo.put("c_btn_lt_y", ltButton.getOriPosition()[1]);
            customJo.put("c_btn_lt_visible",  ltButton.getVisibility());

            customJo.put("c_btn_lb_x", lbButton.getOriPosition()[0]);
            customJo.put("c_btn_lb_y", lbButton.getOriPosition()[1]);
            customJo.put("c_btn_lb_visible",  lbButton.getVisibility());

            customJo.put("c_btn_ls_x", lsButton.getOriPosition()[0]);
            customJo.put("c_btn_ls_y", lsButton.getOriPosition()[1]);
            customJo.put("c_btn_ls_visible",  lsButton.getVisibility());

            customJo.put("c_btn_rt_x", rtButton.getOriPosition()[0]);
            customJo.put("c_btn_rt_y", rtButton.getOriPosition()[1]);
            customJo.put("c_btn_rt_visible",  rtButton.getVisibility());

            customJo.put("c_btn_rb_x", rbButton.getOriPosition()[0]);
            customJo.put("c_btn_rb_y", rbButton.getOriPosition()[1]);
            customJo.put("c_btn_rb_visible",  rbButton.getVisibility());

            // Stores the stick button's actual origin, which holds whichever of the two default
            // positions or a dragged position it currently has.
            customJo.put("c_btn_rs_x", rsButton.getOriPosition()[0]);
            customJo.put("c_btn_rs_y", rsButton.getOriPosition()[1]);
            customJo.put("c_btn_rs_visible",  rsButton.getVisibility());

            // All five d-pad parts are saved separately, so after a group drag each stores its own
            // moved origin.
            customJo.put("c_bg_x", bgButton.getOriPosition()[0]);
            customJo.put("c_bg_y", bgButton.getOriPosition()[1]);
            customJo.put("c_bg_visible",  bgButton.getVisibility());

            customJo.put("c_btn_up_x", upButton.getOriPosition()[0]);
            customJo.put("c_btn_up_y", upButton.getOriPosition()[1]);
            customJo.put("c_btn_up_visible",  upButton.getVisibility());

            customJo.put("c_btn_down_x", downButton.getOriPosition()[0]);
            customJo.put("c_btn_down_y", downButton.getOriPosition()[1]);
            customJo.put("c_btn_down_visible",  downButton.getVisibility());

            customJo.put("c_btn_left_x", leftButton.getOriPosition()[0]);
            customJo.put("c_btn_left_y", leftButton.getOriPosition()[1]);
            customJo.put("c_btn_left_visible",  leftButton.getVisibility());

            customJo.put("c_btn_right_x", rightButton.getOriPosition()[0]);
            customJo.put("c_btn_right_y", rightButton.getOriPosition()[1]);
            customJo.put("c_btn_right_visible",  rightButton.getVisibility());

            customJo.put("c_btn_a_x", aButton.getOriPosition()[0]);
            customJo.put("c_btn_a_y", aButton.getOriPosition()[1]);
            customJo.put("c_btn_a_visible",  aButton.getVisibility());

            customJo.put("c_btn_b_x", bButton.getOriPosition()[0]);
            customJo.put("c_btn_b_y", bButton.getOriPosition()[1]);
            customJo.put("c_btn_b_visible",  bButton.getVisibility());

            customJo.put("c_btn_x_x", xButton.getOriPosition()[0]);
            customJo.put("c_btn_x_y", xButton.getOriPosition()[1]);
            customJo.put("c_btn_x_visible",  xButton.getVisibility());

            customJo.put("c_btn_y_x", yButton.getOriPosition()[0]);
            customJo.put("c_btn_y_y", yButton.getOriPosition()[1]);
            customJo.put("c_btn_y_visible",  yButton.getVisibility());

            // The speak button and the full-screen joystick are not part of the saved layout.
            String customStr = customJo.toString();
            // Overwrites customVir.json, which refresh will prefer over the defaults from then on.
            writeCustomConfig(customStr);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole d-pad at once and lists it under -888, the code the load paths use for any
     * hidden d-pad part. Only the views and the list change: saveConfig must run for the hidden
     * state to reach customVir.json.
     */
    public void hideDpad(){
        bgButton.setVisibility(GONE);
        upButton.setVisibility(GONE);
        downButton.setVisibility(GONE);
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
        // This call does not check whether -888 is already present, unlike the load paths.
        FloatPopLayer.selectedKeys.add(-888);
    }

    /**
     * Binds one key code to one control. Outside editing mode, a press and its release change the
     * layer's shared inputState and dispatch it. In editing mode they arm or cancel a long-press
     * timer and record the drag start instead. Being an inner class, it reaches the layer's
     * inputState and d-pad fields directly.
     */
    public class ButtonTouchListener implements MyButton.TouchCallback {
        /**
         * A gamepad bit value from the table above, or a negative code marking a control that
         * sends no input: -999 for the left joystick and -9999 for the small right joystick.
         */
        short keyCode;
        MyButton button;
        final VirtualHandleLayer mainInstance = VirtualHandleLayer.this;

        public ButtonTouchListener(short keyCode, MyButton button) {
            this.keyCode = keyCode;
            this.button = button;
            // Stores the key code on the view as a boxed Short, so other code holding only the
            // view can tell which key it is.
            button.setTag(keyCode);
        }

        @Override
        public void onPress() {
            // In editing mode a press sends no input. It only prepares a long press and a drag.
            if (TheVirtualHandleLayer.layoutEditing) {
                // The small right joystick takes no part in the long-press or drag setup.
                if (this.keyCode == -9999) {
                    return;
                }
                // The null check keeps at most one timer per listener. LongPressTimerTask first
                // runs after 2000 ms and then every 100 ms, until onClick or any movement in
                // onMove cancels it.
                if(timer == null){
                    timer = new Timer();
                    timerTask = new LongPressTimerTask(this);
                    timer.schedule(timerTask,2000,100);
                }
                // Records the view's position at touch-down. onMove adds each finger delta to this
                // base rather than to the previous frame's position.
                button.posX = button.getX();
                button.posY = button.getY();

                return;
            }
            // inputState is shared by every listener on the layer, so each dispatch carries all
            // keys currently held. For example, with A (4096) held, pressing B sets 8192 too, and
            // the dispatched state has both bits.
            try {
                if (keyCode == 1024) {//lt
                    // Triggers are sent as values, -1 while pressed and 0 on release, instead of
                    // as button bits.
                    inputState.leftTrigger = -1;
                } else if (keyCode == 2048) {//rt
                    inputState.rightTrigger = -1;
                }else if (keyCode == -999) {//leftJoy
                }else if (keyCode == -9999) {//rightJoy
                }else {
                    // Any code that is neither a trigger nor a joystick code is set as a button in
                    // the shared state.
                    inputState.setButton(keyCode, true);
                }
                // An exception from building or dispatching the state is printed, and the
                // vibration and idle monitor steps still run.
                GameController.getInstance().dispatchInput(inputState);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 开启振动
            if(GameSetPopLayer.shakeEnabled){
                ImageUtil.vibrate(button);
            }
            if (keyCode != -999 && keyCode != -9999) {
                // Joystick codes are skipped. Code 16 is reported to the idle monitor as 108;
                // every other code is passed unchanged, with true marking a press.
                CloudGameManager.getInstance().updateIdleMonitor(keyCode==16?108:keyCode,true);
            }
        }

        /**
         * Runs on release, as its log text says. It undoes exactly what onPress set for the same
         * code, then reports false to the idle monitor.
         */
        @Override
        public void onClick() {
            System.out.println("onActionUp:111");
            if (TheVirtualHandleLayer.layoutEditing) {
                if (this.keyCode == -9999) {
                    return;
                }
                // Releasing before 2000 ms cancels the long press before its task ever runs.
                // Releasing later stops the repeating task.
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
                if(timerTask != null){
                    timerTask.cancel();
                    timerTask = null;
                }
                return;
            }
            try {
                if (keyCode == 1024) {//lt
                    // Sets the trigger back to 0, the released value, so the next dispatch no
                    // longer reports LT as pressed.
                    inputState.leftTrigger = 0;
                } else if (keyCode == 2048) {//rt
                    inputState.rightTrigger = 0;
                } else if (keyCode == -999) {//leftJoy
                } else if (keyCode == -9999) {//rightJoy
                } else {
                    // Clears only this key's bit, so other keys held on the shared state stay
                    // pressed in the dispatch.
                    inputState.setButton(keyCode, false);
                }
                GameController.getInstance().dispatchInput(inputState);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (keyCode != -999 && keyCode != -9999) {
                CloudGameManager.getInstance().updateIdleMonitor(keyCode==16?108:keyCode,false);
            }
        }

        /**
         * Owned by this listener and shared by onPress, onClick and onMove. The TimerTask runs on
         * the Timer's own thread, not the UI thread.
         */
        Timer timer = null;
        TimerTask timerTask = null;
        /**
         * Drags the control by the finger's offset from touch-down. For example, with posX 600,
         * touchDownX 100 and x 130, the new x is 630. Outside editing mode it does nothing.
         */
        @Override
        public void onMove(float x, float y) {
            // The deltas are computed before the editing check but used only when editing.
            final float moveX = x - button.touchDownX;
            final float moveY = y - button.touchDownY;

            if (!TheVirtualHandleLayer.layoutEditing) {
                return;
            }
            // Any movement at all, even a fraction of a pixel, cancels the pending long press. A
            // drag and a long press therefore never both fire.
            if (Math.abs(x - button.touchDownX) > 0 || Math.abs(y - button.touchDownY) > 0) {
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
                if(timerTask != null){
                    timerTask.cancel();
                    timerTask = null;
                }
            }
            // Marks the shared layout as dragged.
            TheVirtualHandleLayer.dragged = true;
            float bufButtonX = button.posX + moveX;
            float bufButtonY = button.posY + moveY;
            // A, B, X, Y, RT, RB and RS move on their own. Every other code takes the else branch,
            // where the control itself moves the same way.
            if (keyCode == 4096 || keyCode == 8192 || keyCode == 16384 || keyCode == -32768
                    || keyCode == 2048 || keyCode == 512 || keyCode == 128) {
                button.setPosition(bufButtonX, bufButtonY);

            }else{
                button.setPosition(bufButtonX, bufButtonY);
                // A d-pad arrow drags the whole d-pad. Each sibling moves by the same delta from
                // its own posX and posY, so the five parts keep their spacing.
                if (keyCode == 1) {//up
                    bgButton.setPosition(bgButton.posX + moveX, bgButton.posY + moveY);
                    downButton.setPosition(downButton.posX + moveX, downButton.posY + moveY);
                    leftButton.setPosition(leftButton.posX + moveX, leftButton.posY + moveY);
                    rightButton.setPosition(rightButton.posX + moveX, rightButton.posY + moveY);
                } else if (keyCode == 2) {//down
                    bgButton.setPosition(bgButton.posX + moveX, bgButton.posY + moveY);
                    upButton.setPosition(upButton.posX + moveX, upButton.posY + moveY);
                    leftButton.setPosition(leftButton.posX + moveX, leftButton.posY + moveY);
                    rightButton.setPosition(rightButton.posX + moveX, rightButton.posY + moveY);
                } else if (keyCode == 4) {//left
                    bgButton.setPosition(bgButton.posX + moveX, bgButton.posY + moveY);
                    upButton.setPosition(upButton.posX + moveX, upButton.posY + moveY);
                    downButton.setPosition(downButton.posX + moveX, downButton.posY + moveY);
                    rightButton.setPosition(rightButton.posX + moveX, rightButton.posY + moveY);
                } else if (keyCode == 8) {//right
                    bgButton.setPosition(bgButton.posX + moveX, bgButton.posY + moveY);
                    upButton.setPosition(upButton.posX + moveX, upButton.posY + moveY);
                    downButton.setPosition(downButton.posX + moveX, downButton.posY + moveY);
                    leftButton.setPosition(leftButton.posX + moveX, leftButton.posY + moveY);
                }
            }
        }
    }
}
