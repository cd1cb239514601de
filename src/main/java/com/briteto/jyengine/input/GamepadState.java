/*
 * Holds one controller's state as a 16-bit button mask, two trigger bytes and four signed 16-bit
 * stick axes. setSticks scales float axes to the short range, setButton sets or clears bits of the
 * mask, and setDpad rewrites only the four D-pad bits from hat values. Fields are changed in place
 * and keep their last value until written again.
 */
package com.briteto.jyengine.input;

public class GamepadState {
     
    /**
     * Starts at -1, but the only constructor overwrites it.
     */
    public byte playerId = (byte) -1;
    public short buttons = 0;
    /**
     * Trigger bytes run 0 to 0xFF, so a full press is stored as the byte -1, because 255 does not
     * fit a signed byte.
     */
    public byte leftTrigger = 0;
    public byte rightTrigger = 0;

    public short leftStickX = 0;
    public short leftStickY = 0;
    public short rightStickX = 0;
    public short rightStickY = 0;

    public GamepadState(byte playerId) {
        this.playerId = playerId;
    }

    /**
     * Scales -1..1 to the short range, truncating toward zero, so x = 0.5 gives 16383. Exactly -1
     * is forced to -32768, one past -32767. Y is negated, so y = -1 gives 32767 and y = 1 gives
     * -32768.
     */
    public void setSticks(float x, float y, boolean left) {
        if (left) {
            leftStickX = (short) (32767.0f * x);
            if ((x == -1.0f)) {
                leftStickX = (short) 0xFFFF8000;
            }
            leftStickY = (short) (-32767.0f * y);
            if ((y == 1.0f)) {
                leftStickY = (short) 0xFFFF8000;
            }
        } else {
            rightStickX = (short)(32767.0f * x);
            if ((x == -1.0f)) {
                rightStickX = (short)0xFFFF8000;
            }
            rightStickY = (short) (-32767.0f * y);
            if ((y == 1.0f)) {
                rightStickY = (short)0xFFFF8000;
            }
        }
    }

    /**
     * button may hold several bits. All of them are set or cleared together, and the other bits
     * are left as they were.
     */
    public void setButton(short button, boolean down) {

        if (down) {
            buttons = (short)(buttons | button);
        } else {
            buttons = (short)(buttons & (~button));
        }
    }

    public void setDpad(byte x, byte y) {

        // Works on a local copy and writes buttons once at the end. Any value other than -1 or 1
        // clears both bits of its axis, not only 0.
        short flags = buttons;
        // A nonzero value sets its own bit and clears the opposite one. Both bits of an axis are
        // cleared when it is 0.
        if (x == -1) {
            flags = (short)((flags & (~XINPUT_GAMEPAD_DPAD_RIGHT)) | XINPUT_GAMEPAD_DPAD_LEFT);  //开左
        } else if( x== 1 ) {
            flags = (short)((flags & (~XINPUT_GAMEPAD_DPAD_LEFT)) | XINPUT_GAMEPAD_DPAD_RIGHT);//开右
        } else {
            flags = (short)(flags & (~XINPUT_GAMEPAD_DPAD_RIGHT));//关闭右
            flags = (short)(flags & (~XINPUT_GAMEPAD_DPAD_LEFT));//关闭左
        }

        if (y == -1) {
            flags = (short)((flags & (~XINPUT_GAMEPAD_DPAD_DOWN)) | XINPUT_GAMEPAD_DPAD_UP);//开上
        } else if (y == 1) {
            flags = (short)((flags & (~XINPUT_GAMEPAD_DPAD_UP)) | XINPUT_GAMEPAD_DPAD_DOWN); //开下
        } else {
            flags = (short)(flags & ~ (XINPUT_GAMEPAD_DPAD_UP));//关上
            flags = (short)(flags  & ~(XINPUT_GAMEPAD_DPAD_DOWN));//关下
        }
        buttons = flags;
    }

    static final short XINPUT_GAMEPAD_DPAD_UP = 0x0001;
    static final short XINPUT_GAMEPAD_DPAD_DOWN = 0x0002;
    static final short XINPUT_GAMEPAD_DPAD_LEFT = 0x0004;
    static final short XINPUT_GAMEPAD_DPAD_RIGHT = 0x0008;
    static final short XINPUT_GAMEPAD_START = 0x0010;
    static final short XINPUT_GAMEPAD_BACK = 0x0020;
    static final short XINPUT_GAMEPAD_LEFT_THUMB = 0x0040;
    static final short XINPUT_GAMEPAD_RIGHT_THUMB = 0x0080;
    static final short XINPUT_GAMEPAD_LEFT_SHOULDER = 0x0100;
    static final short XINPUT_GAMEPAD_RIGHT_SHOULDER = 0x0200;
    static final short XINPUT_GAMEPAD_A = 0x1000;
    static final short XINPUT_GAMEPAD_B = 0x2000;
    static final short XINPUT_GAMEPAD_X = 0x4000;
    /**
     * 0x8000 exceeds a short, so the cast makes it -32768, the sign bit.
     */
    static final short XINPUT_GAMEPAD_Y = (short)0x8000;

}
