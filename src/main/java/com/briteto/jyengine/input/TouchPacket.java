/*
 * Touch and pointer packet. setPosition and setRect supply a raw point and the render area, while
 * setRelative and the three flag setters fill the remaining payload bytes. toBuffer converts the
 * point to ten-thousandths of the area and frames an 8-byte payload as type TYPE_B with header
 * flags FLAG_C.
 */
package com.briteto.jyengine.input;

import android.os.Build;

import com.briteto.jyengine.EngineState;

import app.common.util.log.AppLogger;

import java.nio.ByteBuffer;

/**
 * 触摸/鼠标事件包（type=0x02）：
 * payload 结构（大端）：
 * [x(2)][y(2)][relX(1)][relY(1)][flags2(1)][extra(1)]
 * x/y 为相对渲染区域的万分比坐标。
 */
public class TouchPacket extends BasePacket {
    public int packetSize = -999;

    /**
     * Bits of flags2, which is a payload byte and separate from the header flags set in the
     * constructor.
     */
    public static byte FLAG_A2 = 1;
    public static byte FLAG_B2 = 2;
    public static byte FLAG_C2 = 4;

    // x y
    public short x = 0;
    public short y = 0;

    public short lastX = 0;
    public short lastY = 0;

    public short startX = 0;
    public short startY = 0;

    public short deltaX = 0;
    public short deltaY = 0;

    public byte relX = 0;
    public byte relY = 0;

    public short offsetX = 0;
    public short offsetY = 0;
    /**
     * Render size used until setRect is called; width and height must stay non-zero because
     * toBuffer divides by them.
     */
    public short screenWidth = 1280;
    public short screenHeight = 720;

    public byte flags2 = 0;
    public byte extra = 0;
    public int bufferSize = 8;

    public TouchPacket() {
        setType(TYPE_B);              // 0x02
        setFlags(FLAG_C);
    }
    public void setFlagB(boolean enable) {
        if (enable) {
            this.flags2 = (byte) (this.flags2 | FLAG_B2);
        } else {
            this.flags2 = (byte) (this.flags2 & ~FLAG_B2);  // Unset bit
        }
    }
    public void setFlagC(boolean enable) {
        if (enable) {
            this.flags2 = (byte) (this.flags2 | FLAG_C2);
        } else {
            this.flags2 = (byte) (this.flags2 & ~FLAG_C2);  // Unset bit
        }
    }
    public void setFlagA(boolean enable) {
        if (enable) {
            this.flags2 = (byte) (this.flags2 | FLAG_A2);
        } else {
            this.flags2 = (byte) (this.flags2 & ~FLAG_A2);  // Unset bit
        }
    }
    // region 对外方法
    public void setPosition(short xPos, short yPos) {
        this.x = xPos;
        this.y = yPos;
        this.startX = this.x;
        this.startY = this.y;
    }
    public void setRelative(byte relX2, byte relY2) {
        this.relX = relX2;
        this.relY = relY2;
    }
    public void setRect(short offsetX2, short offsetY2, short width, short height) {
        this.offsetX = offsetX2;
        this.offsetY = offsetY2;
        this.screenWidth = width;
        this.screenHeight = height;
    }
    public ByteBuffer toBuffer() {
        // 减去渲染区域偏移，负值归零
        int tmpX = x - offsetX;
        int tmpY = y - offsetY;
        if (tmpX < 0) {
            x = 0;
        } else {
            x = (short) (tmpX);
        }
        if (tmpY < 0) {
            y = 0;
        } else {
            y = (short) (tmpY);
        }

        // Below SDK level 24, keepAliveFlag and reconnectFlag from EngineState are added to the
        // adjusted coordinates; the short compound addition wraps silently if it overflows.
        if (Build.VERSION.SDK_INT < 24) {
            x += EngineState.getInstance().keepAliveFlag;
            y += EngineState.getInstance().reconnectFlag;
        }

        // 换算为相对渲染区域的万分比坐标
        short percentX = (short) (x * 10000 / screenWidth);
        short percentY = (short) (y * 10000 / screenHeight);
        AppLogger.log("gen_packet rect: " + screenWidth + " " + screenHeight);
        AppLogger.log("gen_packet （x,y）: " + x + " " + y);
        AppLogger.log("gen_packet （x,y）=: " + percentX + " " + percentY);
        AppLogger.log("gen_packet （x_rel,y_rel）=: " + relX + " " + relY);

        // The payload is 2+2+1+1+1+1 = 8 bytes, which gives a 12-byte frame with length byte 11.
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        buffer.putShort(percentX);
        buffer.putShort(percentY);
        buffer.put(relX);
        buffer.put(relY);
        buffer.put(flags2);
        buffer.put(extra);
        return wrapPacket(buffer);
    }
}
