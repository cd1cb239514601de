/*
 * Draws the scanning overlay over the camera preview: a darkened mask around CameraManager's
 * framing rectangle, a grey outline with white corner marks, two hint lines, a scan-line bitmap
 * stepping down the frame, and dots for candidate result points. Decoder callbacks append points
 * through addPossibleResultPoint. Each onDraw swaps that list out, draws it at full strength and
 * the previous batch fainter, then schedules a redraw of only the frame area after 80 ms.
 * setCameraManager must be called before anything is drawn, and a result bitmap, when present,
 * replaces all the animated content.
 */
package com.example.xch.scanzxing.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import com.example.xch.scanzxing.R;
import com.example.xch.scanzxing.scanner.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {
	private CameraManager cameraManager;
	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int laserColor;
	private final int pointColor;
	private final int textColor;
	/**
	 * Top edge of the scan line in view pixels; 0 means not yet placed, so drawLaserLine moves it
	 * to the frame top on first use.
	 */
	private int scanLineY = 0;
	private final int scanLineStep = 10;
	private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
			128, 64};
	private int frameCount;
	/**
	 * Points added by decoder callbacks since the last draw; onDraw replaces this list with a
	 * fresh one, and adders lock the list object itself.
	 */
	private List<ResultPoint> possibleResultPoints;
	/**
	 * The batch drawn on the previous frame, drawn again faded; null when no points arrived before
	 * the last draw.
	 */
	private List<ResultPoint> lastPossibleResultPoints;

	/**
	 * Decoded once in the constructor and stretched on each draw into a band 30 pixels high across
	 * the frame width.
	 */
	Bitmap scanLineBitmap; // 扫描线图

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		pointColor = resources.getColor(R.color.possible_result_points);
		textColor = resources.getColor(R.color.zxing_textview_edge);

		frameCount = 0;
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;

		// 扫描线
		scanLineBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.zxing_scanning_line);
	}

	/**
	 * 扫描框边线与四角
	 */
	private void drawFrameCorners(Canvas canvas, Rect frame) {

		/**
		 * 整体换成灰色的线
		 */
		paint.setColor(Color.GRAY);
		// The grey 2-pixel outline is drawn on the frame edge with STROKE before the paint
		// switches to FILL for the corners.
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(frame, paint);

		/**
		 * 4个顶角的颜色为白色
		 */
		paint.setColor(Color.WHITE);
		// Each corner is two 5-pixel white bars, 45 long, placed just outside the outline; with
		// left 100 and top 200 the top-left pair covers x 95–100, y 200–245 and x 95–145, y
		// 195–200.
		paint.setStyle(Paint.Style.FILL);
		// 左扫描框 - 上 (宽高)
		canvas.drawRect(frame.left - 5, frame.top, frame.left, frame.top + 45,
				paint);
		// 左扫描框 (宽高)
		canvas.drawRect(frame.left - 5, frame.top - 5, frame.left + 45,
				frame.top, paint);

		// 右扫描框 - 上
		canvas.drawRect(frame.right, frame.top, frame.right + 5,
				frame.top + 45, paint);
		// 右扫描框
		canvas.drawRect(frame.right - 45, frame.top - 5, frame.right + 5,
				frame.top, paint);

		// 左扫描框 - 下
		canvas.drawRect(frame.left - 5, frame.bottom - 45, frame.left,
				frame.bottom, paint);
		// 左扫描框
		canvas.drawRect(frame.left - 5, frame.bottom, frame.left + 45,
				frame.bottom + 5, paint);

		// 右扫描框 - 下
		canvas.drawRect(frame.right, frame.bottom - 45, frame.right + 5,
				frame.bottom, paint);
		// 右扫描框
		canvas.drawRect(frame.right - 45, frame.bottom, frame.right + 5,
				frame.bottom + 5, paint);

	}

	/**
	 * 移动扫描线
	 */
	private void drawLaserLine(Canvas canvas, Rect rect) {

		// 自定义扫描线
		if (scanLineY == 0) {
			scanLineY = rect.top;
		}

		// With top 200, bottom 500 and step 10, successive draws put the line at 210, 220 … 500,
		// then back at 200 on the next draw.
		if (scanLineY >= rect.bottom) {
			scanLineY = rect.top;
		} else {
			scanLineY = scanLineY + scanLineStep;
		}

		// 移动更新扫描线位置
		Rect lineRect = new Rect(rect.left, scanLineY, rect.right, scanLineY + 30);

		// 绘制扫描线
		canvas.drawBitmap(scanLineBitmap, null, lineRect, paint);

	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		// Until setCameraManager runs, or while either framing rectangle is null, nothing at all
		// is drawn.
		if (cameraManager == null)
			return; // not ready yet, early draw before done configuring
		Rect frame = cameraManager.getFramingRect();
		Rect previewFrame = cameraManager.getPreviewFramingRect();
		if (frame == null || previewFrame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);

		/**
		 * 扫描四周阴影
		 */
		canvas.drawRect(0, 0, width, frame.top, paint); //上
		// The four bands leave the frame uncovered from left to right and from top to bottom
		// inclusive, hence the +1 on the right and bottom bands.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint); //左
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);//右
		canvas.drawRect(0, frame.bottom + 1, width, height, paint); //下

		// With a result bitmap only the mask and the bitmap are drawn, and no further redraw is
		// scheduled.
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {

			/**
			 * 扫描框四角
			 */
			drawFrameCorners(canvas, frame);
			/**
			 * 提示文字
			 */
			drawHintText(canvas, frame, width);
			/**
			 * 移动扫描线
			 */
			drawLaserLine(canvas, frame);

			// Points arrive in preview-frame coordinates; with a preview frame 400 wide and a
			// frame 800 wide, scaleX is 2, so x = 50 lands at frame.left + 100.
			float scaleX = frame.width() / (float) previewFrame.width();
			float scaleY = frame.height() / (float) previewFrame.height();

			List<ResultPoint> currentPossible = possibleResultPoints;
			List<ResultPoint> currentLast = lastPossibleResultPoints;
			int frameLeft = frame.left;
			int frameTop = frame.top;
			// Swapping in a new list lets callbacks keep adding while this batch is drawn; a point
			// is drawn full size once, then at half radius and half opacity on the next draw, then
			// dropped.
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new ArrayList<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(CURRENT_POINT_OPACITY);
				paint.setColor(pointColor);
				// Locks the same object that addPossibleResultPoint locks, so the loop never
				// iterates while a point is being added.
				synchronized (currentPossible) {
					for (ResultPoint point : currentPossible) {
						canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
								frameTop + (int) (point.getY() * scaleY), POINT_SIZE,
								paint);
					}
				}
			}
			if (currentLast != null) {
				paint.setAlpha(CURRENT_POINT_OPACITY / 2);
				paint.setColor(pointColor);
				synchronized (currentLast) {
					float radius = POINT_SIZE / 2.0f;
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
								frameTop + (int) (point.getY() * scaleY), radius, paint);
					}
				}
			}

			// Request another update at the animation interval, but only
			// repaint the framing area,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left - 6, frame.top - 6,
					frame.right + 6, frame.bottom + 6);
		}
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	/**
	 * 在扫描框上方绘制两行提示文字
	 */
	private void drawHintText(Canvas canvas, Rect rect, int width) {
		String str1 = getResources().getString(R.string.put_the_qr_code_in_the_box);

		String str2 = getResources().getString(R.string.scan_barcode_qr_code);

		paint.setColor(textColor);
		paint.setTextSize(45);
		// Centres each line horizontally: a 1080-wide canvas and 600-wide text give x = 240; the
		// baselines sit 180 and 120 pixels above the frame top.
		canvas.drawText(str1, (width - (int) (paint.measureText(str1))) / 2,
				rect.top - 180, paint);
		canvas.drawText(str2, (width - (int) (paint.measureText(str2))) / 2,
				rect.top - 180 + 60, paint);
	}

	/**
	 * Nulls the field before recycling so onDraw never sees a recycled bitmap, then invalidates
	 * the whole view to bring back the scanning overlay.
	 */
	public void clearResultBitmap() {
		Bitmap tmp = resultBitmap;
		resultBitmap = null;
		if (tmp != null) {
			tmp.recycle();
		}
		invalidate();
	}

	/**
	 * Only valid before the next preview frame has been decoded.
	 *
	 * @param point
	 *            A point of interest to display on the preview.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// Past 20 points the oldest are cut: at 21 points, 21 − 10 = 11 are removed and the
			// newest 10 remain.
			if (size > MAX_RESULT_POINTS) {
				// trim it
				points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
			}
		}
	}

	/**
	 * 0xA0 is 160 of 255; older points are drawn at half that, 80.
	 */
	private static final int CURRENT_POINT_OPACITY = 0xA0;
	private static final int MAX_RESULT_POINTS = 20;
	private static final int POINT_SIZE = 6;
	private static final int ANIMATION_DELAY = 80;
}
