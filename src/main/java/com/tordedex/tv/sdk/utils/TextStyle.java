/*
 * Wraps an anti-aliased Paint configured for text. create maps small integer codes to size,
 * typeface and style, and createDefault gives size 12 with the default typeface.
 */
package com.tordedex.tv.sdk.utils;

import android.graphics.Paint;
import android.graphics.Typeface;

public class TextStyle {
    
    public Paint paint;
    
    //构造函数
    public TextStyle(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * A size of 0 means 12. Typeface 32 picks monospace, and any other value picks the default.
     * Style 1 is bold, 2 italic and 0 normal; 4 keeps the base typeface and adds an underline, and
     * other values keep the base typeface. Example: create(32, 1, 0) gives bold monospace at size
     * 12.
     */
    public static TextStyle create(int typeface, int style, int size) {
        TextStyle style_obj = new TextStyle();
        
        //设置文字大小
        if (size == 0) {
            style_obj.paint.setTextSize(12);
        } else {
            style_obj.paint.setTextSize(size);
        }

        Typeface mStyle = null;
        
        if (typeface == 0) {
            // 普通字体
            mStyle = Typeface.DEFAULT;
        } else if (typeface == 32) {
            // 等宽字体
            mStyle = Typeface.MONOSPACE;
        } else {
            mStyle = Typeface.DEFAULT;
        }
        
        if (style == 1) {
            // 粗体
            mStyle = Typeface.create(mStyle, Typeface.BOLD);
        } else if (style == 2) {
            // 斜体 
            mStyle = Typeface.create(mStyle, Typeface.ITALIC);
        } else if (style == 0) {
            // 默认是普通格式
            mStyle= Typeface.create(mStyle, Typeface.NORMAL);
        }

        style_obj.paint.setTypeface(mStyle);

        // setFlags replaces all flags, so the underline flag is combined with the current flags to
        // keep the anti-alias flag set in the constructor.
        if (style == 4) {
            // 下划线 
            style_obj.paint.setFlags(style_obj.paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } 

        return style_obj;
    }

    public static TextStyle createDefault() {
        TextStyle style = new TextStyle();
        style.paint.setTextSize(12);
        style.paint.setTypeface(Typeface.DEFAULT);
        return style;
    }

}
