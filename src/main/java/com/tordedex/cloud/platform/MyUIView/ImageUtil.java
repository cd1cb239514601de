/*
 * Static helpers that fetch images over HTTP or from the app's assets, decode them and resize them
 * with the screen factors in ScreenMetrics, then draw images and text on a Canvas relative to an
 * anchor point. Loading methods end in scaleBitmap, which applies proportional factors picked by a
 * scale code, or in scaleBitmapTo, which stretches to an exact size. Downloads go through
 * downloadBytes, which retries by recursion and counts attempts in the shared static retryCount,
 * so each download entry point resets it to zero first. The static paint is shared by
 * setTextStyle, drawImage and drawBoldText, so style set by one call carries into later draws.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.PlatformHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
	// 枚举类型 - 当前元素的类型
	public enum ElementType{
		/**
		 * Element kinds; UIImage.setImageType tags each image with IMAGE.
		 */
		IMAGE,BUTTON,FONT,LINE,RECT,ARC,TEXT 
	};
    /**
     * Attempt counter for downloadBytes, shared by all callers and threads; the download entry
     * points set it to 0 before each download, and downloadBytes stops retrying once it reaches 5.
     */
    public static int retryCount = 0;  //重试次数
    /**
     * Shared anti-aliased paint: setTextStyle sets its size, colour and typeface, drawBoldText
     * leaves it in fake-bold mode with stroke width 2, and drawImage turns dithering on.
     */
    public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static void setTextStyle(float size,int color){
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTypeface(Typeface.DEFAULT);
	}
	/**
	 * Makes one GET with a 5-second connect timeout and reads the body only on a 200 response. Any
	 * other status retries by calling itself until retryCount reaches 5, so starting from 0 there
	 * are at most five attempts (counts 1 to 5) before null is returned. An IOException from
	 * connecting or reading is not retried and reaches the caller.
	 */
	public static byte[] downloadBytes(String imagePath) throws IOException{
		retryCount++;
		URL url = new URL(imagePath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		InputStream inputStream = null;
		byte[] data = null;
		if(conn.getResponseCode()==200){
			inputStream = conn.getInputStream();
			data = readStream(inputStream);
		}
		conn.disconnect();
		//再次重试下载
		if(data == null && retryCount < 5){
			return downloadBytes(imagePath);
		}
		return data;
	}
	
	/**
	 * Reads through the activity class's resource lookup rather than AssetManager, so path is
	 * appended to "/assets" and needs its own leading slash, e.g. "/img/a.png" becomes
	 * "/assets/img/a.png". The stream is closed in finally even if decoding throws.
	 */
	public static Bitmap loadResourceBitmap(String path){
		InputStream is = PlatformHelper.activity.getClass().getResourceAsStream("/assets" + path);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Copies the whole stream into memory in 1024-byte chunks and closes the stream itself, so
	 * callers must not reuse it afterwards.
	 */
	public static byte[] readStream(InputStream is) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024]; 
		int len = 0; 
		while ((len = is.read(buf)) != -1) { 
			baos.write(buf, 0, len); 
		} 
		baos.close(); 
		is.close(); 
		return baos.toByteArray(); 
	}
	/**
	 * Downloads, decodes and scales with code 3 (separate X and Y factors) into ARGB_8888; any
	 * failure, including a body that does not decode as an image, gives null rather than an
	 * exception.
	 */
	public static Bitmap downloadBitmap(String imagePath,boolean isFitScreen) {		
		byte[] data = null;
		try {
			retryCount = 0;
			data = downloadBytes(imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bmp = null;
		if (data != null) {
			 bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return (bmp != null) ? scaleBitmap(bmp, false, isFitScreen,3) : null;
	}
	/**
	 * Draws bmp through a scale matrix into a new bitmap. isFitScreen picks the fit factors over
	 * the plain ones; scale 0 keeps the size, 1 applies the X factor to both axes, 2 the Y factor
	 * to both, and 3 X and Y separately. Any other code scales the content but keeps the original
	 * canvas size, so it may crop or leave blank space. is565 picks RGB_565, which has no alpha.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp,boolean is565,boolean isFitScreen,int scale){
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float sx = 1.0f;
		float sy = 1.0f;
		if(isFitScreen){
			switch(scale){
			case 0:
				sx = sy = 1f;
				break;		
			case 1:
				sx = sy = ScreenMetrics.fitScaleX;
				w=(int) (w*ScreenMetrics.fitScaleX);
				h=(int) (h*ScreenMetrics.fitScaleX);
				break;
			case 2:
				sx = sy = ScreenMetrics.fitScaleY;
				w=(int) (w*ScreenMetrics.fitScaleY);
				h=(int) (h*ScreenMetrics.fitScaleY);
				break;
			// With a 200x100 bitmap, fitScaleX 1.5 and fitScaleY 0.5, this case yields a 300x50
			// result.
			case 3:
				sx = ScreenMetrics.fitScaleX;
				sy = ScreenMetrics.fitScaleY;
				w=(int) (w*ScreenMetrics.fitScaleX);
				h=(int) (h*ScreenMetrics.fitScaleY);
				break;
			default:
				sx = ScreenMetrics.fitScaleX;
				sy = ScreenMetrics.fitScaleY;
				break;
			}
		}else{
			switch(scale){
			case 0:
				sx = sy = 1f;
				break;		
			case 1:
				sx = sy = ScreenMetrics.scaleX;
				w=(int) (w*ScreenMetrics.scaleX);
				h=(int) (h*ScreenMetrics.scaleX);
				break;
			case 2:
				sx = sy = ScreenMetrics.scaleY;
				w=(int) (w*ScreenMetrics.scaleY);
				h=(int) (h*ScreenMetrics.scaleY);
				break;
			case 3:
				sx = ScreenMetrics.scaleX;
				sy = ScreenMetrics.scaleY;
				w=(int) (w*ScreenMetrics.scaleX);
				h=(int) (h*ScreenMetrics.scaleY);
				break;
			default:
				sx = ScreenMetrics.scaleX;
				sy = ScreenMetrics.scaleY;
				break;
			}
		}

		// Truncation can reach 0 for small images or factors (a 1-pixel height times 0.5 gives 0),
		// and createBitmap needs positive sizes, so each side is kept at least 1.
		w = Math.max(w, 1);
		h = Math.max(h, 1);
		Bitmap newBmp = null;
		try{
			if(is565){
				newBmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			}else{
				newBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		Canvas cas = new Canvas(newBmp);
		Paint pnt = new Paint();
		Matrix mtx = new Matrix();
		mtx.postScale(sx,sy);
		cas.drawBitmap(bmp, mtx, pnt);
		return newBmp;
	}	
	/**
	 * Same as downloadBitmap, but the caller chooses the scale code passed to scaleBitmap.
	 */
	public static Bitmap downloadBitmapScaled(String imagePath,boolean isFitScreen,int scale) {
		byte[] data = null;
		try {
			retryCount = 0;
			data = downloadBytes(imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bmp = null;
		if (data != null) {
			 bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return (bmp != null) ? scaleBitmap(bmp, false, isFitScreen,scale) : null;
	}
	/**
	 * Stretches the result to exactly w by h through scaleBitmapTo, so the aspect ratio is not
	 * kept.
	 */
	public static Bitmap downloadBitmapSized(String imagePath,int w,int h,boolean isFitScreen,int scale) {
		 // 将图片缩放到指定大小		
		byte[] data = null;
		try {
			retryCount = 0;
			data = downloadBytes(imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bmp = null;
		if (data != null) {
			 bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return (bmp != null) ? scaleBitmapTo(bmp,w,h, false, isFitScreen,scale) : null;
	}
	/**
	 * Stretches to exactly w1 by h1, with each axis factor being target over source: 400x200 to
	 * 100x100 gives sx 0.25 and sy 0.5, so the image is distorted whenever the two ratios differ.
	 */
	public static Bitmap scaleBitmapTo(Bitmap bmp,int w1,int h1,boolean is565,boolean isFitScreen,int scale){
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float sx = (float)w1/(float)w;
		float sy = (float)h1/(float)h;
		Bitmap newBmp = null;
		if(is565){
			newBmp = Bitmap.createBitmap(w1, h1, Bitmap.Config.RGB_565);
		}else{
			newBmp = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
		}
		System.out.println("w:::"+w1+"|"+h1+"|width:"+w+"|"+h);
		Canvas cas = new Canvas(newBmp);
		Paint pnt = new Paint();
		Matrix mtx = new Matrix();
		mtx.postScale(sx,sy);
		cas.drawBitmap(bmp, mtx, pnt);
		return newBmp;
	}
	/**
	 * Loads through AssetManager, which takes paths without a leading slash, so one is stripped.
	 * imgPath must be at least one character long and the stripped path at least four, or
	 * substring throws. Scale code 3 is used, and an asset that fails to open or decode gives
	 * null.
	 */
	public static Bitmap loadAssetBitmap(String imgPath,boolean isFitScreen){
		String imagePath = "";
		if(imgPath.substring(0, 1).equals("/")){
			imagePath = imgPath.substring(1);
		}else{
			imagePath = imgPath;
		}
		Bitmap bmp = null;
		AssetManager mng = PlatformHelper.activity.getResources().getAssets();
		InputStream is = null;
		try {
			is = mng.open(imagePath);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only a path ending exactly in ".jpg" is scaled into RGB_565; ".jpeg", ".JPG" and every
		// other ending keep alpha in ARGB_8888.
		String type = imagePath.substring(imagePath.length()-4,imagePath.length());
		return (bmp != null) ? scaleBitmap(bmp, type.equals(".jpg"), isFitScreen,3) : null;
	}
	/**
	 * Same as loadAssetBitmap, with a caller-chosen scale code.
	 */
	public static Bitmap loadAssetBitmapScaled(String imgPath,boolean isFitScreen,int scale){
		String imagePath = "";
		if(imgPath.substring(0, 1).equals("/")){
			imagePath = imgPath.substring(1);
		}else{
			imagePath = imgPath;
		}
		Bitmap bmp = null;
		AssetManager mng = PlatformHelper.activity.getResources().getAssets();
		InputStream is = null;
		try {
			is = mng.open(imagePath);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String type = imagePath.substring(imagePath.length()-4,imagePath.length());
		return (bmp != null) ? scaleBitmap(bmp, type.equals(".jpg"), isFitScreen,scale) : null;
	}
	/**
	 * Same loading as loadAssetBitmap, but stretched to exactly w by h through scaleBitmapTo.
	 */
	public static Bitmap loadAssetBitmapSized(String imgPath,int w,int h,boolean isFitScreen,int scale){
		String imagePath = "";
		if(imgPath.substring(0, 1).equals("/")){
			imagePath = imgPath.substring(1);
		}else{
			imagePath = imgPath;
		}
		Bitmap bmp = null;
		AssetManager mng = PlatformHelper.activity.getResources().getAssets();
		InputStream is = null;
		try {
			is = mng.open(imagePath);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String type = imagePath.substring(imagePath.length()-4,imagePath.length());
		return (bmp != null) ? scaleBitmapTo(bmp,w,h, type.equals(".jpg"), isFitScreen,scale) : null;
	}
	/**
	 * Draws the bitmap rotated by degrees about its own centre, with its unrotated top-left corner
	 * at (x,y). A null image throws; a missing bitmap draws nothing.
	 */
	public static void drawRotated(Canvas canvas,UIImage image,float degrees,float x,float y){
		if(image == null){
			throw new NullPointerException("Image Object is Null");
		}
		if(image.getBitmap() == null){
			return;
		}

		//以图片中心为轴旋转
		Matrix matrix = new Matrix();
		int w = image.getBitmap().getWidth()/2;
		int h = image.getBitmap().getHeight()/2;
		// Moves the centre to the origin, rotates there, then moves the centre to (x+w, y+h): a
		// 100x40 bitmap at (10,10) turns about (60,30). The half sizes use integer division, so
		// odd sizes are off by half a pixel.
		matrix.postTranslate(-w, -h);
		matrix.postRotate(degrees);
		matrix.postTranslate(x+w,y+h);
		canvas.drawBitmap(image.getBitmap(), matrix, null);
	}
	/**
	 * When scale is true, only the position is multiplied by screen factors chosen by the image's
	 * scale type (1 uses X on both axes, 2 uses Y on both, 3 uses them separately). The bitmap is
	 * drawn at its own size, and types outside 1 to 3, such as -1, leave the point unchanged. The
	 * anchor then shifts the point by the bitmap size.
	 */
	public static void drawImage(UIImage image,float x,float y,int anchor,Canvas canvas,boolean scale,boolean isFitScreen){
		if(image == null){
			throw new NullPointerException("Image Object is Null");
		}
		if(image.getBitmap() == null){
			return;
		}
		
		float nx = x;
		float ny = y;
		if(scale){
			float dw = nx;
			float dh = ny;
			if(isFitScreen){
				switch(image.getScaleType()){
				case 1:
					nx = dw*ScreenMetrics.fitScaleX;
					ny = dh*ScreenMetrics.fitScaleX;
					break;
				case 2:
					nx = dw*ScreenMetrics.fitScaleY;
					ny = dh*ScreenMetrics.fitScaleY;
					break;
				case 3:
					nx = dw*ScreenMetrics.fitScaleX;
					ny = dh*ScreenMetrics.fitScaleY;
					break;
				}
			}else{
				switch(image.getScaleType()){
				case 1:
					nx = dw*ScreenMetrics.scaleX;
					ny = dh*ScreenMetrics.scaleX;
					break;
				case 2:
					nx = dw*ScreenMetrics.scaleY;
					ny = dh*ScreenMetrics.scaleY;
					break;
				case 3:
					nx = dw*ScreenMetrics.scaleX;
					ny = dh*ScreenMetrics.scaleY;
					break;
				}
			}
		}
		
		//锚点位: 8右对齐, 1水平居中, 0x20底对齐, 2垂直居中; 0时默认为20
		if(anchor==0){
			anchor = 20;
		}
		if((anchor & 8) != 0){
			nx -= image.getBitmapWidth();
		}else if((anchor & 1) != 0){
			nx -= (image.getBitmapWidth()/2);
		}
		if((anchor & 0x20) != 0){
			ny -= image.getBitmapHeight();
		}else if((anchor & 2) != 0){
			ny -= (image.getBitmapHeight()/2);
		}
		
		paint.setDither(true);
		canvas.drawBitmap(image.getBitmap(), nx, ny,paint);
	}
	
	/**
	 * Draws txt with the shared paint, treating (x,y) as an anchor rather than a baseline.
	 * Vertically, 0x10 (checked first) puts the text top at y and 0x20 puts the descent at y; with
	 * neither, y stays the baseline. Horizontally, 1 (checked before 8) centres the text and 8
	 * right-aligns it. The default 20 includes 0x10, so text hangs below y from its left edge.
	 */
	public static void drawBoldText(Canvas cas,String txt,int x,int y,int anchor){
		if(anchor==0){
			anchor = 20;
		}
		if((anchor & 0x10)!=0){
			// ascent is negative, so subtracting it moves the baseline down: with ascent -12 and y
			// 100 the baseline lands at 112.
			y -= paint.getFontMetricsInt().ascent;
		}else if((anchor & 0x20)!=0){
			y -= paint.getFontMetricsInt().descent;
		}
		if((anchor & 1) != 0){
			x -= ((int)paint.measureText(txt))>>1;
		}else if((anchor & 8) != 0){
			x -= paint.measureText(txt);
		}
		
		// These settings stay on the shared paint after the call, so any later text drawn with it
		// is also bold.
		paint.setFakeBoldText(true);
		paint.setStrokeWidth(2);
		paint.setColor(paint.getColor());
		cas.drawText(txt, x, y, paint);
		
	}

	/**
	 * Same placement rules as drawBoldText, but uses the caller's paint, which is left bold with
	 * stroke width 2.
	 */
	public static void drawBoldTextWithPaint(Canvas cas,Paint pnt,String txt,int x,int y,int anchor){
		if(anchor==0){
			anchor = 20;
		}
		if((anchor & 0x10)!=0){
			y -= pnt.getFontMetricsInt().ascent;
		}else if((anchor & 0x20)!=0){
			y -= pnt.getFontMetricsInt().descent;
		}
		if((anchor & 1) != 0){
			x -= ((int)pnt.measureText(txt))>>1;
		}else if((anchor & 8) != 0){
			x -= pnt.measureText(txt);
		}
		
		pnt.setFakeBoldText(true);
		pnt.setStrokeWidth(2);
		pnt.setColor(pnt.getColor());
		cas.drawText(txt, x, y, pnt);
		
	}
	/**
	 * Multiplies the position by fit factors chosen by scale (1 uses X on both axes, 2 uses Y on
	 * both, 3 uses them separately; 0 or any other code leaves it alone), truncates it to whole
	 * pixels, then anchors and draws as drawBoldTextWithPaint. The font size is not scaled.
	 */
	public static void drawScaledText(Canvas cas,Paint pnt,String txt,int x,int y,int anchor,int scale){
		float dw=x;
		float dh=y;
		switch(scale){
		case 0:
			break;
		case 1:
			dw = x*ScreenMetrics.fitScaleX;
			dh = y*ScreenMetrics.fitScaleX;
			break;
		case 2:
			dw = x*ScreenMetrics.fitScaleY;
			dh = y*ScreenMetrics.fitScaleY;
			break;
		case 3:
			dw = x*ScreenMetrics.fitScaleX;
			dh = y*ScreenMetrics.fitScaleY;
			break;
		}
		x = (int)dw;
		y = (int)dh;
		if(anchor==0){
			anchor = 20;
		}
		if((anchor & 0x10)!=0){
			y -= pnt.getFontMetricsInt().ascent;
		}else if((anchor & 0x20)!=0){
			y -= pnt.getFontMetricsInt().descent;
		}
		if((anchor & 1) != 0){
			x -= ((int)pnt.measureText(txt))>>1;
		}else if((anchor & 8) != 0){
			x -= pnt.measureText(txt);
		}
		
		pnt.setFakeBoldText(true);
		pnt.setStrokeWidth(2);
		pnt.setColor(pnt.getColor());
		cas.drawText(txt, x, y, pnt);
		
	}
	
	/**
	 * GETs an image and decodes it, unscaled; null when it cannot be had. Redirects are followed
	 * by hand (up to 5), so a move from http to https is followed too.
	 */
	public static Bitmap loadInternetBitmapWithRedirect(String imagePath){
		try {
			String location = imagePath;
			// Each pass makes one request, and a 3xx with a Location header sets the next URL. The
			// header is resolved against the current URL, so relative targets work. After five
			// redirects the loop ends and null is returned.
			for (int i = 0; i < 5; i++) {
				HttpURLConnection conn = (HttpURLConnection) new URL(location).openConnection();
				conn.setConnectTimeout(5*1000);
				conn.setRequestMethod("GET");
				conn.setInstanceFollowRedirects(false);
				int code = conn.getResponseCode();
				if (code >= 300 && code < 400 && conn.getHeaderField("Location") != null) {
					location = new URL(new URL(location), conn.getHeaderField("Location")).toString();
					conn.disconnect();
					continue;
				}
				// Any other status, including a 3xx with no Location header, gives null.
				if (code != 200) {
					conn.disconnect();
					return null;
				}
				byte[] data = readStream(conn.getInputStream());
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gives a long-press haptic pulse on v only while the game's shake setting is on; the flag
	 * asks the system to ignore its global haptic setting. Exceptions are printed and swallowed.
	 */
	public static void vibrate(View v){
		try{
			if(GameSetPopLayer.shakeEnabled){
				v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
						HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
