/*
 * Touch handler for the floating image with id iv on GameFullScreen. It drags the image and a
 * companion layout together, and treats a touch without real movement as a tap that toggles the
 * message panels. The gesture state lives on the screen: offsetX and offsetY hold the down point,
 * and serverDown flags whether the gesture became a drag. DOWN, MOVE and UP therefore have to
 * arrive in order for one gesture.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;
import com.tordedex.cloud.platform.R;

class DragTouchListener implements View.OnTouchListener {
    final GameFullScreen screen;
    final ImageView view;
    /**
     * Upper bound for the dragged x position; y is clamped only at 0, with no upper limit.
     */
    final int maxX;
    final RelativeLayout layout;
    final MessageLayout messageLayout;

    DragTouchListener( GameFullScreen screen,  ImageView view,  int maxX, RelativeLayout layout, MessageLayout messageLayout) {
        super();
      this.screen = screen;
      this.view = view;
      this.maxX = maxX;
      this.layout = layout;
      this.messageLayout = messageLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
            // Touches on any other view are ignored but still consumed, since the method returns
            // true either way.
            if (view.getId() == R.id.iv) {
                int x = 0;
                int event = motionEvent.getAction();
                switch (event) {
                    case MotionEvent.ACTION_DOWN:
                        screen.offsetX = (int) motionEvent.getRawX();
                        screen.offsetY = (int) motionEvent.getRawY();
                        screen.serverDown = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowX = (int) motionEvent.getRawX();
                        int nowY = (int) motionEvent.getRawY();
                        int movedX = nowX - screen.offsetX;
                        int movedY = nowY - screen.offsetY;
                        // A move of more than 30 px on either axis from the down point turns the
                        // gesture into a drag, and the flag stays true until the next DOWN.
                        // Example: down at (100,100), then move to (120,135), gives movedY 35, so
                        // dragging starts.
                        if (Math.abs(movedX) > 30 || Math.abs(movedY) > 30) {
                            screen.serverDown = true;
                        }
                        if (screen.serverDown) {
                            // The image's bottom-right corner follows the finger. With width 80
                            // and finger x 50, left is -30 and is clamped to 0; x is also capped
                            // at maxX.
                            int left = nowX - this.view.getWidth();
                            int top = nowY - this.view.getHeight();
                            if (left < 0) {
                                x = 0;
                            } else {
                                x = left;
                            }
                            int y = 0;
                            if (top < 0) {
                                y = 0;
                            } else {
                                y = top;
                            }
                            if (x > maxX) {
                                x = maxX;
                            }
                            this.view.setX(x);
                            this.view.setY(y);
                            // The layout gets the same coordinates so it stays aligned with the
                            // image.
                            layout.setX(x);
                            layout.setY(y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a tap reaches the toggle. If either tip layout is showing, all
                        // three panels are hidden; otherwise tipType picks which tip layout to
                        // show, and the message layout is shown.
                        if (!screen.serverDown) {
                            if (screen.layoutTop.getVisibility() == View.VISIBLE|| screen.layoutBottom.getVisibility() == View.VISIBLE) {
                                messageLayout.setVisibility(View.GONE);
                                screen.layoutBottom.setVisibility(View.GONE);
                                screen.layoutTop.setVisibility(View.GONE);
                            } else {
                                // For a tipType other than these two values, neither tip layout is
                                // shown, but the message layout still is.
                                if (screen.tipType.equals("yitiao")) {
                                    screen.layoutBottom.setVisibility(View.GONE);
                                    screen.layoutTop.setVisibility(View.VISIBLE);
                                } else if (screen.tipType.equals("duotiao")) {
                                    screen.layoutTop.setVisibility(View.GONE);
                                    screen.layoutBottom.setVisibility(View.VISIBLE);
                                }
                                messageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                }
            }
            return true;
        }
}
