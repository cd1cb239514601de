/*
 * Timer thread for the loading crossfade: every 100 ms, while a game is running and no restart is
 * requested, it adds 100 to fadeStep. From 5000 on it also sets the shared scale and posts a
 * FadeRunnable to the UI thread.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.PlatformHelper;

class FadeThread extends Thread {
    /** 外部类引用 */
    final GameLoadingLayer layer;

    /**
     * 构造函数
     * @param layer GameLoadingLayer实例
     */
    FadeThread(GameLoadingLayer layer) {
        super();
        this.layer = layer;
    }

    @Override
    public void run() {
        try {
            while (GameConfig.inGame && !GameConfig.restartRequested) {
                Thread.sleep(100);
                layer.fadeStep += 100;
                System.out.println("fadecount = " + layer.fadeStep);
                System.out.println("fadecount fadenum = " + GameLoadingLayer.fadeCount);
                if (layer.fadeStep >= 5000) {//进度变化//按时间划分
                    // scale falls from 1 at 5000 to 0 at 7000; for example, fadeStep 6000 gives
                    // (7000 - 6000) / 2000 = 0.5, which is alpha 127.
                    GameLoadingLayer.scale = (float) (7000 - layer.fadeStep) / 2000;
                    System.out.println("process = " + GameLoadingLayer.scale);
                    System.out.println("process count = " + layer.fadeStep);
                    System.out.println("process 255 = " + (int) (255 * GameLoadingLayer.scale));
                    PlatformHelper.llActivity.runOnUiThread(new FadeRunnable(this));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
