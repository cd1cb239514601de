/*
 * Builds a button whose background image is chosen by label length and whose face draws an icon
 * followed by the label. create picks the normal and pressed background paths, constructs the
 * button and runs init. init sizes the button through MyButton and creates the default icon and
 * the white text paint that onDraw needs. Touches go first to MyButton's handling; then this class
 * posts a press task on the UI thread on down and calls its own ClickCallback on up.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

public class MyBeautifulButton extends MyButton {
    public UIImage icon;
    public Paint textPaint;

    Bitmap texture2 = null;
    String texturePath = "";
    String clickTexturePath = "";
    String label3;
    MyBeautifulButton self2;
    int iconScale;
    private ClickCallback clickListener;

    /**
     * super already loads texture_path and stores the scale as scaleType; setTexture here loads it
     * again into texture2 and sets it as the background.
     */
    public MyBeautifulButton(Context context, String label, String texture_path, String click_texturePath, int scale) {
        super(context, texture_path, scale);
        label3 = label;

        iconScale = scale;
        self2 = this;

        texturePath = texture_path;
        clickTexturePath = click_texturePath;
        setTexture(texture_path);
    }

    private void setTexture(String texture_path) {
        texture2 = ImageUtil.loadResourceBitmap(texture_path);
        setBackground(new BitmapDrawable(getResources(), texture2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon x and text x depend on label length, and the text always starts 50 px after the
        // icon. Lengths 5 or 8 use 80/130, 6 uses 70/120, 3 or 9 use 60/110, and all others use
        // 50/100. icon and textPaint must already be set by init before the first draw.
        if (label3.length() == 5 || label3.length() == 8) {
            ImageUtil.drawImage(icon, 80f, getActualHeight() / 2, icon.getDrawMode(), canvas, true, true);
            // The text baseline sits 10 px below half of getActualHeight, the height in design
            // units.
            ImageUtil.drawScaledText(canvas, textPaint, label3, 130, (int) (getActualHeight() / 2 + 10), 6, 2);
        } else if (label3.length() == 6) {
            ImageUtil.drawImage(icon, 70f, getActualHeight() / 2, icon.getDrawMode(), canvas, true, true);
            ImageUtil.drawScaledText(canvas, textPaint, label3, 120, (int) (getActualHeight() / 2 + 10), 6, 2);
        } else if (label3.length() == 9 || label3.length() == 3) {
            ImageUtil.drawImage(icon, 60f, getActualHeight() / 2, icon.getDrawMode(), canvas, true, true);
            ImageUtil.drawScaledText(canvas, textPaint, label3, 110, (int) (getActualHeight() / 2 + 10), 6, 2);
        } else {
            ImageUtil.drawImage(icon, 50f, getActualHeight() / 2, icon.getDrawMode(), canvas, true, true);
            ImageUtil.drawScaledText(canvas, textPaint, label3, 100, (int) (getActualHeight() / 2 + 10), 6, 2);
        }

        // Requesting another frame at once keeps the face redrawn continuously.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MyButton's handling runs first: it swaps in the pressed texture and calls any
        // TouchCallback. Its return value is dropped.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPressed();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.clickListener != null) {
                this.clickListener.onClick();
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture, so the
        // up event that fires clickListener arrives.
        return true;
    }

    public void setOnClickCallBackListener(ClickCallback callBackListener) {
        this.clickListener = callBackListener;
    }


    public void onPressed() {
        ((Activity) context).runOnUiThread(new PressRunnable(this));
    }

    /**
     * The icon uses the same scale the button was constructed with.
     */
    public void setIcon(String filename) {
        icon = UIImage.createFromPath(filename, false, true, iconScale);
    }

    public static MyBeautifulButton create(Context context, String label, int scaleType) {

        String texture_path = "";
        String click_texturePath = "";
        // Background width steps with label length: 2, 3-4, 5-7 and 8-10 characters each get a
        // pair of paths. Any other length leaves both paths empty.
        switch (label.length()) {
            case 2:
                texture_path = "/screens/TincoreKaymapper/set/img_2zi_di.png";
                click_texturePath = "/screens/TincoreKaymapper/set/img_2zi_di_w.png";
                break;
            case 3:
            case 4:
                texture_path = "/screens/TincoreKaymapper/set/img_4zi_di.png";
                click_texturePath = "/screens/TincoreKaymapper/set/img_4zi_di_w.png";
                break;
            case 5:
            case 6:
            case 7:
                texture_path = "/screens/TincoreKaymapper/set/img_7zi_di.png";
                click_texturePath = "/screens/TincoreKaymapper/set/img_7zi_di_w.png";
                break;
            case 8:
            case 9:
            case 10:
                texture_path = "/screens/TincoreKaymapper/set/img_10zi_di.png";
                click_texturePath = "/screens/TincoreKaymapper/set/img_10zi_di_w.png";
                break;

        }

        MyBeautifulButton myBt = new MyBeautifulButton(context, label, texture_path, click_texturePath, scaleType);
        // init must follow construction, because it sizes the layout from the loaded texture and
        // creates the icon and textPaint that onDraw uses.
        myBt.init(context);
        return myBt;
    }

    public void onReleased() {
        ((Activity) context).runOnUiThread(new ReleaseRunnable(this));
    }

    @Override
    public void init(Context context) {
        super.init(context);
        icon = UIImage.createFromPath("/screens/TincoreKaymapper/set/icon_jianpan.png", false, true, iconScale);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size follows the portrait X factor; for example, a factor of 1.5 gives 45 px.
        textPaint.setTextSize(30 * ScreenMetrics.portraitScaleX);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);

    }

    public interface ClickCallback {
        void onClick();
    }
}
