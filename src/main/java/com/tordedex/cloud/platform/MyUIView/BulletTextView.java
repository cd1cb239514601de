/*
 * Shows one line of bullet text that an animation slides across the landscape screen, with an
 * optional icon drawn before the text. create sets the y position and content, and startMove must
 * run after layout because the travel distance reads getWidth(). On every frame, onDraw checks
 * whether the view's right edge has come inside the screen and then tells the OnOffscreenListener
 * once, passing the row. The Context must be an Activity, because the constructor casts it.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BulletTextView extends TextView {

    //单位毫秒
    int duration = 6000;
    private OnOffscreenListener moveListener = null;

    int row = 0;
    private Direction direction = Direction.FROM_RIGHT_TO_LEFT;
    Activity activity;
    UIImage texture = null;
    private Handler handler = new BulletHandler(this);
    boolean moved = false;
    BulletTextView self = this;

    public BulletTextView(Context context) {
        super(context);
        activity = (Activity) context;
        this.setWillNotDraw(false);
        this.setTextSize(18);
        this.setTextColor(Color.WHITE);
        this.setBackground(null);
    }

    public void startMove() {

        // The travel is the screen width plus the view width, so the text starts and ends fully
        // outside the screen. For example, a 1920 screen and a 480 wide view give -2400 for
        // right-to-left, and +2400 for the other direction.
        float moveDir = direction == Direction.FROM_RIGHT_TO_LEFT ? -(ScreenMetrics.landscapeScreenWidth + self.getWidth()) : ScreenMetrics.landscapeScreenWidth + self.getWidth();
        System.out.println("moveDir:" + moveDir + "|" + self.getX() + "|" + self.getY());
        ViewPropertyAnimator anim = self.animate().translationXBy(moveDir);
        // With -2400 this gives |-2400 / 1920| × 6000 = 7500 ms, so every bullet moves at 0.32 px
        // per ms whatever its length.
        int duration = (int) Math.abs((moveDir / 1920) * this.duration);
        System.out.println("duration:" + duration);

        anim.setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();

        anim.setListener(new MoveEndListener(this));

    }

    public int getRow() {
        return row;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (null != texture) {
            ImageUtil.drawImage(texture, 0f, 15f, 20, canvas, false, true);
        }

        // The moved flag limits this to one call. For example, with a 1920 screen, x 1500 and
        // width 400, the sum is 1900 < 1920, so the row is reported once the tail has entered the
        // screen.
        if (null != moveListener && !moved && this.getX() + self.getWidth() < ScreenMetrics.landscapeScreenWidth) {
            moveListener.onOffscreen(row);
            moved = true;
        }

        // Requesting another frame from inside onDraw keeps this check running on every frame
        // while the animation moves the view.
        invalidate();
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public static BulletTextView create(Context context, String content, int y, boolean hasTexture) {
        BulletTextView bulletTextView = new BulletTextView(context);
        bulletTextView.setY(y);
        bulletTextView.setContent(content, hasTexture);
        return bulletTextView;
    }


    void setContent(String content, boolean hasTexture) {
        if (hasTexture) {
            // The leading spaces leave room at the start of the text for the texture that onDraw
            // draws at x 0.
            self.setText("         " + content);
            texture = UIImage.createFromPath("/screens/multiplayer/Group_506.png", false, true, 2);
        } else {
            self.setText(content);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        self.setLayoutParams(params);
        handler.sendEmptyMessage(0);

    }

    public void runOnUi() {
        activity.runOnUiThread(new UiUpdateTask(this));
    }

    public void setMoveListener(OnOffscreenListener listener) {
        this.moveListener = listener;
    }


    public static interface OnOffscreenListener {
        void onOffscreen(int row);
    }

    public enum Direction {FROM_RIGHT_TO_LEFT, FORM_LEFT_TO_RIGHT}
}
