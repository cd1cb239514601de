package com.tordedex.cloud.platform.floatingWindow;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * flipped is static, so building any controller resets it for all of them.
 */
public class FlipAnimationController {
    public static boolean flipped;
    View frontView;
    View backView;
    Animator frontAnimator;
    Animator backAnimator;
    private Context context;

    public FlipAnimationController(Context context, View front, View back) {
        this.context = context;
        flipped = false;
        this.setupViews(front, back);
    }

    @SuppressLint("ResourceType")
    private void setupViews(View front, View back) {
        frontAnimator = AnimatorInflater.loadAnimator(this.context, 2130772003);
        backAnimator = AnimatorInflater.loadAnimator(this.context, 2130772002);
        this.frontView = front;
        this.backView = back;
        // Scales with screen density: density 3 gives 48000.
        float cameraDistance = this.context.getResources().getDisplayMetrics().density * 16000;
        // context must be an Activity; otherwise the cast below throws ClassCastException.
        CameraDistanceRunnable cameraDistanceRunnable = new CameraDistanceRunnable(this, cameraDistance);
        ((Activity) this.context).runOnUiThread(cameraDistanceRunnable);
    }

    public void flip() {
        // Runs on the UI thread because animators are started there.
        FlipRunnable flipRunnable = new FlipRunnable(this);
        ((Activity) this.context).runOnUiThread(flipRunnable);
    }
}
