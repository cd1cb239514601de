/*
 * Draws a horizontal seek bar by hand and turns touches into an integer progress.
 * setProgressInternal is the one place that stores progress: it clamps to 0..max, redraws and
 * notifies the listener, with fromUser false from setProgress and true from touches. xOf and
 * valueAt convert between a value and an x on a track inset by thumbRadius inside each padding
 * edge, so the thumb circle stays inside the view at both ends. onTouchEvent brackets each drag
 * with the start and stop tracking callbacks.
 */
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar drawn by hand: a track, the played part and a round thumb. Progress runs from 0 to max; dragging the thumb or tapping the track
 * moves it and reports to the OnSeekBarChangeListener, as android.widget.SeekBar does.
 */
public class TCPointSeekBar extends View {

    /**
     * Progress callbacks; fromUser is true when the change came from a touch.
     */
    public interface OnSeekBarChangeListener {
        /**
         * Fires only when the stored value really changes after clamping, so a drag that stays
         * within one step reports nothing.
         */
        void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser);

        /**
         * Called on ACTION_DOWN, before the first touch-driven progress update of that gesture.
         */
        void onStartTrackingTouch(TCPointSeekBar seekBar);

        /**
         * Called when a tracked touch ends by UP or CANCEL; on UP it comes after the final
         * progress update.
         */
        void onStopTrackingTouch(TCPointSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect is reused for the track and the played part in every onDraw, so drawing allocates
     * nothing.
     */
    private final RectF rect = new RectF();

    private int max = 100;
    private int progress = 0;
    /**
     * True from ACTION_DOWN until UP or CANCEL; MOVE events change progress only while it is set.
     */
    private boolean tracking = false;
    /**
     * Both sizes are set in init from dp: at density 3 the track is 12 px high and the thumb
     * radius is 24 px.
     */
    private float trackHeight;
    private float thumbRadius;

    private OnSeekBarChangeListener listener;

    public TCPointSeekBar(Context context) {
        super(context);
        init();
    }

    public TCPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        trackHeight = 4 * density;
        thumbRadius = 8 * density;
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(0xFFFF584C);
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, and then xOf puts every value at the left edge and valueAt
        // always yields 0.
        if (max < 0) {
            max = 0;
        }
        this.max = max;
        // Lowering progress here calls no listener and only redraws.
        if (progress > max) {
            progress = max;
        }
        invalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    /**
     * The x of a progress value on the track, in this view's coordinates (for markers laid over
     * the bar).
     */
    public float getPointX(int value) {
        return xOf(value);
    }

    private void setProgressInternal(int value, boolean fromUser) {
        if (value < 0) {
            value = 0;
        }
        if (value > max) {
            value = max;
        }
        // An equal value returns before the redraw and the callback.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private float trackLeft() {
        // The track starts one thumb radius inside the padding, so the thumb centre at value 0
        // still shows a full circle.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        float left = trackLeft();
        float width = trackRight() - left;
        // For example, with left 24, right 1056 and max 100, width is 1032, and value 25 gives 24
        // + 1032 * 25 / 100 = 282.
        return max == 0 ? left : left + width * value / max;
    }

    private int valueAt(float x) {
        float left = trackLeft();
        float width = trackRight() - left;
        // Width is zero or negative before layout, or when the view is narrower than its padding
        // plus two radii.
        if (width <= 0) {
            return 0;
        }
        // For example, x 282 on the track above gives (258 / 1032) * 100 = 25; an x outside the
        // track gives a value outside 0..max, which setProgressInternal clamps.
        return Math.round((x - left) / width * max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb diameter plus the vertical padding; the width comes from
        // the parent's spec.
        int wantedHeight = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical middle of the padded area, shared by the track and the thumb.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        rect.set(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, trackPaint);
        float thumbX = xOf(progress);
        // The played part runs from the track start to the thumb and is drawn after the track, so
        // it covers it.
        rect.set(left, centerY - trackHeight / 2, thumbX, centerY + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, progressPaint);
        // The thumb is drawn last, so it sits on top of both bars.
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so it takes no part in the gesture.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A tap moves the thumb straight to the touched point.
                setProgressInternal(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgressInternal(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    // A CANCEL leaves progress at the last MOVE value.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setProgressInternal(valueAt(event.getX()), true);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The click is performed only for a tracked touch ending in UP.
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
