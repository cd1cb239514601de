/*
 * Floating bubble shown while the app is minimized, in one of two modes fixed at creation. Mode 0
 * shows the queue status; mode 1 shows the game icon and a countdown. onDraw paints the chosen
 * mode and calls invalidate at its end, so the view repaints continuously. In mode 1 those
 * repaints also run the countdown that removes the window and, when a game is running, quits it.
 * onTouchEvent moves the window through AppActivity while the finger drags and restores the app on
 * a tap.
 */
package com.tordedex.cloud.platform.floatingWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Window;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ImageUtil;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.UIImage;
import com.tordedex.cloud.platform.MyUIView.ui.GameLoadingLayer;
import com.tordedex.cloud.platform.PlatformHelper;

import org.cocos2dx.cpp.AppActivity;

public class FloatingWindowView extends MyButton {
    UIImage backgroundImage;
    UIImage iconImage;
    UIImage textBackground;
    /**
     * Seconds left before the minimized game closes; init replaces this default with
     * GameConfig.exitIdleTicks.
     */
    int remainingSeconds = 600;
    private long now = 0L;
    private long lastTickTime = 0L;
    int tickOffset = 0;
    /**
     * Touch-down point relative to the view, kept so the window's corner stays the same distance
     * from the finger while dragging.
     */
    float touchDownX2 = 0.0F;
    float touchDownY2 = 0.0F;
    /**
     * Top inset measured on the first touch and cached; 0 means it has not been measured yet.
     */
    float titleHeight = 0.0F;
    public int mode = 0;
    /**
     * Set once a move goes 5 pixels or more from the touch-down point, so a drag that comes back
     * near its start is not taken as a tap.
     */
    boolean moved = false;
    public static boolean overlayActive;

    public static FloatingWindowView create(Context context, int mode) {
        FloatingWindowView view = new FloatingWindowView(context);
        // mode is set before init because init chooses the images by mode.
        view.mode = mode;
        view.init(context);
        return view;
    }

    public FloatingWindowView(Context context) {
        super(context, 192, 192, 1, false);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        overlayActive = false;
        this.remainingSeconds = GameConfig.exitIdleTicks;
        if (this.mode == 0) {
            this.backgroundImage = UIImage.createFromPath("/screens/public/float.png", false, false, 1);
            this.textBackground = UIImage.createFromPath("/screens/public/text_bg.png", false, false, 1);
        } else if (this.mode == 1) {
            // In mode 1 the JavaScript side is told the game was minimized, then the images load,
            // with the icon taken from GameLoadingLayer.iconUrl at 172 units times
            // ScreenMetrics.scale.
            CloudGameManager.getInstance().callbackToJs("minimize");
            this.backgroundImage = UIImage.createFromPath("/screens/FloatWindow/bg_gameing.png", false, false, 1);
            this.iconImage = UIImage.createWithSize(GameLoadingLayer.iconUrl, (int) (172.0F * ScreenMetrics.scale), (int) (172.0F * ScreenMetrics.scale), true, false, 1);
            this.textBackground = UIImage.createFromPath("/screens/FloatWindow/pic_gameing.png", false, false, 1);
        }

        this.getBackground().setAlpha(0);
    }

