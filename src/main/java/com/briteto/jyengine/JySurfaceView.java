/*
 * Extends the WebRTC SurfaceViewRenderer with a ScaleMode setting that maps onto the renderer's
 * scaling types. Layout and measure calls pass straight to the superclass.
 */
package com.briteto.jyengine;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

public class JySurfaceView extends SurfaceViewRenderer {
    public JySurfaceView(Context context) {
        super(context);
    }

    public JySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ASPECT_FIT uses setScalingType alone. The other modes set the chosen type plus
     * SCALE_ASPECT_FIT.
     */
    public void setScaleMode(ScaleMode mode) {
        // In WebRTC's two-argument setScalingType, the first type applies when the video and view
        // orientations match and the second applies when they differ. Those modes therefore fall
        // back to SCALE_ASPECT_FIT on a mismatch. A null mode throws NullPointerException at the
        // switch.
        switch (mode){

            case ASPECT_FIT:
                this.setScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case ASPECT_FILL:
                this.setScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FILL,org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case ASPECT_BALANCED:
                this.setScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case ASPECT_FULL_SCREEN:
                this.setScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FULL_SCREEN,org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
        }
    }

    /**
     * This override adds nothing, so the renderer's own sizing logic is unchanged.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Each constant selects one branch of setScaleMode.
     */
    public enum ScaleMode {
        ASPECT_FIT,
        ASPECT_FILL,//等比缩放铺满View
        ASPECT_BALANCED,
        ASPECT_FULL_SCREEN
    }
}
