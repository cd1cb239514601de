/*
 * Wraps a bitmap with a draw offset and an opaque flag, and loads such bitmaps from the app's
 * assets. configure must run before loadAsset, because loading reads the static context and scale
 * settings. loadAsset decodes a file, copies it into a new bitmap sized by scaleX and scaleY, and
 * picks the bitmap format from the extension. resize makes a separate asset rather than changing
 * this one.
 */
package com.tordedex.tv.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;

import java.io.IOException;
import java.io.InputStream;

public class ImageAsset {
	public static Context context;
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static boolean scaling = false;
	Bitmap bitmap = null;
	CanvasDrawer renderer = null;
	public Point offset = new Point(0, 0);
	public boolean opaque = false;

	public static void configure(boolean scaling_Asset, float scaleX_Asset, float scaleY_Asset, Context ctx) {
		scaling = scaling_Asset;
		scaleX = scaleX_Asset;
		scaleY = scaleY_Asset;
		context = ctx;
	}

	/** Constructor */
	public ImageAsset(Bitmap bmp, boolean isOpaque) {
		bitmap = bmp;
		opaque = isOpaque;
	}

	/**
	 * Get the width of the bitmap.
	 */
	public int getWidth() {
		return bitmap.getWidth();
	}

	/**
	 * Get the height of the bitmap.
	 */
	public int getHeight() {
		return bitmap.getHeight();
	}

	public Point getOffset() {
		return offset;
	}

	public void setOffset(Point p) {
		offset = p;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Load asset from file image. */
	public static ImageAsset loadAsset(String filename) {
		Bitmap bmp = null;
		// A leading slash is dropped because asset paths are relative; an empty filename makes
		// substring throw here.
		if (filename.substring(0, 1).equals("/")) {
			filename = filename.substring(1);
		}
		AssetManager assets = context.getResources().getAssets();
		try {
			InputStream is = assets.open(filename);
			bmp = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// The check is case-sensitive, so ".JPG" takes the ARGB_8888 branch; names under four
		// characters throw here.
		String extension = filename.substring(filename.length() - 4, filename.length());

		// scale the sources
		boolean isOpaque = true;
		Matrix matrix = new Matrix();
		if (scaling) {
			matrix.postScale(scaleX, scaleY);
		}
		Bitmap scaledBitmap = null;
		if (extension.equals(".jpg")) {
			// The target size always uses scaleX and scaleY: with scaleX 0.5, a 200-pixel-wide
			// image yields a 100-pixel-wide bitmap. The matrix applies the same factors only when
			// scaling is on.
			scaledBitmap = Bitmap.createBitmap((int) (bmp.getWidth() * scaleX), (int) (bmp.getHeight() * scaleY), Bitmap.Config.RGB_565);
		} else {
			scaledBitmap = Bitmap.createBitmap((int) (bmp.getWidth() * scaleX), (int) (bmp.getHeight() * scaleY), Bitmap.Config.ARGB_8888);
			isOpaque = false;
		}
		Canvas canvas = new Canvas(scaledBitmap);
		if (scaling) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}
		canvas.drawBitmap(bmp, matrix, new Paint());

		return new ImageAsset(scaledBitmap, isOpaque);
	}

	/** Constructor */
	public ImageAsset(int width, int height) {
		// Builds a blank ARGB_8888 bitmap; opaque stays false.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public ImageAsset resize(int newWidth, int newHeight) {
		if (newWidth <= 0 || newHeight <= 0) {
			throw new IllegalArgumentException();
		}
		int oldWidth = bitmap.getWidth();
		int oldHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// Scaling 1920x1080 to 960x540 gives factors 0.5 and 0.5.
		matrix.postScale((float) newWidth / oldWidth, (float) newHeight / oldHeight);

		// The returned asset keeps the default offset and opaque false, not this asset's values,
		// and its first bitmap is replaced at once.
		ImageAsset holder = new ImageAsset(newWidth, newHeight);
		holder.bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
		return holder;
	}

}