    private int getTitleHeight() {
        Rect frame = new Rect();
        Window window = PlatformHelper.activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the space above the window's content;
        // onTouchEvent subtracts it from raw touch coordinates.
        int titleBarHeight = frame.top;
        return titleBarHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = 0.0F;
        float centerY = 0.0F;
        String statusText;
        if (this.mode == 0) {
            ImageUtil.drawImage(this.backgroundImage, this.getActualWidth() / 2.0F, this.getActualHeight() / 2.0F - 10.0F, this.backgroundImage.getAnchor(), canvas, true, false);
            ImageUtil.drawImage(this.textBackground, this.getActualWidth() / 2.0F, this.getActualHeight(), 33, canvas, true, false);

            statusText = "";
            if (GameConfig.queueState == 1) {
                ImageUtil.setTextStyle(23.0F * ScreenMetrics.scale, Color.WHITE);
                statusText = "第 " + GameConfig.queuePos + " 位";
            } else if (GameConfig.queueState == 2) {
                ImageUtil.setTextStyle(23.0F * ScreenMetrics.scale, Color.GREEN);
                statusText = "排队成功";
            }

            ImageUtil.drawBoldText(canvas, statusText, (int) (this.getActualWidth() / 2.0F * ScreenMetrics.scale), (int) (this.getActualHeight() * ScreenMetrics.scale - 2.0F), 33);
        } else if (this.mode == 1) {
            ImageUtil.drawImage(this.backgroundImage, this.getActualWidth() / 2.0F, this.getActualHeight() / 2.0F, this.backgroundImage.getAnchor(), canvas, true, false);
            ImageUtil.drawImage(this.iconImage, this.getActualWidth() / 2.0F, this.getActualHeight() / 2.0F - 12.0F, this.iconImage.getAnchor(), canvas, true, false);
            ImageUtil.drawImage(this.textBackground, this.getActualWidth() / 2.0F, this.getActualHeight() / 2.0F + 30.0F, this.backgroundImage.getAnchor(), canvas, true, false);
            ImageUtil.setTextStyle(40.0F * ScreenMetrics.scale, Color.BLACK);
            // Countdown shown as mm:ss, filled text first, then a white outline
            statusText = (this.remainingSeconds / 60 < 10 ? "0" : "") + this.remainingSeconds / 60 + ":" + (this.remainingSeconds % 60 < 10 ? "0" : "") + this.remainingSeconds % 60;
            centerX = this.getActualWidth() / 2.0F - 20.0F;
            centerY = 10.0F;
            ImageUtil.drawBoldText(canvas, statusText, (int) (centerX * ScreenMetrics.scale), (int) (centerY * ScreenMetrics.scale), 20);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(40.0F * ScreenMetrics.scale);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            statusText = (this.remainingSeconds / 60 < 10 ? "0" : "") + this.remainingSeconds / 60 + ":" + (this.remainingSeconds % 60 < 10 ? "0" : "") + this.remainingSeconds % 60;
            centerX = this.getActualWidth() / 2.0F - 20.0F;
            centerY = 10.0F;
            ImageUtil.drawBoldTextWithPaint(canvas, paint, statusText, (int) (centerX * ScreenMetrics.scale), (int) (centerY * ScreenMetrics.scale), 20);
            this.now = System.currentTimeMillis();
            // One second comes off when more than 1000 ms have passed since the last tick.
            // lastTickTime starts at 0, so the first draw ticks at once. Since ticks happen inside
            // draws, the countdown runs only while the view is being drawn.
            if (this.now - this.lastTickTime > 1000L) {
                this.lastTickTime = this.now;
                --this.remainingSeconds;
                // At zero or below, the floating window is removed, and the game is quit only if
                // one is running.
                if (this.remainingSeconds <= 0) {
                    AppActivity.removeFloatingWindow();
                    if (GameConfig.inGame) {
                        CloudGameManager.getInstance().quitGame();
                    }
                }
            }
        }

        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.titleHeight == 0.0F) {
            this.titleHeight = (float) this.getTitleHeight();
        }

        float currentX = event.getRawX();
        // Raw screen coordinates minus the top inset give the finger's position in window space;
        // subtracting the touch-down offset gives the window's new corner.
        float currentY = event.getRawY() - this.titleHeight;
        switch (event.getAction()) {
            // Case 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
            case 0:
                this.moved = false;
                this.touchDownX2 = event.getX();
                this.touchDownY2 = event.getY();
                break;
            case 1:
                // The final position is applied on release too, before the tap check.
                AppActivity.moveFloatingWindow(currentX - this.touchDownX2, currentY - this.touchDownY2);
                // Treat as a tap only if the finger stayed within 5 pixels
                if (Math.abs(this.touchDownX2 - event.getX()) < 5.0F && Math.abs(this.touchDownY2 - event.getY()) < 5.0F && !this.moved) {
                    if (this.mode == 0) {
                        AppActivity.restoreFromFloatingWindow();
                    } else if (this.mode == 1) {
                        overlayActive = false;
                        // Both branches restore the app; they differ only in whether overlayActive
                        // is set.
                        if (this.hitTest(event)) {
                            overlayActive = true;
                            AppActivity.restoreFromFloatingWindow();
                        } else {
                            AppActivity.restoreFromFloatingWindow();
                        }
                    }
                }

                // The offsets are cleared after release so the next gesture starts from its own
                // touch-down.
                this.touchDownY2 = 0.0F;
                this.touchDownX2 = 0.0F;
                break;
            case 2:
                if (Math.abs(this.touchDownX2 - event.getX()) >= 5.0F || Math.abs(this.touchDownY2 - event.getY()) >= 5.0F) {
                    this.moved = true;
                }

                AppActivity.moveFloatingWindow(currentX - this.touchDownX2, currentY - this.touchDownY2);
        }

        return true;
    }

    /**
     * Maps the touch point through the inverse of the view's image matrix into image coordinates
     * and logs them.
     */
    public boolean hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] point = new float[2];
        Matrix mImageMatrix = this.getImageMatrix();
        Matrix mm = new Matrix();
        mImageMatrix.invert(mm);
        mm.mapPoints(point, new float[]{x, y});
        int dstx = (int) point[0];
        int dsty = (int) point[1];
        System.out.println("dstX:" + dstx + "+++ dstY" + dsty);
        return false;
    }

}
