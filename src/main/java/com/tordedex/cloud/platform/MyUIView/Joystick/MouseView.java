package com.tordedex.cloud.platform.MyUIView.Joystick;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.briteto.jyengine.context.StateFlags;

/**
 * The touch area laid over the game picture in keyboard-and-mouse mode. It hands every touch to
 * its OnMouseEventListener. The statics are the one mouse of the session: the state sent to the
 * game (position, left/right button flags, wheel step in index) and the cursor position that
 * keys clicking the mouse send.
 */
public class MouseView extends View {
    // the mouse state sent to the game: x, y, FLAG_A left, FLAG_B right, index wheel
    public static MouseEvent mouseEvent = new MouseEvent();
    // where the cursor is, in screen pixels
    public static float mouseX = 0, mouseY = 0;

    // while set, moves are not sent to the game
    public boolean locked = false;
    private int mode;
    private OnMouseEventListener listener;

    /** The mouse state under the names the keys use: the left and right buttons and the wheel. */
    public static class MouseEvent extends StateFlags {
        public void setLeftButton(boolean down) {
            setFlagA(down);
        }

        public void setRightButton(boolean down) {
            setFlagB(down);
        }

        public void setWheel(byte step) {
            setIndex(step);
        }
    }

    public interface OnMouseEventListener {
        void onMouseEvent(MotionEvent event);
    }

    public MouseView(Context context) {
        super(context);
    }

    public static MouseView createMouseView(Context context, int w, int h, int mode) {
        MouseView view = new MouseView(context);
        view.mode = mode;
        view.setSize(w, h);
        return view;
    }

    public void setSize(int w, int h) {
        setLayoutParams(new FrameLayout.LayoutParams(w, h));
    }

    public void setTouchEvent(OnMouseEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onMouseEvent(event);
        }
        return true;
    }
}
