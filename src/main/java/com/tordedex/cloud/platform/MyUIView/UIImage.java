/*
 * Holds one bitmap together with its size, anchor and scale code. The image is either loaded from
 * assets on the calling thread or handed to a loader thread. The factory methods create an
 * instance and call loadImage or loadImageSized, which clear the bitmap, load it or start a
 * loader, then refresh the cached size and tag the element as IMAGE.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.graphics.Bitmap;

public class UIImage extends UIElement {
	
	public Bitmap bitmap;
	public boolean hidden = false;
	
	private boolean filtered = true;
	// drawn centred on the point given (1 horizontal centre | 2 vertical centre): every caller
	// of getAnchor/getDrawMode passes a centre point
	private int anchor = 3;
	private int width = 0;
	private int height = 0;
	private int scaleType = -1;  //-1 is no scale
	
	public static UIImage createFromPath(String url,boolean background,boolean filtered,int scaleType){
		UIImage img = new UIImage();
		img.loadImage(url,background,filtered,scaleType);
		return img;
	}
	/**
	 * Leaves width and height at their old values when no bitmap is loaded yet, as right after a
	 * background load is started.
	 */
	private void updateSize(){
		if(bitmap!=null){
			width  = getBitmapWidth();
			height = getBitmapHeight();
		}
	}
	public Bitmap getBitmap(){
		return bitmap;
	}
	/**
	 * Needs a loaded bitmap; with a null bitmap this and getBitmapWidth throw
	 * NullPointerException.
	 */
	public int getBitmapHeight(){
		return bitmap.getHeight();
	}
	public int getAnchor(){
		return anchor;
	}
	public int getDrawMode(){
		return anchor;
	}
	public int getScaleType(){
		return scaleType;
	}
	public int getBitmapWidth(){
		return bitmap.getWidth();
	}
	public void setImageType(){
		type = ImageUtil.ElementType.IMAGE;
	}
	/**
	 * filtered is passed to ImageUtil as isFitScreen, so it chooses the fit factors. With
	 * scaleType -1 the field keeps its previous value and the asset is scaled with code 3.
	 */
	public void loadImage(String url,boolean background,final boolean filtered,int scaleType){
		bitmap = null;
		this.filtered = filtered;
		
		if(background==false){
			if(scaleType!=-1){
				this.scaleType = scaleType;
				bitmap = ImageUtil.loadAssetBitmapScaled(url,filtered,scaleType);
			}else
				bitmap = ImageUtil.loadAssetBitmap(url,filtered);
		}else{
			new UrlLoaderThread(this,url,filtered,scaleType).start();
		}
		updateSize();
		setImageType();
	}
	public static UIImage createWithSize(String url,int w,int h,boolean background,boolean filtered,int scaleType){
		UIImage img = new UIImage();
		img.loadImageSized(url, w, h, background, filtered, scaleType);
		return img;
	}
	
	public void loadImageSized(String url,int w,int h,boolean background,final boolean filtered,int scaleType){
		bitmap = null;
		this.filtered = filtered;
		this.scaleType = scaleType;
		
		if(background==false){
			bitmap = ImageUtil.loadAssetBitmapSized(url, w, h, filtered, scaleType);
		}else{
			new AsyncScaledImageLoader(this, url, w, h, filtered, scaleType).start();
		}
		updateSize();
		setImageType();
	}

}
