/*
 * Mutable holder for a position, a size, a one-byte index and a byte of three independent bit
 * flags. Each flag has its own setter, and that setter changes only its own bit.
 */
package com.briteto.jyengine.context;

/**
 * 轻量“标记位”数据组。
 * <p>
 * - flags：按位标记（FLAG_A / FLAG_B / FLAG_C）；
 * - index：索引值。
 */
public class StateFlags {

    /**
     * flags 可用的三个独立位（1 / 2 / 4）
     */
    public static byte FLAG_A = 1 << 0;
    public static byte FLAG_B = 1 << 1;
    public static byte FLAG_C = 1 << 2;

    public float x = 0f;
    public float y = 0f;

    public float width = 0;
    public float height = 0;

    /**
     * 状态位集合。
     */
    public byte flags = 0;

    /**
     * 索引值。
     */
    public byte index = 0;

    /**
     * Setting a flag ORs its bit in, and clearing it ANDs with the complement. For example, flags
     * 5 becomes 7 after setFlagB(true), and 6 after a following setFlagA(false).
     */
    public void setFlagB(boolean on) {
        if (on) this.flags = (byte) (this.flags | FLAG_B);
        else this.flags = (byte) (this.flags & ~FLAG_B);
    }

    public void setFlagC(boolean on) {
        if (on) this.flags = (byte) (this.flags | FLAG_C);
        else this.flags = (byte) (this.flags & ~FLAG_C);
    }

    public void setFlagA(boolean on) {
        if (on) this.flags = (byte) (this.flags | FLAG_A);
        else this.flags = (byte) (this.flags & ~FLAG_A);
    }

    public void setIndex(byte value) {
        this.index = value;
    }
}
