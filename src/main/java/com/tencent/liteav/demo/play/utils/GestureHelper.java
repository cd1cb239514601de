package com.tencent.liteav.demo.play.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

/**
 * Turns a drag on the player into one of three adjustments, chosen by the drag's first clear
 * direction: horizontal seeks (a drag across the whole width moves through the whole video),
 * vertical on the left half sets the screen brightness and vertical on the right half sets the
 * music volume (a drag over the whole overlay height goes from none to full). Call reset() on
 * each touch down, then handleScroll() for each move.
 */
public class GestureHelper {

    public interface GestureListener {
        /** Brightness as a fraction from 0 to 1. */
        void onBrightnessGesture(float fraction);

        /** Volume as a percent from 0 to 100. */
        void onVolumeGesture(float percent);

        /** Seek position, on the seek bar's 0..100 scale, not yet clamped. */
        void onSeekGesture(int progress);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_SEEK = 1;
    private static final int MODE_BRIGHTNESS = 2;
    private static final int MODE_VOLUME = 3;
    /** The seek bar scale a full-width drag covers. */
    private static final int SEEK_RANGE = 100;

    private final Context context;
    private final AudioManager audioManager;
    private final int touchSlop;
    private GestureListener listener;

    private int mode = MODE_NONE;
    private int viewWidth;
    private int startProgress;
    private float startBrightness;
    private float startVolumePercent;

    public GestureHelper(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /** Starts a new gesture from the view's width and the current seek position. */
    public void reset(int viewWidth, int currentProgress) {
        this.mode = MODE_NONE;
        this.viewWidth = viewWidth;
        this.startProgress = currentProgress;
        this.startBrightness = currentBrightness();
        this.startVolumePercent = currentVolumePercent();
    }

    public void handleScroll(int overlayHeight, MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        float offsetX = move.getX() - down.getX();
        // Upward is positive: dragging up raises brightness or volume.
        float offsetY = down.getY() - move.getY();
        if (mode == MODE_NONE) {
            if (Math.abs(offsetX) > touchSlop && Math.abs(offsetX) >= Math.abs(offsetY)) {
                mode = MODE_SEEK;
            } else if (Math.abs(offsetY) > touchSlop) {
                mode = down.getX() < viewWidth / 2f ? MODE_BRIGHTNESS : MODE_VOLUME;
            } else {
                return;
            }
        }
        if (listener == null) {
            return;
        }
        switch (mode) {
            case MODE_SEEK:
                if (viewWidth > 0) {
                    listener.onSeekGesture(startProgress + (int) (offsetX / viewWidth * SEEK_RANGE));
                }
                break;
            case MODE_BRIGHTNESS:
                if (overlayHeight > 0) {
                    float brightness = clamp(startBrightness + offsetY / overlayHeight, 0.01f, 1f);
                    applyBrightness(brightness);
                    listener.onBrightnessGesture(brightness);
                }
                break;
            case MODE_VOLUME:
                if (overlayHeight > 0) {
                    float percent = clamp(startVolumePercent + offsetY / overlayHeight * 100f, 0f, 100f);
                    applyVolume(percent);
                    listener.onVolumeGesture(percent);
                }
                break;
            default:
                break;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private Window window() {
        return context instanceof Activity ? ((Activity) context).getWindow() : null;
    }

    // The window's own brightness, or the system setting while the window follows it.
    private float currentBrightness() {
        Window window = window();
        if (window != null) {
            float brightness = window.getAttributes().screenBrightness;
            if (brightness >= 0) {
                return brightness;
            }
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    private void applyBrightness(float brightness) {
        Window window = window();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = brightness;
            window.setAttributes(params);
        }
    }

    private float currentVolumePercent() {
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max : 0f;
    }

    private void applyVolume(float percent) {
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
        }
    }
}
