package com.tordedex.cloud.platform.MyUIView;

/**
 * Base of the elements drawn straight onto a canvas (UIImage): what kind of element it is, which
 * the subclass sets once its content is loaded.
 */
public class UIElement {
	public ImageUtil.ElementType type;

	public ImageUtil.ElementType getType(){
		return type;
	}
}
