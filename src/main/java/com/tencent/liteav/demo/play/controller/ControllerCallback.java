package com.tencent.liteav.demo.play.controller;

import com.tencent.liteav.demo.play.model.VideoQuality;

/**
 * Player actions requested by controller views. The integer arguments are passed through as the
 * caller gives them.
 */
public interface ControllerCallback {

    void onBack();

    void onReplay();

    void onPlay();

    void onPause();

    void onVoiceOff();

    void onSeek(int position);

    void onProgressChanged(float percent);

    void onVolumeChanged(int position);

    void onBrightnessChanged(int position);

    void onTouchPosition(int seekTime, int duration);

    void onPlayToggle(boolean bShow);

    void onQualityChanged(VideoQuality videoQuality);

    void onFullScreenChanged(boolean isFullScreen);

    /** The user has done what the current key point asked (tapped its keys in order or swiped). */
    void onComplete();

}
