package com.tordedex.cloud.platform.MyUIView.Joystick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.tordedex.cloud.platform.MyUIView.MyButton;

/**
 * An on-screen stick. A shown stick (shown = true) is a round base of w x h design units with a
 * knob that follows the finger; its centre is the rest position. A hidden one is a touch area of
 * w x h pixels whose rest position is where the finger comes down. Either way the listener gets
 * the finger's offset from the rest position divided by the radius, each axis -1..1 (y grows
 * downward), on every move, and (0,0) when the finger lifts. The touch still goes to the
 * MyButton callback first, so a layout editor can drag the stick.
 */
public class JoystickView extends MyButton {
    private final boolean shown;
    private final boolean rightStick;
    private JoystickListener listener;
    private float centerX, centerY;
    private float knobX, knobY;
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface JoystickListener {
        void onMove(float x, float y);
    }

    /**
     * style 1 is the portrait layout, 2 the landscape one. rightStick marks the small stick on the
     * right hand.
     */
    public JoystickView(Context context, int w, int h, boolean shown, int style, boolean rightStick) {
        super(context, w, h, shown ? ScaleBase : ScaleNone, style != 1);
        this.shown = shown;
        this.rightStick = rightStick;
        setBackground(null);
        basePaint.setColor(Color.argb(90, 255, 255, 255));
        knobPaint.setColor(Color.argb(170, 255, 255, 255));
    }

    public static JoystickView create(Context context, int w, int h, boolean shown, int style, boolean rightStick) {
        JoystickView view = new JoystickView(context, w, h, shown, style, rightStick);
        view.init(context);
        return view;
    }

    public void setOnJoystickListener(JoystickListener listener) {
        this.listener = listener;
    }

    private float radius() {
        if (shown) {
            return Math.min(getViewWidth(), getViewHeight()) / 2;
        }
        // a hidden area reads a full tilt at a quarter of the screen's short side
        return Math.min(getViewWidth(), getViewHeight()) / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (shown) {
                    centerX = getViewWidth() / 2;
                    centerY = getViewHeight() / 2;
                } else {
                    centerX = event.getX();
                    centerY = event.getY();
                }
                report(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                report(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = 0;
                knobY = 0;
                if (listener != null) {
                    listener.onMove(0, 0);
                }
                invalidate();
                break;
        }
        return true;
    }

    private void report(float x, float y) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        float dx = x - centerX;
        float dy = y - centerY;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len > r) {
            dx = dx * r / len;
            dy = dy * r / len;
        }
        knobX = dx;
        knobY = dy;
        if (listener != null) {
            listener.onMove(dx / r, dy / r);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        float cx = getViewWidth() / 2;
        float cy = getViewHeight() / 2;
        float r = radius();
        canvas.drawCircle(cx, cy, r, basePaint);
        canvas.drawCircle(cx + knobX, cy + knobY, r / 3, knobPaint);
    }
}
