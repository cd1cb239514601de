package com.example.xch.scanzxing.zxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.example.xch.scanzxing.R;
import com.example.xch.scanzxing.scanner.camera.CameraManager;
import com.google.zxing.ResultPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The viewfinder over the camera stand-in darkens the outside, frames the box and marks the decoder's points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class ViewfinderTest {
    @Test
    public void drawsMaskFrameAndCandidatePoints() {
        Context context = RuntimeEnvironment.getApplication();
        ViewfinderView view = new ViewfinderView(context, null);
        CameraManager camera = new CameraManager(context);
        view.setCameraManager(camera);
        Rect frame = camera.getFramingRect();
        Rect preview = camera.getPreviewFramingRect();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        // the decoder reports a point at the middle of the box, in preview coordinates
        new ResultPointAdapter(view).foundPossibleResultPoint(
                new ResultPoint(preview.width() / 2f, preview.height() / 2f));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(context.getColor(R.color.viewfinder_mask), bitmap.getPixel(2, 2));
        assertEquals(Color.WHITE, bitmap.getPixel(frame.left - 2, frame.top - 2));
        int point = bitmap.getPixel(frame.centerX(), frame.centerY());
        assertTrue("yellow point", Color.red(point) > 0xF0 && Color.green(point) > 0xF0 && Color.blue(point) < 0x10);
        // inside the box, away from the point, the camera picture is not darkened
        assertNotEquals(context.getColor(R.color.viewfinder_mask), bitmap.getPixel(frame.left + 60, frame.bottom - 60));
    }
}
