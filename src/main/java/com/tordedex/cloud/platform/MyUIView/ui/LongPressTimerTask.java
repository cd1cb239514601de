package com.tordedex.cloud.platform.MyUIView.ui;

import java.util.TimerTask;

class LongPressTimerTask extends TimerTask {
    /** 外部类引用 */
    final VirtualHandleLayer.ButtonTouchListener touchThread;

    /**
     * 构造函数
     * @param thread ButtonTouchListener实例
     */
    LongPressTimerTask(VirtualHandleLayer.ButtonTouchListener thread) {
        super();
        this.touchThread = thread;
    }
    @Override
    public void run() {
        // Both timer and task are cancelled and cleared first, so each scheduling fires this body
        // once.
        if (touchThread.timer != null) {
            touchThread.timer.cancel();
            touchThread.timer = null;
        }
        if (touchThread.timerTask != null) {
            touchThread.timerTask.cancel();
            touchThread.timerTask = null;
        }

        // The popup is opened on the UI thread; this runs on the Timer's thread.
        touchThread.mainInstance.post(new Runnable() {
            @Override
            public void run() {
                // 根据键值码确定需要操作的按钮
                if (touchThread.keyCode == 1
                        || touchThread.keyCode == 2
                        || touchThread.keyCode == 4
                        || touchThread.keyCode == 8) {
                    // For key codes 1, 2, 4 and 8 the d-pad base is reported, not the pressed
                    // arrow, so the whole d-pad is offered for removal.
                    if (touchThread.mainInstance.viewChangeListener != null) {
                        touchThread.mainInstance.viewChangeListener.onKeyboardButton(touchThread.mainInstance.bgButton);
                    }
                } else {
                    if (touchThread.mainInstance.viewChangeListener != null) {
                        touchThread.mainInstance.viewChangeListener.onKeyboardButton(touchThread.button);
                    }
                }
            }
        });

        // 标记按钮已被拖动过
        TheVirtualHandleLayer.dragged = true;
    }
}
