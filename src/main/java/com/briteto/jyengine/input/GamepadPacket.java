/*
 * Packet for a snapshot of gamepad state. setState copies the fields in from a GamepadState, and
 * toBuffer writes them big-endian as a 13-byte payload, framed as type VERSION with header flags
 * FLAG_B.
 */
package com.briteto.jyengine.input;

import app.common.util.log.AppLogger;

import java.nio.ByteBuffer;

/**
 * 手柄事件包（type=0x03）：
 * payload 字段顺序：
 * id(1) | wButtons(2) | bLeftTrigger(1) | bRightTrigger(1) |
 * wLeftThumbX(2) | wLeftThumbY(2) | wRightThumbX(2) | wRightThumbY(2)
 */
public class GamepadPacket extends BasePacket {
    public String name = "";

    public byte flags3 = 0;
    public byte size = 13;

    /**
     * Player id that is sent until setState overwrites it.
     */
    public byte id = 127;

    // 按键状态
    public short buttons = 0;

    // 扳机值
    public byte leftTrigger = 0;
    public byte rightTrigger = 0;

    // 摇杆：-32768~32767
    public short leftX = 0;
    public short leftY = 0;
    public short rightX = 0;
    public short rightY = 0;
    public GamepadPacket() {
        setType(VERSION);              // 0x03
        setFlags(FLAG_B);
    }

    // region 对外方法
    public ByteBuffer toBuffer() {
        AppLogger.log("gen_packet wButtons:" + buttons);
        // The 13 bytes are 1 for id, 2 for buttons, 1 and 1 for the triggers, and 4 × 2 for the
        // stick axes. The resulting frame is 17 bytes with length byte 16.
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.put(id);
        buffer.putShort(buttons);
        buffer.put(leftTrigger);
        buffer.put(rightTrigger);
        buffer.putShort(leftX);
        buffer.putShort(leftY);
        buffer.putShort(rightX);
        buffer.putShort(rightY);
        return wrapPacket(buffer);
    }

    /**
     * Copies every field that toBuffer writes, so one setState before toBuffer fully defines the
     * payload; name and flags3 are left untouched.
     */
    public void setState(GamepadState obj) {
        this.id = obj.playerId;
        this.buttons = obj.buttons;
        this.leftTrigger = obj.leftTrigger;
        this.rightTrigger = obj.rightTrigger;
        this.leftX = obj.leftStickX;
        this.leftY = obj.leftStickY;
        this.rightX = obj.rightStickX;
        this.rightY = obj.rightStickY;
    }
    // endregion
}
