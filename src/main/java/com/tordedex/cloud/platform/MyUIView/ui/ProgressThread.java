/*
 * Drives the loading bar and its three digit images from elapsed time. Every 50 ms, while
 * loadedCount is below 100 and a game is running with no restart requested, it sets the shared
 * loadedCount from fadeIndex over loadingTime, resizes the bar and loads one texture per digit.
 * After the loop it always shows 100, including when the loop ends because the game stopped.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;

class ProgressThread extends Thread {
    /** 外部类引用 */
    final GameLoadingLayer layer;

    /**
     * 构造函数
     * @param layer GameLoadingLayer实例
     */
    ProgressThread(GameLoadingLayer layer) {
        super();
        this.layer = layer;
    }

    @Override
    public void run() {
        try {
            while (GameLoadingLayer.loadedCount < 100 && GameConfig.inGame &&
                    !GameConfig.restartRequested) {
                Thread.sleep(50);
                // 计算当前加载进度百分比
                GameLoadingLayer.loadedCount = (int) ((float) layer.fadeIndex / layer.loadingTime * 100.0f);
                layer.fadeIndex += 50;
                // A value of 99 or more is set to 100 so truncation cannot hold the loop just short of
                // the end.
                if (GameLoadingLayer.loadedCount >= 99) {
                    GameLoadingLayer.loadedCount = 100;
                }
                // 更新进度条
                layer.loadingBar.setProgress((int) (layer.barWidth * (GameLoadingLayer.loadedCount / 100.0f)), layer.barHeight);

                // For 0 to 99, stepCount is 0 and pendingCount and percentValue hold the tens and
                // ones digits; at 100, stepCount is 1 and pendingCount is 10, which the branch
                // below shows as 0.
                layer.stepCount = GameLoadingLayer.loadedCount / 100;
                layer.pendingCount = GameLoadingLayer.loadedCount / 10;
                layer.percentValue = GameLoadingLayer.loadedCount % 10;

                //百位//百 显 1
                if (layer.stepCount != 0) {
                    layer.digitHundreds.loadClickTextureAsync("/hotUpdate/1.png");
                }
                //十位//
                if (layer.pendingCount != 10) {
                    layer.digitOnes.loadClickTextureAsync("/hotUpdate/" + layer.pendingCount + ".png");
                } else {
                    layer.digitOnes.loadClickTextureAsync("/hotUpdate/0.png");
                }

                //个位
                layer.digitTens.loadClickTextureAsync("/hotUpdate/" + layer.percentValue + ".png");
            }

            // 显示100%
            layer.digitHundreds.loadClickTextureAsync("/hotUpdate/1.png");
            layer.digitOnes.loadClickTextureAsync("/hotUpdate/0.png");
            layer.digitTens.loadClickTextureAsync("/hotUpdate/0.png");
            layer.loadingBar.setProgress((int) (layer.barWidth * 1.0f), layer.barHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
