package com.tordedex.cloud.platform.MyUIView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and the factors that turn design units into pixels. Layouts are drawn on a design
 * canvas of 1920x1080 (landscape) or 1080x1920 (portrait); a scale is screen pixels divided by
 * design units. The in-game layers are landscape, so the unprefixed sizes are the landscape ones:
 * the long side is the width.
 * The values are taken from the system display when the class loads; init(Context) takes them
 * again from an activity's display (its real size, bars included).
 */
public class ScreenMetrics {
    public static int landscapeDesignWidth = 1920;
    public static int portraitDesignWidth = 1080;
    public static int designWidth = 1920;
    public static int designHeight = 1080;

    // screen pixels, landscape: width is the long side
    public static int screenWidth, screenHeight;
    public static int width, height;
    public static int layoutWidth, layoutHeight;
    public static int contentWidth;
    public static int landscapeScreenWidth, portraitScreenWidth;
    // usableWidth is pixels (right-aligned positions are measured from it); usableHeight is the
    // screen height in design units (positions from the bottom are measured from it)
    public static int usableWidth, usableHeight;
    // the screen's short side; a width below it means portrait
    public static int shortSide;
    // x at which danmu bullets start (the right edge)
    public static int danmuStartX;
    // design-unit synonyms: the canvas width, its height and its bottom
    public static int viewWidth = 1920;
    public static int pageHeight = 1080;
    public static int bottomY = 1080;

    // per-axis factors, landscape and portrait
    public static float landscapeScaleX = 1f, landscapeScaleY = 1f;
    public static float portraitScaleX = 1f, portraitScaleY = 1f;
    // the same factors under the names MyKeyboard uses: width scale and height scale
    public static float landscapeScale = 1f, landscapeHeightScale = 1f;
    public static float portraitScale = 1f, portraitHeightScale = 1f;
    // factors of the current (landscape) canvas, and the one factor that keeps the aspect
    public static float scaleX = 1f, scaleY = 1f, scale = 1f;
    // fit-screen factors: the canvas fitted whole into the screen, aspect kept
    public static float fitScaleX = 1f, fitScaleY = 1f;

    // set once the hot-updated native library is loaded
    public static boolean soLoaded = false;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        set(dm.widthPixels, dm.heightPixels);
    }

    /** Takes the sizes from the activity's display (its real size), or from the context's resources. */
    public static void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        set(dm.widthPixels, dm.heightPixels);
    }

    public static void set(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int longSide = Math.max(w, h);
        int shortS = Math.min(w, h);

        landscapeScreenWidth = longSide;
        portraitScreenWidth = shortS;
        landscapeScaleX = (float) longSide / landscapeDesignWidth;
        landscapeScaleY = (float) shortS / designHeight;
        portraitScaleX = (float) shortS / portraitDesignWidth;
        portraitScaleY = (float) longSide / designWidth;
        landscapeScale = landscapeScaleX;
        landscapeHeightScale = landscapeScaleY;
        portraitScale = portraitScaleX;
        portraitHeightScale = portraitScaleY;

        screenWidth = width = layoutWidth = contentWidth = usableWidth = danmuStartX = longSide;
        screenHeight = height = layoutHeight = shortSide = shortS;
        usableHeight = (int) (shortS / landscapeScaleY);

        scaleX = landscapeScaleX;
        scaleY = landscapeScaleY;
        scale = Math.min(scaleX, scaleY);
        fitScaleX = fitScaleY = scale;
    }

    /**
     * Scales a design-unit pair to landscape pixels by scale type, as MyButton does: 0 keeps it,
     * 1 scales both by X, 2 both by Y, any other type X by X and Y by Y.
     */
    public static float[] scalePair(float x, float y, int scaleType) {
        switch (scaleType) {
            case 0:
                return new float[]{x, y};
            case 1:
                return new float[]{x * landscapeScaleX, y * landscapeScaleX};
            case 2:
                return new float[]{x * landscapeScaleY, y * landscapeScaleY};
            default:
                return new float[]{x * landscapeScaleX, y * landscapeScaleY};
        }
    }
}
