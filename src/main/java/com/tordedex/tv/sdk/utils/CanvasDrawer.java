/*
 * Draws text and bitmaps on a Canvas with anchor-based placement, after scaling coordinates by the
 * static factors that TVSDKView sets through setScale. Anchor bits: 0x10 top, 0x20 bottom, 0x01
 * horizontal center, 0x08 right, and 0x02 vertical center for images only; an anchor of 0 is
 * treated as 0x14. drawImage records the final position on the ImageAsset so that
 * TVSDKView.hitTest can test touches against it.
 */
package com.tordedex.tv.sdk.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class CanvasDrawer {
    private Paint paint;
    private Rect rect;
    private RectF rectF;
    public Canvas canvas;
    private TextStyle style;
    private int offsetX = 0;
    private int offsetY = 0;
    public static float scaleX;
    public static float scaleY;
    public static boolean scaling;

    public static void setScale(boolean _scaling, float _scaleX, float _scaleY) {
        scaling = _scaling;
        scaleX = _scaleX;
        scaleY = _scaleY;
    }

    public CanvasDrawer(Canvas c) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new Rect();
        rectF = new RectF();

        style = TextStyle.createDefault();

        canvas = c;
    }

    public void setAlpha(int a) {
        // Masked to 0..255. The alpha affects bitmaps and also text, because drawText copies this
        // paint's color.
        paint.setAlpha(a & 0xFF);
    }

    public void setStyle(TextStyle t) {
        style = t != null ? t : TextStyle.createDefault();
    }

    /**
     * Example with scaleX 1.5: x 100 becomes 150 before anchoring. With the top bit, y moves down
     * by the font's ascent, which is negative, so y marks the top of the text rather than its
     * baseline.
     */
    public void drawText(String str, int x, int y, int anchor) {
        if (scaling) {
            x = (int) (x * scaleX);
            y = (int) (y * scaleY);
        }

        if (anchor == 0) {
            anchor = 0x14;
        }

        if ((anchor & 0x10) != 0) {// 按顶部对齐,加上基线到顶部的距离
            y -= style.paint.getFontMetricsInt().ascent;
        } else if ((anchor & 0x20) != 0) {
            y -= style.paint.getFontMetricsInt().descent;
        }

        if ((anchor & 0x01) != 0) { // 如果水平居中对齐
            // The cast binds before the shift, so this subtracts half the truncated width: a width
            // of 81.6 moves x left by 40.
            x -= (int) style.paint.measureText(str) >> 1;
        } else if ((anchor & 0x08) != 0) { //如果是右边对齐
            x = (int) (x - style.paint.measureText(str));
        }
        style.paint.setColor(paint.getColor());
        canvas.drawText(str, x, y, style.paint);
    }

    public void drawImage(ImageAsset img, int x, int y, int anchor) {
        if (img == null) {
            throw new NullPointerException("Image Object is Null");
        } else if (img.getBitmap() == null) {
            throw new NullPointerException("OMG!! Maybe you create a wrong Bitmap!");
        }

        if (scaling) {
            x = (int) (x * scaleX);
            y = (int) (y * scaleY);
        }

        if (anchor == 0) {
            anchor = 0x14;
        }

        if ((anchor & 0x08) != 0) {
            x -= img.getWidth();
        } else if ((anchor & 0x01) != 0) {
            x -= img.getWidth() >> 1;
        }

        if ((anchor & 0x20) != 0) // 如果底部对齐
        {
            y -= img.getHeight();
        } else if ((anchor & 0x02) != 0) { //如果垂直居中对齐
            y -= img.getHeight() >> 1;
        }

        // Stores the position after scaling and anchoring, in screen pixels, the same space as the
        // raw touch coordinates that hitTest compares against.
        img.setOffset(new Point(x, y));

        canvas.drawBitmap(img.getBitmap(), x, y, paint);
    }
}
