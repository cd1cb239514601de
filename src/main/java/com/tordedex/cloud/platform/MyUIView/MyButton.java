/*
 * Wraps an ImageButton whose background comes from a bitmap asset or a URL, and whose size and
 * position are given in design units and turned into pixels with the ScreenMetrics factors.
 * landscape picks landscape or portrait factors, scaleType controls size through scaleDimension,
 * and posScaleType controls position through scalePoint and its inverse toNormalized. The create
 * factories run a constructor and then init, which sizes the layout from the texture and copies
 * scaleType into posScaleType; so setPosScaleType only lasts when called after init. onTouchEvent
 * swaps in the click texture while pressed and reports press, move and click to a TouchCallback.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class MyButton extends ImageButton {
    /**
     * This is the pixel position that setX and setY cache after each move; offsetFrom reads this
     * cache for this button but the live position for the anchor.
     */
    public float posX, posY;
    /**
     * These are the view-local coordinates of the last down event, stored only when a
     * TouchCallback is set.
     */
    public float touchDownX, touchDownY;
    private int tag = 0;
    protected Context context;
    Bitmap texture = null;
    private boolean pressed = false;
    /**
     * Selects the landscape or portrait ScreenMetrics factors in every scaling method.
     */
    boolean landscape = true;
    private Bitmap clickTexture = null;
    private int scaleType = ScaleBoth;

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    /**
     * These modes serve both sizes (scaleType) and positions (posScaleType). ScaleSqu only changes
     * sizes, and for positions ScaleBV turns the point into the button's center.
     */
    public final static int ScaleNone = 0;
    public final static int ScaleWidth = 1;
    public final static int ScaleBase = 2;
    public final static int ScaleBoth = 3;
    public final static int ScaleBV = 4;
    public final static int ScaleSqu = 5;
    private int posScaleType = ScaleBoth;
    private MyButton.TouchCallback touchCallback;
    /**
     * This field is never reassigned in this class, so touch handling always takes the button
     * branches.
     */
    private ImageUtil.ElementType kind = ImageUtil.ElementType.BUTTON;
    boolean fromUrl = false;
    public int zIndex = 0;
    public boolean enabled = false;
    public String label = "";
    MyButton self;
    // layout size in pixels after scaling
    float viewWidth = 0, viewHeight = 0;

    public MyButton(Context context) {
        super(context);
        this.context = context;
        self = this;
    }

    public MyButton(Context context, String texture_path) {
        super(context);
        this.context = context;
        self = this;
        setTexture(texture_path);
    }

    public MyButton(Context context, String texture_path, String click_texturePath, int scaleType) {
        super(context);
        this.context = context;
        self = this;
        this.setScaleType(scaleType);
        setTexture(texture_path);
        setClickTexture(click_texturePath);
    }

    public MyButton(Context context, String texture_path, int scaleType) {
        super(context);
        this.context = context;
        self = this;
        setTexture(texture_path);
        this.setScaleType(scaleType);
    }

    public MyButton(Context context, String texture_path, boolean landscape, int scaleType) {
        super(context);
        this.context = context;
        self = this;
        setTexture(texture_path);
        this.landscape = landscape;
        this.setScaleType(scaleType);
    }

    public MyButton(Context context, String texture_path, boolean landscape) {
        super(context);
        this.context = context;
        self = this;
        setTexture(texture_path);
        this.landscape = landscape;
    }

    /**
     * scaleType is set before setSize because setSize reads it to scale the size. This constructor
     * needs an Activity context, since setSize posts to its UI thread.
     */
    public MyButton(Context context, int width, int height, int scaleType) {
        super(context);
        this.context = context;
        self = this;
        this.setScaleType(scaleType);
        setSize(width, height);
    }

    /**
     * depend_width sets landscape before setSize, so the size is scaled with the matching
     * orientation's factors.
     */
    public MyButton(Context context, int width, int height, int scaleType, boolean depend_width) {
        super(context);
        this.context = context;
        self = this;
        this.landscape = depend_width;

        this.setScaleType(scaleType);

        setSize(width, height);
    }

    /**
     * Every create factory runs init after the constructor; the layout size and posScaleType
     * depend on it.
     */
    public static MyButton create(Context context, String texture_path) {
        MyButton myBt = new MyButton(context, texture_path);
        myBt.init(context);
        return myBt;
    }

    public static MyButton create(Context context, String texture_path, int scaleType) {
        MyButton myBt = new MyButton(context, texture_path, scaleType);
        myBt.init(context);
        return myBt;
    }

    public static MyButton create(Context context, String texture_path, boolean landscape) {
        MyButton myBt = new MyButton(context, texture_path, landscape);
        myBt.init(context);
        return myBt;
    }

    public static MyButton create(Context context, String texture_path, boolean landscape, int scaleType) {
        MyButton myBt = new MyButton(context, texture_path, landscape, scaleType);
        myBt.init(context);
        return myBt;
    }

    public static MyButton create(Context context, String texture_path, String click_texturePath, int scaleType) {
        MyButton myBt = new MyButton(context, texture_path, click_texturePath, scaleType);
        myBt.init(context);
        return myBt;
    }

    /**
     * pixWidth and pixHeight go into the pixel size without scaling. init finds no texture and
     * keeps that size, and the URL load starts last. This differs from createFromUrl only by
     * setting fromUrl.
     */
    public static MyButton createFromUrl2(Context context, String url, int pixWidth, int pixHeight, int scaleType) {
        MyButton button = new MyButton(context);
        button.viewWidth = pixWidth;
        button.viewHeight = pixHeight;
        button.setScaleType(scaleType);
        button.fromUrl = true;
        button.init(context);
        button.setTextureForUrl(url);
        return button;
    }

    public static MyButton createFromUrl(Context context, String url, int pixWidth, int pixHeight, int scaleType) {
        MyButton button = new MyButton(context);
        button.viewWidth = pixWidth;
        button.viewHeight = pixHeight;
        button.setScaleType(scaleType);
        button.init(context);
        button.setTextureForUrl(url);
        return button;
    }

    /**
     * Same as createFromUrl, but sets landscape before init so later scaling uses the chosen
     * orientation.
     */
    public static MyButton createFromUrlScaled(Context context, String url, int pixWidth, int pixHeight, int scaleType, boolean horizontal) {
        MyButton button = new MyButton(context);
        button.viewWidth = pixWidth;
        button.viewHeight = pixHeight;
        button.setScaleType(scaleType);
        button.landscape = horizontal;
        button.init(context);
        button.setTextureForUrl(url);
        return button;
    }

    /**
     * Returns the design-unit offset from anchor, the inverse of placeRelativeTo. For example,
     * with landscape ScaleBoth, factors 1.5 and 1.2, and a pixel offset of 150 and 60, it returns
     * 100 and 50.
     */
    public float[] offsetFrom(MyButton anchor) {
        float[] res = new float[]{posX - anchor.getPositionX(), posY - anchor.getPositionY()};
        res = toNormalized(res[0], res[1]);
        return res;
    }

    /**
     * Turns the pixel height back into design units by dividing by the factor scaleDimension used
     * for height; ScaleBoth with landscapeScaleY 1.5 gives 150 / 1.5 = 100. ScaleBV and ScaleSqu
     * match no case and return the pixel height as it is.
     */
    public float getActualHeight() {
        float scaleVal = viewHeight;
        if (landscape) {
            switch (scaleType) {
                case ScaleNone:
                    scaleVal = viewHeight;
                    break;
                case ScaleWidth:
                    scaleVal = viewHeight / ScreenMetrics.landscapeScaleX;
                    break;
                case ScaleBase:
                case ScaleBoth:
                    scaleVal = viewHeight / ScreenMetrics.landscapeScaleY;

                    break;
            }
        } else {
            switch (scaleType) {
                case ScaleNone:
                    scaleVal = viewHeight;
                    break;
                case ScaleWidth:
                    scaleVal = viewHeight / ScreenMetrics.portraitScaleX;
                    break;
                case ScaleBase:
                case ScaleBoth:
                    scaleVal = viewHeight / ScreenMetrics.portraitScaleY;

                    break;
            }

        }
        return scaleVal;
    }

    /**
     * Width counterpart of getActualHeight. ScaleBoth divides by the X factor and ScaleBase by the
     * Y factor, matching how scaleDimension scales width.
     */
    public float getActualWidth() {
        float scaleVal = viewWidth;
        if (landscape) {
            switch (scaleType) {
                case ScaleNone:
                    scaleVal = viewWidth;
                    break;
                case ScaleWidth:
                    scaleVal = viewWidth / ScreenMetrics.landscapeScaleX;
                    break;
                case ScaleBase:
                    scaleVal = viewWidth / ScreenMetrics.landscapeScaleY;

                    break;
                case ScaleBoth:
                    scaleVal = viewWidth / ScreenMetrics.landscapeScaleX;

                    break;
            }
        } else {
            switch (scaleType) {
                case ScaleNone:
                    scaleVal = viewWidth;
                    break;
                case ScaleWidth:
                    scaleVal = viewWidth / ScreenMetrics.portraitScaleX;
                    break;
                case ScaleBase:
                    scaleVal = viewWidth / ScreenMetrics.portraitScaleY;

                    break;
                case ScaleBoth:
                    scaleVal = viewWidth / ScreenMetrics.portraitScaleX;

                    break;
            }

        }
        return scaleVal;
    }

    public Bitmap getClickTexture() {
        return clickTexture;
    }

    /**
     * Converts the current pixel position to design units through toNormalized, so it depends on
     * posScaleType and, for ScaleBV, on the current size.
     */
    public float[] getOriPosition() {
        float[] res = new float[]{this.getX(), this.getY()};
        res = toNormalized(res[0], res[1]);
        return res;
    }

    public float getPositionX() {
        return getX();
    }

    public float getPositionY() {
        return getY();
    }

    /**
     * Returns the int tag boxed as an Integer, not any object passed to View.setTag(Object).
     */
    @Override
    public Object getTag() {
        return this.tag;
    }

    public Bitmap getTexture() {
        return texture;
    }


    /**
     * On down it marks the button pressed, shows the click texture if one was loaded (otherwise
     * changes alpha) and calls onPress. On up it calls onClick and then restores the normal
     * texture; on cancel it restores the texture without calling onClick. The event still reaches
     * ImageButton, whose result is returned.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (kind == ImageUtil.ElementType.BUTTON) {
                pressed = true;
                if (getClickTexture() != null) {
                    self.setBackground(new BitmapDrawable(getResources(), getClickTexture()));
                } else {
                    self.setAlpha(129);
                }
                if (this.touchCallback != null) {
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    this.touchCallback.onPress();
                }
            }

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (kind == ImageUtil.ElementType.BUTTON) {
                if (this.touchCallback != null) {
                    this.touchCallback.onClick();
                }
                resetPressed();
                self.setBackground(new BitmapDrawable(getResources(), getTexture()));

            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (kind == ImageUtil.ElementType.BUTTON) {
                if (this.touchCallback != null) {
                    // The move coordinates are view-local, like touchDownX and touchDownY, so a
                    // callback can subtract them to get the drag distance.
                    this.touchCallback.onMove(event.getX(), event.getY());
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (kind == ImageUtil.ElementType.BUTTON) {
                resetPressed();
                self.setBackground(new BitmapDrawable(getResources(), getTexture()));
            }
        }

        return super.onTouchEvent(event);
    }

    public void setClickTexture(String path) {
        this.clickTexture = ImageUtil.loadResourceBitmap(path);
    }

    public void setOnClickCallBackListener(MyButton.TouchCallback callBackListener) {
        this.touchCallback = callBackListener;
    }

    public void setPosScaleType(int tpye) {
        this.posScaleType = tpye;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The tag also becomes the view id, so findViewById can find the button by this number.
     */
    public void setTag(int tag) {
        this.tag = tag;
        this.setId(tag);
    }

    /**
     * The current background is hidden while UrlLoaderThread, started with this button and url,
     * runs on its own thread.
     */
    public void setTextureForUrl(String url) {
        this.getBackground().setAlpha(0);

        UrlLoaderThread worker = new UrlLoaderThread(this, url);
        worker.start();
    }

    /**
     * Loads the bitmap and shows it at once. The layout size is not recomputed here; only
     * updateLayoutSize does that, so setImage keeps the old size.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTexture(String path) {
        texture = ImageUtil.loadResourceBitmap(path);
        self.setBackground(new BitmapDrawable(getResources(), texture));
    }

    public void setVisible(int visible) {
        this.setVisibility(visible);
    }

    /**
     * Keeps posX in step with the real position after every move, including those made by the
     * position helpers below.
     */
    @Override
    public void setX(float x) {
        super.setX(x);
        posX = getX();
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        posY = getY();
    }

    /**
     * Converts design units to pixels according to posScaleType. ScaleBV also shifts by half the
     * pixel size so the point becomes the center: factor 1.5, x 100 and width 60 give 150 - 30 =
     * 120. ScaleSqu and unknown types leave the point unchanged.
     */
    private float[] scalePoint(float x, float y) {
        float posX = x;
        float posY = y;
        float tmp;
        if (landscape) {
            switch (posScaleType) {
                case MyButton.ScaleNone:
                    break;
                case MyButton.ScaleWidth:
                    posX = x * ScreenMetrics.landscapeScaleX;
                    posY = y * ScreenMetrics.landscapeScaleX;
                    break;
                case MyButton.ScaleBase:
                    posX = x * ScreenMetrics.landscapeScaleY;
                    posY = y * ScreenMetrics.landscapeScaleY;
                    break;
                case MyButton.ScaleBoth:
                    posX = x * ScreenMetrics.landscapeScaleX;
                    posY = y * ScreenMetrics.landscapeScaleY;
                    break;
                case MyButton.ScaleBV:
                    tmp = x * ScreenMetrics.landscapeScaleX - getViewWidth() / 2;
                    posX = tmp;
                    tmp = y * ScreenMetrics.landscapeScaleY - getViewHeight() / 2;
                    posY = tmp;
                    break;
            }
        } else {
            switch (posScaleType) {
                case MyButton.ScaleNone:
                    break;
                case MyButton.ScaleWidth:
                    posX = x * ScreenMetrics.portraitScaleX;
                    posY = y * ScreenMetrics.portraitScaleX;
                    break;
                case MyButton.ScaleBase:
                    posX = x * ScreenMetrics.portraitScaleY;
                    posY = y * ScreenMetrics.portraitScaleY;
                    break;
                case MyButton.ScaleBoth:
                    posX = x * ScreenMetrics.portraitScaleX;
                    posY = y * ScreenMetrics.portraitScaleY;
                    break;
                case MyButton.ScaleBV:
                    tmp = x * ScreenMetrics.portraitScaleX - getViewWidth() / 2;
                    posX = tmp;
                    tmp = y * ScreenMetrics.portraitScaleY - getViewHeight() / 2;
                    posY = tmp;
                    break;
            }
        }
        return new float[]{posX, posY};
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    /**
     * x always scales by the X factor. y scales by the Y factor only when the screen is narrower
     * than the design width; otherwise y is used as pixels. For example, a narrow screen with both
     * factors at 0.5 places (200, 100) at (100, 50).
     */
    public void setPositionScaled(float x, float y) {
        if (landscape) {
            setX(x * ScreenMetrics.landscapeScaleX);
            if (ScreenMetrics.landscapeScreenWidth < ScreenMetrics.landscapeDesignWidth) {
                setY(y * ScreenMetrics.landscapeScaleY);
            } else {
                setY(y);
            }
        } else {
            setX(x * ScreenMetrics.portraitScaleX);
            if (ScreenMetrics.portraitScreenWidth < ScreenMetrics.portraitDesignWidth) {
                setY(y * ScreenMetrics.portraitScaleY);
            } else {
                setY(y);
            }
        }


    }

    public void setScaledPosition(float x, float y) {
        float[] scaledPos = scalePoint(x, y);
        setX(scaledPos[0]);
        setY(scaledPos[1]);
    }

    /**
     * y always scales by the Y factor. On a screen narrower than the design, left measures x from
     * the left edge; otherwise x is scaled as a distance from the right edge, so width 1280,
     * factor 0.5 and x 1180 give 1280 - 100 × 0.5 = 1230. On a wider screen x is used as pixels.
     */
    public void setPositionAligned(float _x, float _y, boolean left) {
        if (landscape) {
            setY(_y * ScreenMetrics.landscapeScaleY);
            if (ScreenMetrics.landscapeScreenWidth < ScreenMetrics.landscapeDesignWidth) {
                if (left) {
                    setX(_x * ScreenMetrics.landscapeScaleX);
                } else {
                    setX(ScreenMetrics.landscapeScreenWidth - (ScreenMetrics.landscapeScreenWidth - _x) * ScreenMetrics.landscapeScaleX);
                }
            } else {
                setX(_x);
            }
        } else {
            setY(_y * ScreenMetrics.portraitScaleY);
            if (ScreenMetrics.portraitScreenWidth < ScreenMetrics.portraitDesignWidth) {
                if (left) {
                    setX(_x * ScreenMetrics.portraitScaleX);
                } else {
                    setX(ScreenMetrics.portraitScreenWidth - (ScreenMetrics.portraitScreenWidth - _x) * ScreenMetrics.portraitScaleX);
                }
            } else {
                setX(_x);
            }
        }

    }

    /**
     * Only y is scaled, and always by the landscape Y factor whatever landscape holds; x is used
     * as pixels.
     */
    public void setPositionXYScaled(float _x, float _y, boolean left) {
        setY(_y * ScreenMetrics.landscapeScaleY);
        setX(_x);
    }

    /**
     * Inverse of scalePoint: divides by the same factors, and for ScaleBV adds the half size back
     * before dividing, so 120 with width 60 and factor 1.5 returns (120 + 30) / 1.5 = 100.
     */
    public float[] toNormalized(float x, float y) {
        float nX = x, nY = y;
        if (landscape) {
            float tmp;
            switch (posScaleType) {
                case MyButton.ScaleNone:
                    break;
                case MyButton.ScaleWidth:
                    nX = x / ScreenMetrics.landscapeScaleX;
                    nY = y / ScreenMetrics.landscapeScaleX;
                    break;
                case MyButton.ScaleBase:
                    nX = x / ScreenMetrics.landscapeScaleY;
                    nY = y / ScreenMetrics.landscapeScaleY;
                    break;
                case MyButton.ScaleBoth:
                    nX = x / ScreenMetrics.landscapeScaleX;
                    nY = y / ScreenMetrics.landscapeScaleY;
                    break;
                case MyButton.ScaleBV:
                    tmp = (x + getViewWidth() / 2) / ScreenMetrics.landscapeScaleX;
                    nX = tmp;
                    tmp = (y + getViewHeight() / 2) / ScreenMetrics.landscapeScaleY;
                    nY = tmp;
                    break;
            }
        } else {
            float tmp;
            switch (posScaleType) {
                case MyButton.ScaleNone:
                    break;
                case MyButton.ScaleWidth:
                    nX = x / ScreenMetrics.portraitScaleX;
                    nY = y / ScreenMetrics.portraitScaleX;
                    break;
                case MyButton.ScaleBase:
                    nX = x / ScreenMetrics.portraitScaleY;
                    nY = y / ScreenMetrics.portraitScaleY;
                    break;
                case MyButton.ScaleBoth:
                    nX = x / ScreenMetrics.portraitScaleX;
                    nY = y / ScreenMetrics.portraitScaleY;
                    break;
                case MyButton.ScaleBV:
                    tmp = (x + getViewWidth() / 2) / ScreenMetrics.portraitScaleX;
                    nX = tmp;
                    tmp = (y + getViewHeight() / 2) / ScreenMetrics.portraitScaleY;
                    nY = tmp;
                    break;
            }
        }

        return new float[]{nX, nY};
    }

    private void resetPressed() {
        pressed = false;
    }

    /**
     * Converts a design size to pixels according to scaleType, with isWidth choosing the axis.
     * Landscape ScaleBoth with factors 1.5 and 1.2 turns 100 × 50 into 150 × 60; ScaleSqu scales
     * only the height and ScaleBV only the width. Unknown types return the value unchanged.
     */
    private float scaleDimension(float value, boolean isWidth) {
        switch (scaleType) {
            case ScaleNone:
                return value;
            case ScaleWidth:
                return value * (landscape ? ScreenMetrics.landscapeScaleX : ScreenMetrics.portraitScaleX);
            case ScaleSqu:
                return landscape ? (isWidth ? value : value * ScreenMetrics.landscapeScaleY)
                        : (isWidth ? value : value * ScreenMetrics.portraitScaleY);
            case ScaleBase:
                return value * (landscape ? ScreenMetrics.landscapeScaleY : ScreenMetrics.portraitScaleY);
            case ScaleBoth:
                return landscape ? (isWidth ? value * ScreenMetrics.landscapeScaleX : value * ScreenMetrics.landscapeScaleY)
                        : (isWidth ? value * ScreenMetrics.portraitScaleX : value * ScreenMetrics.portraitScaleY);
            case ScaleBV:
                return landscape ? (isWidth ? value * ScreenMetrics.landscapeScaleX : value)
                        : (isWidth ? value * ScreenMetrics.portraitScaleX : value);
        }
        return value;
    }


    /**
     * Must follow construction: it sizes the layout from the texture when one was loaded and
     * resets posScaleType to scaleType.
     */
    public void init(Context context) {
        setAlpha(0);
        if (texture != null)
            updateLayoutSize();
        posScaleType = scaleType;
        setFocusable(true);
    }

    public void loadClickTextureAsync(String url) {
        ((Activity) context).runOnUiThread(new SetClickTextureRunnable(this, url));
    }

    /**
     * Posts a SetTextureAsyncRunnable carrying the url to the UI thread, so context must be an
     * Activity.
     */
    public void loadTextureAsync(String url) {
        ((Activity) context).runOnUiThread(new SetTextureAsyncRunnable(this, url));
    }

    /**
     * Stores the scaled pixel size and posts a LayoutRunnable to the UI thread, so it can be
     * called from other threads. context must be an Activity.
     */
    public void setSize(int _width, int _height) {
        this.viewWidth = scaleDimension(_width, true);
        this.viewHeight = scaleDimension(_height, false);

        ((Activity) context).runOnUiThread(new LayoutRunnable(this));
    }

    /**
     * Needs a loaded texture: its bitmap width and height are scaled by scaleDimension and cut to
     * int for the FrameLayout parameters.
     */
    public void updateLayoutSize() {
        viewWidth = scaleDimension(getTexture().getWidth(), true);
        viewHeight = scaleDimension(getTexture().getHeight(), false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) viewWidth, (int) viewHeight);
        self.setLayoutParams(params);

    }

    /**
     * Offsets go through scalePoint, so with ScaleBV the half size is subtracted and the offset
     * places this button's center; offsetFrom reverses this.
     */
    public void placeRelativeTo(MyButton anchor, float offsetX, float offsetY) {
        float[] offsets = scalePoint(offsetX, offsetY);

        float absX = anchor.getPositionX() + offsets[0];
        float absY = anchor.getPositionY() + offsets[1];

        this.setX(absX);
        this.setY(absY);
    }

    /** Places the button at a design-unit position; the inverse of getOriPosition. */
    public void setOriPosition(float x, float y) {
        setScaledPosition(x, y);
    }

    public void setRelativePosition(MyButton anchor, float offsetX, float offsetY) {
        placeRelativeTo(anchor, offsetX, offsetY);
    }

    public float[] getRelativePosition(MyButton anchor) {
        return offsetFrom(anchor);
    }

    /** Shows another asset as the button's texture, at once. */
    public void setImage(String path) {
        setTexture(path);
    }

    /** Resizes the button (a progress bar's fill) to a design-unit size. */
    public void setProgress(int width, int height) {
        setSize(width, height);
    }

    public interface TouchCallback {
        void onClick();

        void onPress();

        void onMove(float x, float y);
    }
}
