package com.example.xch.scanzxing.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Stand-in for the QR scanner's camera (a device, not present on a host JVM): it gives the
 * viewfinder the two rectangles it draws with. The scan box is a square centred on the screen;
 * the same box in the camera preview's coordinates follows from the preview size, which this
 * stand-in camera reports as the screen's own size turned to the sensor's landscape orientation,
 * as a back camera delivers its frames.
 */
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Context context;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** The screen size in pixels, in the current orientation. */
    private Point screenResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The preview frame size the camera delivers: landscape, covering the screen. */
    private Point cameraResolution() {
        Point screen = screenResolution();
        return new Point(Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
    }

    /**
     * The scan box on the screen: a square of 5/8 of the shorter screen side (kept between 240
     * and 1200 px, and never larger than the screen), centred.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = screenResolution();
            if (screen.x <= 0 || screen.y <= 0) {
                return null;
            }
            int shorter = Math.min(screen.x, screen.y);
            int size = shorter * 5 / 8;
            size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
            size = Math.min(size, shorter);
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The scan box in preview-frame coordinates, where the decoder reports its result points.
     * In portrait the preview frame is turned a quarter, so its width runs along the screen's
     * height.
     */
    public synchronized Rect getPreviewFramingRect() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null) {
                return null;
            }
            Point screen = screenResolution();
            Point camera = cameraResolution();
            boolean portrait = screen.x < screen.y;
            int previewWidthOnScreen = portrait ? camera.y : camera.x;
            int previewHeightOnScreen = portrait ? camera.x : camera.y;
            Rect rect = new Rect(frame);
            rect.left = rect.left * previewWidthOnScreen / screen.x;
            rect.right = rect.right * previewWidthOnScreen / screen.x;
            rect.top = rect.top * previewHeightOnScreen / screen.y;
            rect.bottom = rect.bottom * previewHeightOnScreen / screen.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
