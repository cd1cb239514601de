/*
 * A FrameLayout subclass whose constructors and layout overrides only delegate to FrameLayout, so
 * it measures and lays out exactly like one. CustomGameActivity finds it as gameFrame and posts
 * LayoutUpdater tasks to it.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameFrameLayOut extends FrameLayout {
    private String tag = "GameFrameLayOut";


    public GameFrameLayOut(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public GameFrameLayOut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameFrameLayOut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Plain int fields, separate from View's float scaleX/scaleY properties set through setScaleX
     * and setScaleY.
     */
    int scaleX = 1;
    int scaleY = 1;
    int designWidth = 1920;
    int designHeight = 1080;
}
