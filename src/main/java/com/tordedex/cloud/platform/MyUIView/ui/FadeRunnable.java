/*
 * Runs on the UI thread for each fade tick: image fadeCount - 1 gets alpha 255 times scale and the
 * image before it gets 255 minus that, so the two crossfade.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

class FadeRunnable implements Runnable {
    /** 外部类引用 */
    final FadeThread thread;

    /**
     * 构造函数
     * @param thread LoadingFadeThread实例
     */
    FadeRunnable(FadeThread thread) {
        this.thread = thread;
    }
    @Override
    public void run() {
        //自动过度
        thread.layer.imageButtons.get(GameLoadingLayer.fadeCount - 1).getBackground().setAlpha((int) (255 * GameLoadingLayer.scale));
        int num = GameLoadingLayer.fadeCount;
        int lastNum = num - 2;

        // Wraps the index when fadeCount is 1: -1 becomes imageCount - 1.
        if (lastNum < 0) {
            lastNum = thread.layer.imageCount - 1;
        } else {
            lastNum = num - 2;
        }
        thread.layer.imageButtons.get(lastNum).getBackground().setAlpha((int) (255 - 255 * GameLoadingLayer.scale));
        //切换到下一页
        if (thread.layer.fadeStep == 7000) {
            // At fadeStep 7000 the count steps down, wrapping from 0 to imageCount so it stays
            // within 1 to imageCount, and the step timer restarts.
            GameLoadingLayer.fadeCount--;
            thread.layer.fadeStep = 0;
            if (GameLoadingLayer.fadeCount == 0) {
                GameLoadingLayer.fadeCount = thread.layer.imageCount;
            }
            System.out.println("sizeeeee2222222 = " + thread.layer.imageButtons.size());
        }
    }
}
