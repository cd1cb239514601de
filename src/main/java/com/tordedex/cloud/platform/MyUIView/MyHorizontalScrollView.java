package com.tordedex.cloud.platform.MyUIView;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView sized and placed in design units: create scales the size by scaleType (as
 * MyButton's), and positions relative to a MyButton are scaled by posScaleType, which starts equal
 * to scaleType.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private int posScaleType;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public static MyHorizontalScrollView create(Context context, int w, int h, int scaleType) {
		MyHorizontalScrollView view = new MyHorizontalScrollView(context);
		float[] size = ScreenMetrics.scalePair(w, h, scaleType);
		view.setLayoutParams(new FrameLayout.LayoutParams((int) size[0], (int) size[1]));
		view.posScaleType = scaleType;
		return view;
	}

	public void setPosScaleType(int posScaleType) {
		this.posScaleType = posScaleType;
	}

	/** Puts this view at the anchor's position plus the design-unit offset. */
	public void placeRelativeTo(MyButton anchor, float offsetX, float offsetY) {
		float[] offsets = ScreenMetrics.scalePair(offsetX, offsetY, posScaleType);
		setX(anchor.getPositionX() + offsets[0]);
		setY(anchor.getPositionY() + offsets[1]);
	}

	public void setRelativePosition(MyButton anchor, float offsetX, float offsetY) {
		placeRelativeTo(anchor, offsetX, offsetY);
	}
}
