/*
 * A draggable button that opens the speak popup on a quick tap. Touches are sorted by the time
 * since the down event. A release within 200 ms opens one SpeakLayer. A move after 200 ms drags
 * the button, unless the first move came within 200 ms and had already gone more than 100 px on
 * either axis.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.MyUIView.MyButton;

public class SpeakButton extends MyButton {
    public SpeakButton(Context context, String url, String url2, int i) {
        super(context, url, url2, i);
    }

    public static SpeakButton create(Context context, String url, String url2, int i) {
        SpeakButton sb = new SpeakButton(context, url, url2, i);
        sb.init(context);
        return sb;
    }


    /**
     * Stores the new position in posX2 and posY2, so the next drag step is offset from it.
     */
    public void scalePoint(float f, float f2) {
        posX2 = f;
        posY2 = f2;
        setPositionAligned(f, f2, false);
    }


    public long pressTime;
    public float downX;
    public float downY;
    public float posX2;
    public float posY2;
    /**
     * This flag is static, so a popup opened from any SpeakButton blocks further popups until init
     * on some SpeakButton sets it to false again.
     */
    public static boolean clicked;
    boolean firstMove = true;
    boolean dragging = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            firstMove = true;
            dragging = true;
            downX = event.getX();
            downY = event.getY();
            pressTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (firstMove) {
                firstMove = false;
                if (System.currentTimeMillis() - pressTime < 200) {
                    if (Math.abs(event.getX() - downX) > 100 || Math.abs(event.getY() - downY) > 100) {
                        dragging = false;
                    }
                }
            }
            if (System.currentTimeMillis() - pressTime > 200 && dragging) {
                float distX = event.getX() - downX;
                float distY = event.getY() - downY;
                // Event coordinates are relative to this view, so shifting the view by the offset
                // from the down point keeps that point under the finger.
                scalePoint(posX2 + distX, posY2 + distY);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, a down followed by an up after 120 ms opens the popup, while a hold of
            // 300 ms does not.
            if (System.currentTimeMillis() - pressTime < 200 && !clicked) {
                clicked = true;
                // hosted like every overlay popup: over the live room's game, or the cloud game's
                if (context instanceof LiveRoomActivity) {
                    FullScreenManager.getInstance().enterFullScreenView(SpeakLayer.create(context));
                } else {
                    CloudGameManager.getInstance().bindView(SpeakLayer.create(context));
                }
            }
        }
        // MyButton's own handling also receives every event.
        return super.onTouchEvent(event);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        clicked = false;
    }
}
