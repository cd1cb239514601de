package com.example.xch.scanzxing.zxing.view;

import c.b.c.o;
import c.b.c.p;

/**
 * Forwards each reported point to the viewfinder, which draws it as a candidate.
 */
public final class ResultPointAdapter implements p {

	private final ViewfinderView viewfinderView;

	public ResultPointAdapter(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void a(o dot) {
		viewfinderView.addPossibleResultPoint(dot);
	}
}
