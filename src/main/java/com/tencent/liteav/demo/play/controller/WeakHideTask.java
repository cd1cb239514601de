/*
 * Delayed hide action that holds its controller view only weakly, so a pending post does not keep
 * the view alive; once the view has been collected, running it does nothing.
 */
package com.tencent.liteav.demo.play.controller;

import java.lang.ref.WeakReference;

/**
 * 延时任务
 */
class WeakHideTask implements Runnable {
    /**
     * 控件
     */
    public WeakReference<ControllerView> viewRef;

    /**
     * 延时任务初始化
     */
    public WeakHideTask(ControllerView controller) {
        viewRef = new WeakReference<>(controller);
    }

    /**
     * 延时任务执行
     */
    @Override
    public void run() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().hide();
        }
    }
}
