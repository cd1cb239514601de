/*
 * Turns Android key and motion events into packets for a GameClient. Keyboard keys and mouse
 * motion update the shared keyboard and mouse packets, whose bytes go out through sendData; on the
 * handleKeyEvent and handleMouseEvent paths, a packet whose text form equals lastPacket is
 * dropped. Events from a device that playerIndexOf maps to one of four player slots instead update
 * that slot's GamepadState, which is passed whole to sendInputEvent after each change.
 * handleKeyEvent and handleGenericMotion return true when they consumed the event.
 */
package com.briteto.jyengine.input;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.GameClient;
import com.briteto.jyengine.context.StateFlags;
import app.common.util.log.AppLogger;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InputHandler {

    /**
     * Both packets persist across events, so each send carries the full current state and not just
     * the key or button that changed.
     */
    public KeyPacket keyboard = new KeyPacket();
    public TouchPacket mouse = new TouchPacket();
    /**
     * Indexed by the player number from playerIndexOf, which also searches exactly four slots.
     */
    public GamepadState[] gamepads = new GamepadState[4];

    public boolean enabled = false;
    public boolean active = false;
    public GameClient sender;
    /**
     * Text form of the last array sent by sendKeyboardState or handleMouseEvent. It is shared, so
     * a packet equal to the previous one is dropped whichever of the two built it. sendKeyEvent
     * and handleMouseState neither check nor update it.
     */
    public String lastPacket ;

    public InputHandler(GameClient client) {
        sender = client;

        // A byte counter matches the constructor, so each slot's player id equals its index.
        for (byte i = 0; i < gamepads.length; i++) {
            gamepads[i] = new GamepadState(i);
        }
    }

    /**
     * Updates one key and then compares the serialised packet with lastPacket. If the key state
     * did not change, as with a repeated key-down, nothing is sent.
     */
    private  void sendKeyboardState(int keyCode, KeyEvent event, boolean down) {
        keyboard.setKeyMapped(keyCode, down);
        ByteBuffer buffer = keyboard.toBuffer();
        String cur = Arrays.toString(buffer.array());
        if (TextUtils.equals(cur, lastPacket)) {
            return;
        }
        lastPacket = cur;
        sender.sendData(buffer.array());
    }

    /**
     * Gamepad devices go to handleGamepadButton. Other devices go through the right-click filter
     * and then the keyboard map, and a key missing from that map returns false.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event, boolean down) {
        String eventStr = "";
        eventStr = down ? "KeyDown event:" : "KeyUp event:";
        eventStr += " action " + event.getAction() + " keycode " + keyCode + " " + KeyEvent.keyCodeToString(keyCode);
        eventStr += " unicode " + event.getUnicodeChar() + " " + event.getDisplayLabel();
        eventStr += " ScanCode " + event.getScanCode();
        eventStr += " MetaState " + event.getMetaState() + " Flags " + event.getFlags() + " modifiers " + event.getModifiers();
        eventStr += " source " + describeSources(event.getSource()) + " device " + describeDevice(event.getDeviceId());
        describeSources(event.getSource());

        // A slot of 0 or more means the device is a registered controller.
        int playerNo = playerIndexOf(event.getDeviceId());
        AppLogger.error("handleKeyEvent:  playerNO=" + playerNo + " keyCode=" + keyCode + " " + down + " " + event.getDeviceId());

        // Select is remapped to BACK. The remap runs before the
        // player check, so for a device without a player slot Select also meets the right-click
        // filter and the keyboard lookup.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            keyCode = KeyEvent.KEYCODE_BACK;
        }
        if (playerNo >= 0) {
            // Returns true even when handleGamepadButton ignores the key code and sends nothing.
            handleGamepadButton(keyCode, event, down);
            return true;
        } else {
            // Compares against the device id that handleMouseEvent stores in mouse.packetSize. A
            // BACK from that device is reported as handled without sending anything.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getDeviceId() == mouse.packetSize){
                //鼠标右键产生的back，自动生成的
                AppLogger.error("鼠标右键产生的back，过滤掉 :");
                return true;
            }else {
                // Only mapped keys are sent. An unmapped key is logged and falls through to return
                // false.
                if (keyboard.isMapped(keyCode)) {
                    sendKeyboardState(keyCode, event, down);
                    return true;
                } else {
                    AppLogger.error("handleKeyEvent: Not in keyboard keymap :" + keyCode);
                }
            }
        }

        return false;
    }


    /**
     * Acts only when pointer 0 is a mouse; any other tool type returns false untouched. Button
     * flags, scroll step, position and relative motion are written into the mouse packet, which is
     * then sent unless it equals the previous one.
     */
    public boolean handleMouseEvent(MotionEvent event) {
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
            // Process mouse events
            float x = event.getX(0);
            float y = event.getY(0);
            float dx = event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
            float dy = event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
            AppLogger.debug("handleMouseEvent:" + x + "," + y + "|" + event);

            // remembered so that the BACK key a right click produces can be filtered out
            mouse.packetSize = event.getDeviceId();
            // The action is read unmasked, so only the plain action values below match.
            int action = event.getAction();
            switch (action) {
                // Left and middle flags are refreshed only on DOWN and UP, and flagB on DOWN, UP and
                // hover moves, so each keeps its last value under the other actions.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP: {
                    AppLogger.debug("mouse motion event: getButtonState :" + event.getButtonState() + " left:" + (event.getButtonState() | MotionEvent.BUTTON_PRIMARY) + "right" + (MotionEvent.BUTTON_BACK | event.getButtonState()));
                    // Primary maps to flagA, tertiary to flagC and secondary to flagB.
                    if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) == MotionEvent.BUTTON_PRIMARY) {
                        mouse.setFlagA(true);
                        AppLogger.debug("mouse motion event: left key down");
                    } else {
                        mouse.setFlagA(false);
                        AppLogger.debug("mouse motion event: left key up");
                    }
                    if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) == MotionEvent.BUTTON_TERTIARY) {
                        mouse.setFlagC(true);
                        AppLogger.debug("mouse motion event: scroll key down");
                    } else {
                        mouse.setFlagC(false);
                        AppLogger.debug("mouse motion event: scroll key up");
                    }
                    mouse.setFlagB((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == MotionEvent.BUTTON_SECONDARY);
                    break;
                }
                case MotionEvent.ACTION_HOVER_MOVE: {
                    if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == MotionEvent.BUTTON_SECONDARY) {
                        mouse.setFlagB(true);
                        AppLogger.debug("mouse motion event: right key down");
                    } else {
                        mouse.setFlagB(false);
                        AppLogger.debug("mouse motion event: right key up");
                    }
                    break;
                }
                case MotionEvent.ACTION_SCROLL: {//鼠标滚动
                    AppLogger.debug("scroll event:"  + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    // A positive VSCROLL is sent as a step up; 0 from a horizontal-only scroll
                    // sends no step.
                    if( event.getAxisValue(MotionEvent.AXIS_VSCROLL)<0){
                        AppLogger.debug("scroll down");
                        // extra carries the scroll step into this one packet and is reset to 0
                        // after a send.
                        mouse.extra = -1;
                    }else if( event.getAxisValue(MotionEvent.AXIS_VSCROLL)>0){
                        AppLogger.debug("scroll up");
                        mouse.extra = 1;
                    }
                    break;
                }
            }

            // Position and relative motion are narrowed from float. Coordinates are truncated and
            // wrap past 32767, and deltas are clamped to the byte range, so a dx of 200 is sent as 127.
            mouse.setPosition((short) x, (short) y);
            // The relative axes exist from API 24. On older versions the packet keeps whatever
            // relative values were last set, for example by handleMouseState.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mouse.setRelative((byte) Math.max(Byte.MIN_VALUE, Math.min(Byte.MAX_VALUE, dx)),
                        (byte) Math.max(Byte.MIN_VALUE, Math.min(Byte.MAX_VALUE, dy)));
            }
            ByteBuffer buffer = mouse.toBuffer();
            String cur = Arrays.toString(buffer.array());
            // An unchanged packet is not sent, and the event is reported as not handled.
            if (TextUtils.equals(cur, lastPacket)) {
                return false;
            }
            lastPacket = cur;
            sender.sendData(buffer.array());
            // Cleared after sending so later packets do not repeat the scroll step.
            mouse.extra = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans axes 0 to 254 of every pointer and keeps each nonzero axis by name: X and Y feed the
     * left stick, Z and RZ the right stick, the hat axes the D-pad, GAS the right trigger and
     * BRAKE the left. A later pointer overwrites an earlier one's value. The values are then
     * scaled like GamepadState.setSticks, written into the player's GamepadState and sent. A
     * device with no player slot is parsed but never sent.
     */
    private void handleControllerMotion(MotionEvent event) {
        String eventStr;

        // Get a string version of the action
        String actionName = "";
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionName = "down";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "up";
                break;
            case MotionEvent.ACTION_CANCEL:
                actionName = "cancel";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                actionName = "outside";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "move";
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                actionName = "hover_move";
                break;
            case MotionEvent.ACTION_SCROLL:
                actionName = "scroll";
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                actionName = "hover_enter";
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                actionName = "hover_exit";
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionName = "pointer_down";
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionName = "pointer_up";
                break;
            default:
                actionName = "" + event.getAction();
        }

        eventStr = "GenericMotionEvent";

        eventStr += " from " + describeDevice(event.getDeviceId()) + " source " + describeSources(event.getSource());

        // Get details on the pointers
        final int pointCnt = event.getPointerCount();
        eventStr += ", action " + actionName + " pointer count " + pointCnt;
        eventStr += " buttons " + event.getButtonState() + " RawX " + event.getRawX() + " RawY " + event.getRawY();
        eventStr += " MetaState " + event.getMetaState() + " Flags " + event.getFlags();


        eventStr += "\n";

        float LeftThumbButtonX = event.getRawX();
        float LeftThumbButtonY = event.getRawY();

        float LeftTrigger = 0.0f;   //brake
        float RightTrigger = 0.0f;  //gas
        float LX = 0.0f;
        float LY = 0.0f;
        float RX = 0.0f;
        float RY = 0.0f;
        float HatX = 0.0f;
        float HatY = 0.0f;
        for (int i = 0; i < pointCnt; i++) {
            eventStr += "Pointer id " + event.getPointerId(i) + " X " + event.getX(i) + " Y " + event.getY(i);
            eventStr += " pressure " + event.getPressure(i) + " size " + event.getSize(i);
            eventStr += " orientation " + event.getOrientation(i);
            eventStr += " TouchMajor " + event.getTouchMajor(i) + " TouchMinor " + event.getTouchMinor(i);
            eventStr += " ToolMajor " + event.getToolMajor(i) + " ToolMinor " + event.getToolMinor(i);
            eventStr += "\n";

            int nAxes = 255;
            for (int j = 0; j < nAxes; j++) {
                float value = event.getAxisValue(j, i);
                // Zero axes are skipped, and their locals stay at 0.0, which is the same value.
                if (value != 0.0d) {
                    eventStr += "Axis " + j + " " + MotionEvent.axisToString(j) + ": " + event.getAxisValue(j, i);
                    InputDevice inputDevice = InputDevice.getDevice(event.getDeviceId());
                    if (inputDevice != null) {
                        InputDevice.MotionRange range = inputDevice.getMotionRange(j);
                        if (range != null) {
                            eventStr += " range " + range.getMin() + " to " + range.getMax();
                            if (j == MotionEvent.AXIS_X) {
                                LeftThumbButtonX = range.getMax();
                            }
                            if (j == MotionEvent.AXIS_Y) {
                                LeftThumbButtonY = range.getMax();
                            }
                        }
                    }
                    eventStr += "\n";
                    String axisId = MotionEvent.axisToString(j);
                    if (axisId.equals("AXIS_X")) {
                        LX = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_Y")) {
                        LY = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_Z")) {
                        RX = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_RZ")) {
                        RY = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_HAT_X")) {
                        HatX = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_HAT_Y")) {
                        HatY = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_GAS")) {
                        RightTrigger = event.getAxisValue(j, i);
                    } else if (axisId.equals("AXIS_BRAKE")) {
                        LeftTrigger = event.getAxisValue(j, i);
                    }
                }
            }
        }
        // Scaled by 255 and narrowed through byte, so 1.0 gives 255, stored as -1 (0xFF), and 0.5
        // gives 127.
        short bLeftTrigger = (short) ((byte) (255.0f * LeftTrigger));
        short bRightTrigger = (short) ((byte) (255.0f * RightTrigger));
        // Same conversion as setSticks. LX = -0.5 gives -16383, and LY = -1.0 gives 32767 because
        // Y is negated.
        short sLX = (short) (32767.0f * LX);
        if ((LX == -1.0f)) {
            sLX = (short) 0xFFFF8000;
        }
        short sLY = (short) (-32767.0f * LY);
        if ((LY == 1.0f)) {
            sLY = (short) 0xFFFF8000;
        }
        short sRX = (short) (32767.0f * RX);
        if ((RX == -1.0f)) {
            sRX = (short) 0xFFFF8000;
        }
        short sRY = (short) (-32767.0f * RY);
        if ((RY == 1.0f)) {
            sRY = (short) 0xFFFF8000;
        }

        AppLogger.debug("handleMotionEvent_controller: bLeftTrigger " + bLeftTrigger);
        AppLogger.debug("handleMotionEvent_controller: bRightTrigger " + bRightTrigger);
        AppLogger.debug("handleMotionEvent_controller: LX " + sLX);
        AppLogger.debug("handleMotionEvent_controller: LY " + sLY);
        AppLogger.debug("handleMotionEvent_controller: RX " + sRX);
        AppLogger.debug("handleMotionEvent_controller: RY " + sRY);

        int ret = playerIndexOf(event.getDeviceId());
        // Without a player slot the computed values are discarded and nothing is sent.
        if (ret < 0) {
            return;
        }
        GamepadState gamepadState = gamepads[ret];
        gamepadState.playerId = (byte) ret;
        gamepadState.leftTrigger = (byte) bLeftTrigger;
        gamepadState.rightTrigger = (byte) bRightTrigger;
        gamepadState.leftStickX = sLX;
        gamepadState.rightStickX = sRX;
        gamepadState.leftStickY = sLY;
        gamepadState.rightStickY = sRY;
        // Hat values are truncated to byte, so only exactly -1 or 1 sets a bit. A hat of 0 clears
        // D-pad bits that DPAD key events may have set.
        gamepadState.setDpad((byte)HatX, (byte)HatY);
        // The whole state is sent on every controller motion event, without comparing it to the
        // previous one.
        sender.sendInputEvent(gamepadState);
    }


    /**
     * Builds debug text only. The decision rests on whether the device has a player slot, and
     * handleControllerMotion does the real parsing. Returns false for every other device.
     */
    public boolean handleGenericMotion(MotionEvent event) {
        String eventStr;

        // Get a string version of the action
        String actionName = "";
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionName = "down";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "up";
                break;
            case MotionEvent.ACTION_CANCEL:
                actionName = "cancel";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                actionName = "outside";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "move";
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                actionName = "hover_move";
                break;
            case MotionEvent.ACTION_SCROLL:
                actionName = "scroll";
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                actionName = "hover_enter";
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                actionName = "hover_exit";
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionName = "pointer_down";
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionName = "pointer_up";
                break;
            default:
                actionName = "" + event.getAction();
        }

        eventStr = "GenericMotionEvent";

        eventStr += " from " + describeDevice(event.getDeviceId()) + " source " + describeSources(event.getSource());

        // Get details on the pointers
        final int pointCnt = event.getPointerCount();
        eventStr += ", action " + actionName + " pointer count " + pointCnt;
        eventStr += " buttons " + event.getButtonState() + " RawX " + event.getRawX() + " RawY " + event.getRawY();
        eventStr += " MetaState " + event.getMetaState() + " Flags " + event.getFlags();


        eventStr += "\n";

        float LeftThumbButtonX = event.getRawX();
        float LeftThumbButtonY = event.getRawY();
        event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
        event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
        for (int i = 0; i < pointCnt; i++) {
            eventStr += "Pointer id " + event.getPointerId(i) + " X " + event.getX(i) + " Y " + event.getY(i);
            eventStr += " pressure " + event.getPressure(i) + " size " + event.getSize(i);
            eventStr += " orientation " + event.getOrientation(i);
            eventStr += " TouchMajor " + event.getTouchMajor(i) + " TouchMinor " + event.getTouchMinor(i);
            eventStr += " ToolMajor " + event.getToolMajor(i) + " ToolMinor " + event.getToolMinor(i);
            eventStr += "\n";

            int nAxes = 255;
            for (int j = 0; j < nAxes; j++) {
                float value = event.getAxisValue(j, i);
                if (value != 0.0d) {
                    eventStr += "Axis " + j + " " + MotionEvent.axisToString(j) + ": " + event.getAxisValue(j, i);
                    InputDevice inputDevice = InputDevice.getDevice(event.getDeviceId());
                    if (inputDevice != null) {
                        InputDevice.MotionRange range = inputDevice.getMotionRange(j);
                        if (range != null) {
                            eventStr += " range " + range.getMin() + " to " + range.getMax();
                            if (j == MotionEvent.AXIS_X) {
                                LeftThumbButtonX = range.getMax();
                            }
                            if (j == MotionEvent.AXIS_Y) {
                                LeftThumbButtonY = range.getMax();
                            }
                        }
                    }
                    eventStr += "\n";
                }
            }
        }

        int ret = playerIndexOf(event.getDeviceId());
        if (ret >= 0) {
            handleControllerMotion(event);
            return true;
        }
        return false;
    }

    
    /**
     * Looks up the slot again and returns quietly without one. Each mapped key code flips one mask
     * bit, except L2 and R2, which set their trigger fully on or off. An unmapped code returns
     * before the send, so it produces no packet.
     */
    private void handleGamepadButton(int keyCode, KeyEvent event, boolean down) {
        int playerNo = playerIndexOf(event.getDeviceId());
        if (playerNo < 0) {
            return ;
        }

        GamepadState gamepadState = gamepads[playerNo];
        gamepadState.playerId = (byte)playerNo;

        //处理虚拟按键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_Y:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_Y, down);
                break;

            // Also reached by SELECT, which handleKeyEvent has remapped to BACK.
            case KeyEvent.KEYCODE_BACK:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_BACK, down);
                break;

            case KeyEvent.KEYCODE_BUTTON_START:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_START, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_A, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_B, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_X, down);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_DPAD_UP, down);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_DPAD_DOWN, down);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_DPAD_LEFT, down);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_DPAD_RIGHT, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_LEFT_SHOULDER, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                // -1 as a byte is 0xFF, the same value a fully pressed analog trigger gets in
                // handleControllerMotion.
                gamepadState.leftTrigger = (byte) (down ? -1 : 0);
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_RIGHT_SHOULDER, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                gamepadState.rightTrigger = (byte) (down ? -1 : 0);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_LEFT_THUMB, down);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                gamepadState.setButton(GamepadState.XINPUT_GAMEPAD_RIGHT_THUMB, down);
                break;
            default:
                //不处理
                return ;
        }
        sender.sendInputEvent(gamepadState);
    }


    /**
     * 找到设备id对应的玩家编号
     * @param deviceID 设备id
     * @return 玩家编号
     */
    public int playerIndexOf(int deviceID) {

        // Checked before the slots, so this id always resolves to player 0, even if a slot also
        // holds it.
        if (deviceID == EngineState.getInstance().defaultErrorCode) {
            return 0;
        }

        // Linear search of the first four device slots. The first match wins, and -1 means the
        // device is not a controller.
        for (int i = 0; i < 4; ++i) {
            if (EngineState.getInstance().deviceScanner.deviceSlots[i].getDeviceId() == deviceID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the raw key code through setKey, not setKeyMapped, and sends without duplicate
     * filtering or touching lastPacket. Any action other than ACTION_DOWN is treated as a release.
     */
    public void sendKeyEvent(KeyEvent event) {
        keyboard.setKey(event.getKeyCode(), event.getAction() == KeyEvent.ACTION_DOWN);
        ByteBuffer buffer = keyboard.toBuffer();
        sender.sendData(buffer.array());
    }

    /**
     * Copies a StateFlags snapshot into the mouse packet and sends it unconditionally. width and
     * height become the relative motion through a plain byte cast, not the clamping that
     * handleMouseEvent uses, and extra is cleared after the send as in handleMouseEvent.
     */
    public void handleMouseState(StateFlags mouseState) {
        mouse.setPosition((short) mouseState.x, (short) mouseState.y);
        mouse.setRelative((byte) mouseState.width, (byte) mouseState.height);
        mouse.extra = mouseState.index;
        mouse.flags2 = mouseState.flags;

        ByteBuffer buffer = mouse.toBuffer();
        Log.d("InputHandler", "handleMotionEvent mouse: " + Arrays.toString(buffer.array()));
        sender.sendData(buffer.array());
        mouse.extra = 0;
    }

    //---------------------debug----------------------------------
    private String describeDevice(int deviceID) {
        // Falls back to the bare id when the device is no longer known.
        String eventStr = "ID " + deviceID;

        InputDevice inputDevice = InputDevice.getDevice(deviceID);
        if (inputDevice == null) {
            return eventStr;
        }

        eventStr += " " + inputDevice.getName();
        // Source bits are printed as eight zero-padded hex digits.
        eventStr += " type 0x" + String.format("%08x", inputDevice.getSources());

        return eventStr;
    }

    /**
     * Each test needs every bit of its constant, so one source can add several words. A gamepad
     * source that includes the button class bit also prints "class button". Each word ends with a
     * space.
     */
    private String describeSources(int sources) {
        String sourceStr = "";
        if ((sources & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
            sourceStr += "dpad ";
        }
        if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            sourceStr += "gamepad ";
        }
        if ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            sourceStr += "joystick ";
        }
        if ((sources & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD) {
            sourceStr += "keyboard ";
        }
        if ((sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
            sourceStr += "mouse ";
        }
        if ((sources & InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS) {
            sourceStr += "stylus ";
        }
        if ((sources & InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD) {
            sourceStr += "touchpad ";
        }
        if ((sources & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN) {
            sourceStr += "touchscreen ";
        }
        if ((sources & InputDevice.SOURCE_TRACKBALL) == InputDevice.SOURCE_TRACKBALL) {
            sourceStr += "trackball ";
        }


        if ((sources & InputDevice.SOURCE_CLASS_JOYSTICK) == InputDevice.SOURCE_CLASS_JOYSTICK) {
            sourceStr += "class joystick ";
        }

        if ((sources & InputDevice.SOURCE_CLASS_BUTTON) == InputDevice.SOURCE_CLASS_BUTTON) {
            sourceStr += "class button ";
        }
        if ((sources & InputDevice.SOURCE_CLASS_POINTER) == InputDevice.SOURCE_CLASS_POINTER) {
            sourceStr += "class pointer ";
        }
        if ((sources & InputDevice.SOURCE_CLASS_POSITION) == InputDevice.SOURCE_CLASS_POSITION) {
            sourceStr += "class position ";
        }
        if ((sources & InputDevice.SOURCE_CLASS_TRACKBALL) == InputDevice.SOURCE_CLASS_TRACKBALL) {
            sourceStr += "class trackball ";
        }
        return sourceStr;
    }
}
