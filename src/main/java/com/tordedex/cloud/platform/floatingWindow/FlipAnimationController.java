/*
 * Flips a pair of front and back views using two inflated animators, one turning a face out and
 * one turning a face in. The context must be an Activity, because view work is posted through
 * runOnUiThread to CameraDistanceRunnable and FlipRunnable, which read this controller's
 * package-private fields. The face on show is kept in the static flipped flag, which all instances
 * share and each new controller resets to false.
 */
package com.tordedex.cloud.platform.floatingWindow;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordedex.cloud.platform.R;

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

    private void setupViews(View front, View back) {
        // Ids R.attr.checkedIcon/R.attr.bottomSheetStyle of the first build; aapt keeps type 0x01 for attrs, so they go by name.
        frontAnimator = AnimatorInflater.loadAnimator(this.context, R.animator.flip_card_out);
        backAnimator = AnimatorInflater.loadAnimator(this.context, R.animator.flip_card_in);
        this.frontView = front;
        this.backView = back;
        // Camera distance scales with screen density; a density of 2.0 gives 32000.
        float cameraDistance = this.context.getResources().getDisplayMetrics().density * 16000;
        CameraDistanceRunnable cameraDistanceRunnable = new CameraDistanceRunnable(this, cameraDistance);
        ((Activity) this.context).runOnUiThread(cameraDistanceRunnable);
    }

    public void flip() {
        // Each call toggles the face on show, and the work runs on the UI thread.
        FlipRunnable flipRunnable = new FlipRunnable(this);
        ((Activity) this.context).runOnUiThread(flipRunnable);
    }
}
