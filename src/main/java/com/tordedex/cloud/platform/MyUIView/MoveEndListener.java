/*
 * When a bullet's scroll animation finishes, the bullet is removed from whichever ViewGroup holds
 * it at that time.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Takes a bullet off its layer once it has scrolled across.
 */
class MoveEndListener implements Animator.AnimatorListener {
	private final BulletTextView bullet;

	MoveEndListener(BulletTextView bullet) {
		this.bullet = bullet;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The parent is read at the end rather than kept, so a bullet that is already off its
		// layer is skipped.
		ViewGroup parent = (ViewGroup) bullet.getParent();
		if (parent != null) {
			parent.removeView(bullet);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
