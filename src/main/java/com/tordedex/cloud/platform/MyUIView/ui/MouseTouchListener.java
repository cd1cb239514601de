/*
 * Turns touches on the mouse view into game mouse input in one of two modes chosen by
 * GameSetPopLayer.customClickMode. Mode 1 maps the touch point straight into the viewport. Mode 2
 * moves the cursor by the finger's drag distance, as on a touchpad. Both modes clamp the point to
 * the viewport, write it into the shared MouseView.mouseEvent before dispatching to
 * GameController, move the on-screen cursor and record MouseView.mouseX and mouseY. Any other mode
 * value ignores the event.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.MotionEvent;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.briteto.jyengine.GameController;

class MouseTouchListener implements MouseView.OnMouseEventListener {
    /** 外部类引用 */
    final VirtualKeyboardLayer layer;

    /**
     * 构造函数
     * @param layer VirtualKeyboardLayer实例
     */
    MouseTouchListener(VirtualKeyboardLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMouseEvent(MotionEvent event) {
        // viewportRect is read as x, y, width, height: the touch is offset by the origin and then
        // clamped to the last pixel; for example, x 0 and width 1280 keep X within 0 to 1279.
        if (GameSetPopLayer.customClickMode == 1) { // 绝对坐标
            float eventX = event.getX(0) + GameConfig.viewportRect[0];
            float eventY = event.getY(0) + GameConfig.viewportRect[1];
            if (eventX < GameConfig.viewportRect[0]) {
                eventX = GameConfig.viewportRect[0];
            } else if (eventX > GameConfig.viewportRect[0] + GameConfig.viewportRect[2] - 1) {
                eventX = GameConfig.viewportRect[0] + GameConfig.viewportRect[2] - 1;
            }
            if (eventY < GameConfig.viewportRect[1]) {
                eventY = GameConfig.viewportRect[1];
            } else if (eventY > GameConfig.viewportRect[1] + GameConfig.viewportRect[3] - 1) {
                eventY = GameConfig.viewportRect[1] + GameConfig.viewportRect[3] - 1;
            }

            MouseView.mouseEvent.x = eventX;
            MouseView.mouseEvent.y = eventY;
            // A locked view drops moves entirely, so neither the cursor nor the recorded position
            // changes. Down dispatches even when locked. Up and other actions skip the dispatch
            // but still move the cursor.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (layer.mouseView.locked) {
                    return;
                }
                GameController.getInstance().dispatchInput(MouseView.mouseEvent);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                GameController.getInstance().dispatchInput(MouseView.mouseEvent);
            }
            layer.moveCursor(eventX, eventY);
            // 记录鼠标按钮位置
            MouseView.mouseX = eventX;
            MouseView.mouseY = eventY;
        } else if (GameSetPopLayer.customClickMode == 2) {
            // On down, the starting positions of cursor and finger are saved, and the shared
            // event, still holding the last position, is dispatched unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 记录当前按钮坐标
                layer.dragStartX = layer.cursorButton.getX();
                layer.dragStartY = layer.cursorButton.getY();
                // 记录当前触摸坐标
                layer.dragX = event.getX();
                layer.dragY = event.getY();

                // 发送当前鼠标状态
                GameController.getInstance().dispatchInput(MouseView.mouseEvent);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Up clears both drag origins and releases any lock, so the next drag is measured
                // from a fresh down.
                layer.dragX = 0;
                layer.dragY = 0;
                layer.dragStartX = 0;
                layer.dragStartY = 0;

                if (layer.mouseView.locked) {
                    layer.mouseView.locked = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (layer.mouseView.locked) {
                    return;
                }
                // Each move adds the finger's change since the last event to the cursor start; for
                // example, start 100 and a finger move from 50 to 70 give 120. Both origins then
                // advance so the next delta is incremental.
                float deltaX = event.getX() - layer.dragX;
                float deltaY = event.getY() - layer.dragY;
                float newX = layer.dragStartX + deltaX;
                float newY = layer.dragStartY + deltaY;

                if (newX < GameConfig.viewportRect[0]) {
                    newX = GameConfig.viewportRect[0];
                } else if (newX > GameConfig.viewportRect[0] + GameConfig.viewportRect[2] - 1) {
                    newX = GameConfig.viewportRect[0] + GameConfig.viewportRect[2] - 1;
                }
                if (newY < GameConfig.viewportRect[1]) {
                    newY = GameConfig.viewportRect[1];
                } else if (newY > GameConfig.viewportRect[1] + GameConfig.viewportRect[3] - 1) {
                    newY = GameConfig.viewportRect[1] + GameConfig.viewportRect[3] - 1;
                }

                MouseView.mouseEvent.x = newX;
                MouseView.mouseEvent.y = newY;
                GameController.getInstance().dispatchInput(MouseView.mouseEvent);

                // 移动鼠标按钮
                layer.moveCursor(newX, newY);
                MouseView.mouseX = newX;
                MouseView.mouseY = newY;
                layer.dragStartX += deltaX;
                layer.dragStartY += deltaY;
                layer.dragX = event.getX();
                layer.dragY = event.getY();
            }
        }
    }
}
