/*
 * Base class for the input packets. Each subclass fixes type and flags in its constructor,
 * serializes its own payload, and hands that payload to wrapPacket, which adds a start byte and a
 * three-byte header in front.
 */
package com.briteto.jyengine.input;

import java.nio.ByteBuffer;

/**
 * 输入通道基础协议包：
 * 帧结构：[0x01][length][type][flags][payload...]
 * - length = 3 + payload 长度；
 * - type：0x01=键盘 KeyPacket，0x02=触摸 TouchPacket，0x03=游戏手柄 GamepadPacket；
 * - flags：具体含义由子类定义。
 */
public class BasePacket {
    public byte length;
    public byte type;
    public byte flags;
    public int headerSize = 3;

    public void setType(byte value) {
        this.type = value;
    }

    public void setFlags(byte value) {
        this.flags = value;
    }

    /**
     * The length byte counts type, flags and payload but not the start byte, so the frame is
     * length + 1 bytes long; an 8-byte payload gives length 11 and a 12-byte frame. The payload
     * must be array-backed and exactly sized, and at most 124 bytes, because length is a signed
     * byte. The frame is returned with its position at the end, not flipped.
     */
    public ByteBuffer wrapPacket(ByteBuffer payload) {
        length = (byte) (headerSize + payload.capacity());
        ByteBuffer frame = ByteBuffer.allocate(length + 1);
        frame.put((byte) 0x01); // SOF
        frame.put(length);
        frame.put(type);
        frame.put(flags);
        frame.put(payload.array(), 0, payload.capacity());
        return frame;
    }

    // type 取值
    public static byte TYPE_A = 1;
    public static byte TYPE_B = 2;
    public static byte VERSION = 3;

    // flags 取值
    public static byte FLAG_A = 1;
    public static byte FLAG_B = 2;
    public static byte FLAG_C = 8;
}
