/*
 * Keyboard packet built from a key code and a pressed byte. The key code is either the raw Android
 * code or its KeyCodeMap translation, and the two together form a 3-byte payload, framed as type
 * TYPE_A with header flags FLAG_A.
 */
package com.briteto.jyengine.input;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 键盘事件包（type=0x01）：
 * payload: [keyCode(short)][pressed(byte: 1按下/0抬起)]
 */
public class KeyPacket extends BasePacket {
    public KeyPacket() {
        setType(TYPE_A);              // 0x01
        setFlags(FLAG_A);
        packetSize = 3;
    }

    // region 对外方法
    public boolean isMapped(int androidKeyCode) {
        // The int is boxed for the lookup; the result is true only when the shared table holds an
        // entry for it.
        return KEY_MAP.get(androidKeyCode) != null;
    }

    public void setKey(int androidKeyCode, boolean pressed) {
        // Raw path: the Android code is cast to short with no translation.
        this.keyCode = (short) androidKeyCode;
        this.pressed = pressed ? (byte) 0x01 : (byte) 0x00;
    }

    public void setKeyMapped(int androidKeyCode, boolean pressed) {
        // 未映射的键使用 0x7FFF
        this.keyCode = (short) (isMapped(androidKeyCode) ? KEY_MAP.get(androidKeyCode) : 0x7FFF);
        this.pressed = pressed ? (byte) 0x01 : (byte) 0x00;
    }

    public ByteBuffer toBuffer() {
        // A 3-byte payload gives a 7-byte frame with length byte 6.
        ByteBuffer buffer = ByteBuffer.allocate(packetSize);
        buffer.putShort(keyCode);
        buffer.put(pressed);
        return wrapPacket(buffer);
    }
    // endregion

    // region 内部成员
    public static final Map<Integer, Integer> KEY_MAP = new KeyCodeMap();
    public short keyCode;   // 2
    public byte pressed;    // 1  键盘：0(抬起)/1(按下)
    public int packetSize;  // 实际字段合计
}
