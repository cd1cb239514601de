/*
 * Holds mutable static screen offsets and a default 1280x720 size.
 */
package com.briteto.jyengine.input;

public class ScreenConfig {
    public static float offsetX = 0f;
    public static float offsetY = 0f;

    public static float screenWidth = 1280;
    public static float screenHeight = 720;
}
