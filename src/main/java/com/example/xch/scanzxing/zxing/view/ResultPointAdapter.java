/*
 * Passes each candidate point that the ZXing decoder reports through ResultPointCallback to the
 * viewfinder view, which buffers it until the next draw.
 */
package com.example.xch.scanzxing.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointAdapter implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	public ResultPointAdapter(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint dot) {
		viewfinderView.addPossibleResultPoint(dot);
	}
}
