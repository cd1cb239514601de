package com.tordedex.cloud.platform.MyUIView.ui;

import java.util.TimerTask;

class ButtonTimerTask extends TimerTask {
    /** 外部类引用 */
    final VirtualHandleLayer.TouchThread touchThread;

    /**
     * 构造函数
     * @param thread TouchThread实例
     */
    ButtonTimerTask(VirtualHandleLayer.TouchThread thread) {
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

        // 根据键值码确定需要操作的按钮
        if (touchThread.keyCode == 1
                || touchThread.keyCode == 2
                || touchThread.keyCode == 4
                || touchThread.keyCode == 8) {
            // For key codes 1, 2, 4 and 8 the right toggle button is reported, not the pressed
            // button.
            if (touchThread.mainInstance.viewChangeListener != null) {
                touchThread.mainInstance.viewChangeListener.onViewChanged(touchThread.mainInstance.rightToggleButton);
            }
        } else {
            if (touchThread.mainInstance.viewChangeListener != null) {
                touchThread.mainInstance.viewChangeListener.onViewChanged(touchThread.button);
            }
        }

        // 标记按钮已被拖动过
        TheVirtualHandleLayer.dragged = true;
    }
}
