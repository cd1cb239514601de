/*
 * Applies one of two fixed system UI flag sets to the host activity's decor view, chosen by show;
 * setSystemUiVisibility replaces the whole set, so each call undoes the other.
 */
package com.tordedex.cloud.platform.LiveRoom;

/**
 * 切换系统 UI 的显示方式
 */
final class SystemUiRunnable implements Runnable {
    private final LiveRoomActivity activity;
    private final boolean show;
    SystemUiRunnable(LiveRoomActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }
    @Override
    public void run() {
        if (show) {
            // 全屏沉浸，隐藏状态栏和导航栏
            activity.hostActivity.getWindow().getDecorView().setSystemUiVisibility(5910);
        } else {
            // 全屏沉浸，隐藏状态栏
            activity.hostActivity.getWindow().getDecorView().setSystemUiVisibility(4372);
        }
    }
}
