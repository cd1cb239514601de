/*
 * Implements a virtual on-screen key as a button. Outside layout editing, onTouchEvent turns the
 * key index into one to three key codes or mouse actions and sends their press and release to
 * GameController. During layout editing, the same method lets the user drag the key, or hold it
 * still for two seconds to remove it. Images come from assets or from URLs downloaded on worker
 * threads that hand the results to the UI thread; size comes from scaleToPixels using scaleType
 * and the ScreenMetrics factors, and position conversion uses posType. The static factories build
 * a key and then call setup, which must run before the first draw because it creates the label
 * text and paints. TheVirtualHandleLayer.layoutEditing selects the behavior, and the static
 * MouseView.mouseEvent is the single event object these keys fill for mouse actions.
 */
package com.tordedex.cloud.platform.MyUIView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.briteto.jyengine.GameController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The background is the key texture and the label is drawn over it in onDraw. After each event the
 * button's own touch handling still runs, so clicks behave as for any button.
 */
public class MyKeyboard extends AppCompatButton {

    /**
     * Parsed on every press and release. It is a decimal code, or a part containing "0xA" whose
     * text after the first three characters gets 160 added, or up to three such parts joined by
     * '+'. The values -1, -2, 1 and 2 are sent as mouse actions rather than key codes.
     */
    String keyIndex = "";

    /**
     * Label lines split from the setup text at the first '#'; subText is empty when the text has
     * no '#'.
     */
    String bigText;
    String subText;

    /**
     * Created in setup; bigPaint draws bigText and subPaint draws subText in onDraw.
     */
    Paint bigPaint;

    Paint subPaint;

    private OnClickCallBack callBackListener;

    private ImageUtil.ElementType type = ImageUtil.ElementType.IMAGE;

    /**
     * clickTexture stays null when no pressed image was given or its download has not succeeded,
     * and a press then dims the view to half alpha instead.
     */
    Bitmap texture = null;
    Bitmap clickTexture = null;

    /**
     * Chooses how scaleToPixels maps design sizes to pixels and how getActualWidth and
     * getActualHeight undo it; the default 3 scales width by the general scale and height by the
     * height scale.
     */
    private int scaleType = 3;

    /**
     * Chooses how setPosition and toLogicalPosition convert between logical and screen
     * coordinates; changed through setPosScaleType.
     */
    private int posType = 3;

    /**
     * Size in pixels, set by updateLayoutSize, by updateViewSize, or directly by the URL
     * factories.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    private float rawDownX = 0;
    private float rawDownY = 0;
    /**
     * View-local touch-down point, used as the drag anchor and for the 5 pixel threshold that
     * cancels the long-press timer.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Screen position while dragging. Each edit-mode press reloads it from getX and getY, so the
     * logical value stored by setPosition is never used as a drag start.
     */
    public float posX;
    public float posY;
    /**
     * Selects the portrait or landscape ScreenMetrics factors in every size and position
     * conversion here.
     */
    boolean portrait = true;
    private boolean pressed = false;
    Context context;

    /**
     * Reference to this view, used inside the anonymous timer and UI runnables.
     */
    MyKeyboard self = null;

    /**
     * Filled only when textures are loaded from the network, so the URLs can be read back with
     * getUrlPath and getUrlClickPath.
     */
    public String urlPath = "";
    public String urlClickPath = "";

    /**
     * Applied to scaleX and scaleY on each draw; 1.0 leaves the view unscaled.
     */
    public float scaleSize = 1.0f;

    /**
     * Full setup text before it is split at '#'.
     */
    String allText = "";

    /**
     * Width and height passed to the URL factories. They keep these values after a downloaded
     * texture resizes the view.
     */
    int laWidth = 0;
    int laHeight = 0;

    /**
     * Long-press timer used in layout editing. The timer is cleared on release, on movement past
     * the threshold, or after it fires.
     */
    Timer timer = null;

    TimerTask timerTask = null;

    /**
     * Receives onKeyboardRemoved when a long press completes during layout editing.
     */
    TheVirtualHandleLayer.OnKeyboardChangeListener viewChangeListener = null;

    /**
     * Uses the default key background images from assets; the label and paints still need setup.
     */
    public MyKeyboard(Context context, int scaleType, String keyIndex) {
        super(context);
        this.context = context;
        this.scaleType = scaleType;
        this.keyIndex = keyIndex;
        self = this;
        setTexture("/screens/TincoreKaymapper/Vkeyboard_bg.png");
        setClickTexture("/screens/TincoreKaymapper/Vkeyboard_bg_selected.png");
    }

    /**
     * Same as the previous constructor, plus a display scale factor that onDraw applies.
     */
    public MyKeyboard(Context context, int scaleType, String keyIndex, float scaleSize) {
        super(context);
        this.context = context;
        this.scaleType = scaleType;
        this.keyIndex = keyIndex;
        this.scaleSize = scaleSize;
        self = this;
        setTexture("/screens/TincoreKaymapper/Vkeyboard_bg.png");
        setClickTexture("/screens/TincoreKaymapper/Vkeyboard_bg_selected.png");
    }

    /**
     * isUrl chooses between asset paths loaded at once and URLs downloaded on background threads.
     * click must be non-null, and an empty string means no pressed image. With URLs, texture stays
     * null until the download finishes.
     */
    public MyKeyboard(Context context, String texture, String click, int scaleType, String keyIndex, boolean isUrl) {
        super(context);
        this.context = context;
        this.scaleType = scaleType;
        this.keyIndex = keyIndex;
        this.self = this;
        if (!isUrl) {
            setTexture(texture);
            if (!click.equals(""))
                setClickTexture(click);
        } else {
            setTextureForUrl(texture);
            this.urlPath = texture;
            if (!click.equals("")) {
                setClickTextureForUrl(click);
                this.urlClickPath = click;

            }
        }
    }

    /**
     * Same as the previous constructor, plus the display scale factor.
     */
    public MyKeyboard(Context context, String texture, String click, int scaleType, String keyIndex, boolean isUrl, float scaleSize) {
        super(context);
        this.context = context;
        this.scaleType = scaleType;
        this.keyIndex = keyIndex;
        this.scaleSize = scaleSize;
        self = this;
        if (!isUrl) {
            setTexture(texture);
            if (!click.equals(""))
                setClickTexture(click);
        } else {
            setTextureForUrl(texture);
            this.urlPath = texture;
            if (!click.equals("")) {
                setClickTextureForUrl(click);
                this.urlClickPath = click;

            }
        }
    }

    /**
     * The annotation covers setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on a key resets the idle counter, whether or not the layout is being edited.
        GameConfig.idleTicks = 0;
        try {
            // Play-mode press: the pressed look is shown first, then a press is sent for each code
            // in keyIndex.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !TheVirtualHandleLayer.layoutEditing) {
                pressed = true;
                if (getClickTexture() != null) {
                    setBackground(new BitmapDrawable(getResources(), getClickTexture()));
                } else
                    setAlpha(0.5f);
                System.out.println("keyIndex down == " + keyIndex);

                // Single code example: "0xA5" contains "0xA", substring(3) gives "5", so temp is
                // 165, while "29" gives 29. A non-numeric index throws NumberFormatException,
                // which the catch below handles.
                int temp = -1;
                if (keyIndex.indexOf("+") == -1) {
                    if (keyIndex.indexOf("0xA") != -1) {
                        String LAStemp = keyIndex.substring(3);
                        temp = Integer.valueOf(LAStemp) + 160;
                        System.out.println("keyIndex = " + temp);
                    } else {
                        temp = Integer.valueOf(keyIndex);
                    }
                    // The codes -1, -2, 1 and 2 become mouse actions on the shared
                    // MouseView.mouseEvent. Any other value is sent as a key-down KeyEvent with
                    // equal down and event times and a repeat count of 0.
                    if (temp != -1 && temp != -2 && temp != 1 && temp != 2) {
                        long eventTime = SystemClock.uptimeMillis();
                        KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, temp, 0);
                        GameController.getInstance().onKeyEvent(keyup);
                    } else {//鼠标事件
                        // The shared event takes the current pointer position before dispatch. Its
                        // button and wheel settings stay on that object until a release changes
                        // them.
                        MouseView.mouseEvent.x = MouseView.mouseX;
                        MouseView.mouseEvent.y = MouseView.mouseY;
                        if (temp == -1) {//鼠标轮子
                            MouseView.mouseEvent.setWheel((byte) 1);
                        } else if (temp == -2) {//鼠标轮子
                            MouseView.mouseEvent.setWheel((byte) -1);
                        } else if (temp == 1) { //鼠标左键
                            MouseView.mouseEvent.setLeftButton(true);
                        } else if (temp == 2) {//鼠标右键
                            MouseView.mouseEvent.setRightButton(true);
                        }
                        GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                    }
                    // onDown is called here after the single-code dispatch; the combination branch
                    // below does not call it.
                    if (this.callBackListener != null) {
                        callBackListener.onDown();
                    }
                } else {
                    //组合键
                    int temp1 = -1;
                    int temp2 = -1;
                    int temp3 = 0;
                    // Combination example "10+0xA2+30": the text before the first '+' is "10", so
                    // temp1 is 10. The text up to the next '+' is "0xA2", so temp2 is 162. The
                    // text after the second '+' is "30", so temp3 is 30. With "10+20", temp3 stays
                    // 0.
                    String LAStemp1 = keyIndex.substring(0, keyIndex.indexOf("+"));
                    System.out.println("LAStemp1 = " + LAStemp1);
                    if (LAStemp1.indexOf("0xA") != -1) {
                        String LAStemp = LAStemp1.substring(3);
                        temp1 = Integer.valueOf(LAStemp) + 160;
                    } else {
                        temp1 = Integer.valueOf(LAStemp1);
                    }
                    System.out.println("LAStempPPPPP1 = " + temp1);

                    String LAStemp2 =keyIndex.substring(keyIndex.indexOf("+")+1);
                    if(LAStemp2.indexOf("+")!=-1){
                        LAStemp2 =LAStemp2.substring(0,LAStemp2.indexOf("+"));
                    }
                    System.out.println("LAStemp2 = " + LAStemp2);
                    if (LAStemp2.indexOf("0xA") != -1) {
                        String LAStemp = LAStemp2.substring(3);
                        temp2 = Integer.valueOf(LAStemp) + 160;
                    } else {
                        temp2 = Integer.valueOf(LAStemp2);
                    }
                    System.out.println("LAStempPPPPP2 = " + temp2);

                    // A third code exists only when a second '+' is present. Everything after it,
                    // including further '+' signs, is parsed as one number, so a fourth part makes
                    // Integer.valueOf throw.
                    if (keyIndex.substring(keyIndex.indexOf("+")+1).indexOf("+")!=-1) {
                        LAStemp2 =keyIndex.substring(keyIndex.indexOf("+")+1);
                        String LAStemp3 = LAStemp2.substring(LAStemp2.indexOf("+")+1);
                        System.out.println("LAStemp3 = " + LAStemp3);
                        if (LAStemp3.indexOf("0xA") != -1) {
                            String LAStemp = LAStemp3.substring(3);
                            temp3 = Integer.valueOf(LAStemp) + 160;
                        } else {
                            temp3 = Integer.valueOf(LAStemp3);
                        }
                    }
                    System.out.println("LAStempPPPPP3 = " + temp3);

                    // The parts are pressed in the order temp1, temp2, temp3, each by the same
                    // key-or-mouse rule as a single code.
                    if (temp1 != -1 && temp1 != -2 && temp1 != 1 && temp1 != 2) {
                        long eventTime = SystemClock.uptimeMillis();
                        KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, temp1, 0);
                        GameController.getInstance().onKeyEvent(keyup);
                    } else {//鼠标事件
                        MouseView.mouseEvent.x = MouseView.mouseX;
                        MouseView.mouseEvent.y = MouseView.mouseY;
                        if (temp1 == -1) {//鼠标轮子
                            MouseView.mouseEvent.setWheel((byte) 1);
                        } else if (temp1 == -2) {//鼠标轮子
                            MouseView.mouseEvent.setWheel((byte) -1);
                        } else if (temp1 == 1) { //鼠标左键
                            MouseView.mouseEvent.setLeftButton(true);
                        } else if (temp1 == 2) {//鼠标右键
                            MouseView.mouseEvent.setRightButton(true);
                        }
                        GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                    }
                    if (temp2 != -1 && temp2 != -2 && temp2 != 1 && temp2 != 2) {
                        long eventTime = SystemClock.uptimeMillis();
                        KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, temp2, 0);
                        GameController.getInstance().onKeyEvent(keyup);
                    } else {//鼠标事件
                        MouseView.mouseEvent.x = MouseView.mouseX;
                        MouseView.mouseEvent.y = MouseView.mouseY;
                        if (temp2 == -1) {//鼠标轮子
                            MouseView.mouseEvent.setWheel((byte) 1);
                        } else if (temp2 == -2) {//鼠标轮子
                            MouseView.mouseEvent.setWheel((byte) -1);
                        } else if (temp2 == 1) { //鼠标左键
                            MouseView.mouseEvent.setLeftButton(true);
                        } else if (temp2 == 2) {//鼠标右键
                            MouseView.mouseEvent.setRightButton(true);
                        }
                        GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                    }
                    // A temp3 of 0 means no third part, so a third code of 0 is never sent.
                    if (temp3 != 0) {
                        if (temp3 != -1 && temp3 != -2 && temp3 != 1 && temp3 != 2) {
                            long eventTime = SystemClock.uptimeMillis();
                            KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, temp3, 0);
                            GameController.getInstance().onKeyEvent(keyup);
                        } else {//鼠标事件
                            MouseView.mouseEvent.x = MouseView.mouseX;
                            MouseView.mouseEvent.y = MouseView.mouseY;
                            if (temp3 == -1) {//鼠标轮子
                                MouseView.mouseEvent.setWheel((byte) 1);
                            } else if (temp3 == -2) {//鼠标轮子
                                MouseView.mouseEvent.setWheel((byte) -1);
                            } else if (temp3 == 1) { //鼠标左键
                                MouseView.mouseEvent.setLeftButton(true);
                            } else if (temp3 == 2) {//鼠标右键
                                MouseView.mouseEvent.setRightButton(true);
                            }
                            GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                        }
                    }
                    System.out.println("LAS keyIndex = " + keyIndex);
                }
                System.out.println("MyKeyboard down");

            } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && !TheVirtualHandleLayer.layoutEditing) {

                // Play-mode release or cancel: the listener's onUp runs before the release events
                // are sent.
                if (this.callBackListener != null) {
                    callBackListener.onUp();
                }
                System.out.println("keyIndex up == " + keyIndex);
                // Release parses keyIndex the same way as the press, so the same codes that were
                // pressed are released.
                int temp = -1;
                if (keyIndex.indexOf("+") == -1) {
                    if (keyIndex.indexOf("0xA") != -1) {
                        String LAStemp = keyIndex.substring(3);
                        temp = Integer.valueOf(LAStemp) + 160;
                        System.out.println("keyIndex = " + temp);
                    } else {
                        temp = Integer.valueOf(keyIndex);
                    }
                    // A key code is released with an ACTION_UP KeyEvent. For mouse codes, 1 and 2
                    // clear the left or right button, and -1 or -2 reset the wheel to 0.
                    if (temp != -1 && temp != -2 && temp != 1 && temp != 2) {
                        long eventTime = SystemClock.uptimeMillis();
                        KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, temp, 0);
                        GameController.getInstance().onKeyEvent(keyup);
                    } else {//鼠标事件
                        MouseView.mouseEvent.x = MouseView.mouseX;
                        MouseView.mouseEvent.y = MouseView.mouseY;
                        if (temp == 1) { //鼠标左键
                            MouseView.mouseEvent.setLeftButton(false);
                        } else if (temp == 2) {//鼠标右键
                            MouseView.mouseEvent.setRightButton(false);
                        } else {  //取消鼠标其他理相关操作
                            MouseView.mouseEvent.setWheel((byte) 0);
                        }
                        GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                    }
                } else {
                    //组合键
                    int temp1 = -1;
                    int temp2 = -1;
                    int temp3 = 0;
                    // Combination release parses the parts exactly as the press did and releases
                    // them in the same order, temp1 first.
                    String LAStemp1 = keyIndex.substring(0, keyIndex.indexOf("+"));
                    System.out.println("LAStemp1 = " + LAStemp1);
                    if (LAStemp1.indexOf("0xA") != -1) {
                        String LAStemp = LAStemp1.substring(3);
                        temp1 = Integer.valueOf(LAStemp) + 160;
                    } else {
                        temp1 = Integer.valueOf(LAStemp1);
                    }
                    System.out.println("LAStempPPPPP1 = " + temp1);

                    String LAStemp2 = keyIndex.substring(keyIndex.indexOf("+")+1);
                    if(LAStemp2.indexOf("+")!=-1){
                        LAStemp2 =LAStemp2.substring(0,LAStemp2.indexOf("+"));
                    }
                    System.out.println("LAStemp2 = " + LAStemp2);
                    if (LAStemp2.indexOf("0xA") != -1) {
                        String LAStemp = LAStemp2.substring(3);
                        temp2 = Integer.valueOf(LAStemp) + 160;
                    } else {
                        temp2 = Integer.valueOf(LAStemp2);
                    }
                    System.out.println("LAStempPPPPP2 = " + temp2);

                    if (keyIndex.substring(keyIndex.indexOf("+")+1).indexOf("+")!=-1) {
                        LAStemp2 =keyIndex.substring(keyIndex.indexOf("+")+1);
                        String LAStemp3 = LAStemp2.substring(LAStemp2.indexOf("+")+1);
                        System.out.println("LAStemp3 = " + LAStemp3);
                        if (LAStemp3.indexOf("0xA") != -1) {
                            String LAStemp = LAStemp3.substring(3);
                            temp3 = Integer.valueOf(LAStemp) + 160;
                        } else {
                            temp3 = Integer.valueOf(LAStemp3);
                        }
                    }
                    System.out.println("LAStempPPPPP3 = " + temp3);

                    if (temp1 != -1 && temp1 != -2 && temp1 != 1 && temp1 != 2) {
                        long eventTime = SystemClock.uptimeMillis();
                        KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, temp1, 0);
                        GameController.getInstance().onKeyEvent(keyup);
                    } else {//鼠标事件
                        MouseView.mouseEvent.x = MouseView.mouseX;
                        MouseView.mouseEvent.y = MouseView.mouseY;
                        if (temp1 == 1) { //鼠标左键
                            MouseView.mouseEvent.setLeftButton(false);
                        } else if (temp1 == 2) {//鼠标右键
                            MouseView.mouseEvent.setRightButton(false);
                        } else {  //取消鼠标其他理相关操作
                            MouseView.mouseEvent.setWheel((byte) 0);
                        }
                        GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                    }

                    if (temp2 != -1 && temp2 != -2 && temp2 != 1 && temp2 != 2) {
                        long eventTime = SystemClock.uptimeMillis();
                        KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, temp2, 0);
                        GameController.getInstance().onKeyEvent(keyup);
                    } else {//鼠标事件
                        MouseView.mouseEvent.x = MouseView.mouseX;
                        MouseView.mouseEvent.y = MouseView.mouseY;
                        if (temp2 == 1) { //鼠标左键
                            MouseView.mouseEvent.setLeftButton(false);
                        } else if (temp2 == 2) {//鼠标右键
                            MouseView.mouseEvent.setRightButton(false);
                        } else {  //取消鼠标其他理相关操作
                            MouseView.mouseEvent.setWheel((byte) 0);
                        }
                        GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                    }
                    if (temp3 != 0) {
                        if (temp3 != -1 && temp3 != -2 && temp3 != 1 && temp3 != 2) {
                            long eventTime = SystemClock.uptimeMillis();
                            KeyEvent keyup = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, temp3, 0);
                            GameController.getInstance().onKeyEvent(keyup);
                        } else {//鼠标事件
                            MouseView.mouseEvent.x = MouseView.mouseX;
                            MouseView.mouseEvent.y = MouseView.mouseY;
                            if (temp3 == 1) { //鼠标左键
                                MouseView.mouseEvent.setLeftButton(false);
                            } else if (temp3 == 2) {//鼠标右键
                                MouseView.mouseEvent.setRightButton(false);
                            } else {  //取消鼠标其他理相关操作
                                MouseView.mouseEvent.setWheel((byte) 0);
                            }
                            GameController.getInstance().dispatchInput(MouseView.mouseEvent);
                        }
                    }
                }
                // The texture and alpha are restored on ACTION_UP or ACTION_CANCEL outside
                // editing.
                resetPressedState();
                setBackground(new BitmapDrawable(getResources(), getTexture()));
                setAlpha(1f);
                System.out.println("MyKeyboard up");

            } else if (event.getAction() == MotionEvent.ACTION_DOWN && TheVirtualHandleLayer.layoutEditing) {
                // Edit-mode press: records the anchor point and arms a long-press timer unless one
                // is already running.
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (timer == null) {
                    timer = new Timer();
                    // Runs first after 2000 ms. It posts the removal of this key to the UI thread,
                    // then cancels itself, so the 100 ms period never produces a second run.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (MyKeyboard.this.viewChangeListener != null) {
                                ((Activity) MyKeyboard.this.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is checked again on the UI thread because
                                        // it can change between posting and running.
                                        if (MyKeyboard.this.viewChangeListener != null) {
                                            ImageUtil.vibrate(MyKeyboard.this.self);
                                            MyKeyboard.this.viewChangeListener.onKeyboardRemoved(MyKeyboard.this.self.getKeyIndex());
                                        }
                                    }
                                });
                            }
                            touchDownX = 0;
                            touchDownY = 0;
                            final TimerTask task = this;
                            cancel();
                            ((Activity) MyKeyboard.this.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fields are cleared only if they still refer to this
                                    // task, so a timer started by a newer press is kept.
                                    if (timerTask == task) {
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        timerTask = null;
                                    }
                                }
                            });
                        }
                    };
                    // The 2000 ms delay is the hold time before removal.
                    timer.schedule(timerTask, 2000, 100);
                }
                // The drag starts from the view's current screen position.
                posX = getX();
                posY = getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && TheVirtualHandleLayer.layoutEditing) {
                float x = event.getX();
                float y = event.getY();
                System.out.println("MyKeyboard move xxx = " + x);
                System.out.println("MyKeyboard move yyy = " + y);
                // Moving more than 5 pixels from the anchor on either axis cancels the long press,
                // so only a still hold removes the key.
                if (Math.abs(x - touchDownX) > 5 || Math.abs(y - touchDownY) > 5) {
                    rawDownX = 0;
                    rawDownY = 0;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                }
                // setX and setY move the view under the finger, so event coordinates stay relative
                // to the moved view and each delta is the movement since the last event. Example:
                // anchor 20, the finger reaches local 27, dx is 7, the view shifts 7 right, and
                // the finger is back at local 20.
                float dx = x - touchDownX;
                float dy = y - touchDownY;
                posX = posX + dx;
                posY = posY + dy;
                setX(posX);
                setY(posY);
                TheVirtualHandleLayer.initialized = true;
                if (this.callBackListener != null) {
                    callBackListener.onDrag(x, y);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && TheVirtualHandleLayer.layoutEditing) {
                // Releasing in edit mode before 2000 ms cancels the pending removal.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            }
        } catch (Exception e) {
            // Exceptions such as an unparsable keyIndex are printed. On a play-mode release or
            // cancel, the normal look is still restored, so the key is not left shown as pressed.
            e.printStackTrace();
            if (!TheVirtualHandleLayer.layoutEditing && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                resetPressedState();
                setBackground(new BitmapDrawable(getResources(), getTexture()));
                setAlpha(1f);
            }
        }
        // The event then goes to the button's own handling, whose result this method returns.
        return super.onTouchEvent(event);
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public interface OnClickCallBack {
        void onDrag(float x, float y);

        void onDown();

        void onUp();
    }

    /**
     * Loads the asset bitmap and shows it at once as the background.
     */
    private void setTexture(String asset) {
        texture = ImageUtil.loadResourceBitmap(asset);
        this.setBackground(new BitmapDrawable(getResources(), texture));
    }

    /**
     * Undoes scaleToPixels for the height: scaleType 1 divides by the general scale, 2 and 3 by
     * the height scale, and other types return viewHeight unchanged. Example: viewHeight 90 with a
     * height scale of 1.5 gives 60; the quotient is truncated to an int.
     */
    public float getActualHeight() {
        if (portrait) {
            switch (scaleType) {
                case 1:
                    return (int) (viewHeight / ScreenMetrics.portraitScale);
                case 2:
                case 3:
                    return (int) (viewHeight / ScreenMetrics.portraitHeightScale);
            }
        } else {
            switch (scaleType) {
                case 1:
                    return (int) (viewHeight / ScreenMetrics.landscapeScale);
                case 2:
                case 3:
                    return (int) (viewHeight / ScreenMetrics.landscapeHeightScale);
            }
        }
        return viewHeight;
    }

    /**
     * Width counterpart: types 1 and 3 divide by the general scale and type 2 by the height scale,
     * matching the horizontal factors scaleToPixels uses.
     */
    public float getActualWidth() {
        if (portrait) {
            switch (scaleType) {
                case 1:
                case 3:
                    return (int) (viewWidth / ScreenMetrics.portraitScale);
                case 2:
                    return (int) (viewWidth / ScreenMetrics.portraitHeightScale);
            }
        } else {
            switch (scaleType) {
                case 1:
                case 3:
                    return (int) (viewWidth / ScreenMetrics.landscapeScale);
                case 2:
                    return (int) (viewWidth / ScreenMetrics.landscapeHeightScale);
            }
        }
        return viewWidth;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Loads a pressed image from assets at once; onTouchEvent uses it on the next play-mode press.
     */
    public void setClickTexture(String asset) {
        clickTexture = ImageUtil.loadResourceBitmap(asset);
    }

    public Bitmap getClickTexture() {
        return clickTexture;
    }

    public void setOnClickCallBackListener(OnClickCallBack listener) {
        callBackListener = listener;
    }

    /**
     * Needs setup to have run, because bigPaint is created there; the size is multiplied by the
     * landscape scale.
     */
    public void setBigPaintSize(int size) {
        bigPaint.setTextSize(size * ScreenMetrics.landscapeScale);
    }

    /**
     * Only stores the text; it shows on the next draw.
     */
    public void setBigText(String text) {
        bigText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bigText and subText are set by setup, which must run before the first draw.
        if (subText.equals("")) {
            ImageUtil.drawBoldTextWithPaint(canvas, bigPaint, bigText, (int) (getActualWidth() / 2 * ScreenMetrics.landscapeScale), (int) ((getActualHeight() / 2 + 5) * ScreenMetrics.landscapeScale), 3);
        } else if (!bigText.equals("") && !subText.equals("")) {
            ImageUtil.drawBoldTextWithPaint(canvas, bigPaint, bigText, (int) (getActualWidth() / 2 * ScreenMetrics.landscapeScale), (int) ((getActualHeight() - 80) * ScreenMetrics.landscapeScale), 3);
            ImageUtil.drawBoldTextWithPaint(canvas, subPaint, subText, (int) (getActualWidth() / 2 * ScreenMetrics.landscapeScale), (int) ((getActualHeight() - 50) * ScreenMetrics.landscapeScale), 3);
        }
        // scaleSize is reapplied on each draw, and invalidate requests the next draw, so the view
        // keeps redrawing.
        self.setScaleX(scaleSize);
        self.setScaleY(scaleSize);
        invalidate();
    }

    private void resetPressedState() {
        pressed = false;
    }

    /**
     * Finishes construction. It sizes the view to a texture already loaded from assets, makes it a
     * centered clickable button, splits the label, and creates both paints. For URL keys, texture
     * is still null here, so the factory's size stays until the download arrives. Example: "A#B"
     * gives bigText "A" and subText "B".
     */
    public void setup(Context context, String Big) {
        if (texture != null) {
            updateLayoutSize();
        }
        setGravity(Gravity.CENTER);
        setClickable(true);
        this.allText = Big;

        if (Big.indexOf("#") != -1) {
            bigText = Big.substring(0, Big.indexOf("#"));
            subText = Big.substring(Big.indexOf("#") + 1);
        } else {
            bigText = Big;
            subText = "";
        }
        bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text sizes 23 and 18 use the landscape scale regardless of orientation; both paints are
        // opaque white.
        bigPaint.setTextSize(23 * ScreenMetrics.landscapeScale);
        bigPaint.setColor(0xFFFFFFFF);
        bigPaint.setTypeface(Typeface.DEFAULT);

        subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subPaint.setTextSize(18 * ScreenMetrics.landscapeScale);
        subPaint.setColor(0xFFFFFFFF);
        subPaint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Scales the given design size and applies it on the UI thread, so it can be called from any
     * thread when the context is an Activity.
     */
    public void updateViewSize(int width, int height) {
        viewWidth = scaleToPixels(width, true);
        viewHeight = scaleToPixels(height, false);
        ((Activity) context).runOnUiThread(new UiLayoutTask(this));
    }

    /**
     * Writes viewWidth and viewHeight, read when the task runs, into the existing layout params.
     * The view must already have FrameLayout.LayoutParams, as given by updateLayoutSize or a
     * FrameLayout parent.
     */
    class UiLayoutTask implements Runnable {
        private final MyKeyboard view;

        public UiLayoutTask(MyKeyboard view) {
            this.view = view;
        }

        @Override
        public void run() {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = viewWidth;
            params.height = viewHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * Downloads the normal texture off the UI thread. On the UI thread, the bitmap then becomes
     * the background and sets the view size.
     */
    class TextureLoaderThread extends Thread {

        private final String url;
        private MyKeyboard img = null;

        public TextureLoaderThread(MyKeyboard imageView, String url) {
            this.img = imageView;
            this.url = url;
        }

        /**
         * If the download returns null, texture is left as before. The background set transparent
         * by setTextureForUrl then stays transparent. The view is changed on the UI thread.
         */
        public void run() {
            final Bitmap bitmap = ImageUtil.loadInternetBitmapWithRedirect(url);
            if (bitmap != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.texture = bitmap;
                        img.setBackground(new BitmapDrawable(getResources(), bitmap));
                        // Resizes the view to the scaled bitmap size, replacing the width and
                        // height the URL factory set; laWidth and laHeight keep those values.
                        img.updateLayoutSize();
                    }
                });
            }
        }

    }

    /**
     * Downloads the pressed texture in the background and stores it directly, with no UI update,
     * since it is read only on the next press. A failed download leaves clickTexture unchanged.
     */
    class ClickTextureLoaderThread extends Thread {

        private final String url;
        private MyKeyboard img = null;

        public ClickTextureLoaderThread(MyKeyboard imageView, String url) {
            this.img = imageView;
            this.url = url;
        }

        public void run() {
            Bitmap bitmap = ImageUtil.loadInternetBitmapWithRedirect(url);
            if (bitmap != null) {
                img.clickTexture = bitmap;
            }
        }

    }

    /**
     * Converts a design value to pixels by scaleType. Type 0 keeps it; 1 uses the general scale on
     * both axes; 2 uses the height scale on both; 3 uses the general scale horizontally and the
     * height scale vertically; 4 scales only the horizontal axis; 5 scales only the vertical;
     * unknown types keep it. Example: type 3 in landscape, with scales 1.5 and 1.25, maps a width
     * of 100 to 150 and a height of 40 to 50.
     */
    private int scaleToPixels(float value, boolean horizontal) {
        switch (scaleType) {
            case 0:
                return (int) (value);
            case 1:
                return (int) (value * (portrait ? ScreenMetrics.portraitScale : ScreenMetrics.landscapeScale));
            case 2:
                return (int) (value * (portrait ? ScreenMetrics.portraitHeightScale : ScreenMetrics.landscapeHeightScale));
            case 3:
                if (portrait) {
                    return (int) (value * (horizontal ? ScreenMetrics.portraitScale : ScreenMetrics.portraitHeightScale));
                } else {
                    return (int) (value * (horizontal ? ScreenMetrics.landscapeScale : ScreenMetrics.landscapeHeightScale));
                }
            case 4:
                if (portrait) {
                    if (horizontal) {
                        return (int) (value * ScreenMetrics.portraitScale);
                    } else {
                        return (int) (value);
                    }
                } else {
                    if (horizontal) {
                        return (int) (value * ScreenMetrics.landscapeScale);
                    } else {
                        return (int) (value);
                    }
                }
            case 5:
                if (portrait) {
                    if (horizontal) {
                        return (int) (value);
                    } else {
                        return (int) (value * ScreenMetrics.portraitHeightScale);
                    }
                } else {
                    if (horizontal) {
                        return (int) (value);
                    } else {
                        return (int) (value * ScreenMetrics.landscapeHeightScale);
                    }
                }
        }
        return (int) (value);
    }

    /**
     * Needs texture to be non-null. It builds new FrameLayout params from the scaled bitmap size,
     * replacing any gravity or margins the view had.
     */
    private void updateLayoutSize() {
        viewWidth = scaleToPixels(getTexture().getWidth(), true);
        viewHeight = scaleToPixels(getTexture().getHeight(), false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        this.setLayoutParams(params);
    }

    /**
     * Hides the current background by setting its alpha to 0 until the download replaces it, then
     * starts the download on its own thread.
     */
    public void setTextureForUrl(String url) {
        if (this.getBackground() != null) {
            this.getBackground().setAlpha(0);
        }
        TextureLoaderThread thread = new TextureLoaderThread(this, url);
        thread.start();
    }

    /**
     * Starts the pressed-texture download on its own thread; presses use clickTexture only once it
     * has arrived.
     */
    public void setClickTextureForUrl(String url) {
        ClickTextureLoaderThread thread = new ClickTextureLoaderThread(this, url);
        thread.start();
    }

    /**
     * 将原生坐标转换为逻辑坐标。
     *
     * <p>如果当前视图的位置类型为 0 或未知值，则直接返回原始坐标；
     * 否则，根据视图的位置类型和方向，将坐标转换为逻辑坐标。</p>
     *
     * @param x 原始 x 坐标
     * @param y 原始 y 坐标
     * @return 逻辑坐标数组，索引 0 为 x 坐标，索引 1 为 y 坐标
     */
    public float[] toLogicalPosition(float x, float y) {
        float[] pos = new float[2];
        // 根据设备方向计算逻辑坐标
        if (portrait) {
            switch (posType) {

                case 1:
                    x = x / ScreenMetrics.portraitScale;
                    y = y / ScreenMetrics.portraitScale;
                    break;
                case 3:
                    x = x / ScreenMetrics.portraitScale;
                    y = y / ScreenMetrics.portraitHeightScale;
                    break;
                case 2:
                    x = x / ScreenMetrics.portraitHeightScale;
                    y = y / ScreenMetrics.portraitHeightScale;
                    break;
                case 4:
                    // Type 4 first adds half the view size, turning a top-left position into a
                    // center point; the half size uses integer division. Example: x 200, view
                    // width 100 and portraitScale 2 give (200 + 50) / 2 = 125.
                    x = (float) (x + getViewWidth() / 2) / ScreenMetrics.portraitScale;
                    y = (float) (y + getViewHeight() / 2) / ScreenMetrics.portraitHeightScale;
                    break;
                case 0:
                    break;
            }
        } else {
            switch (posType) {

                case 1:
                    x = x / ScreenMetrics.landscapeScale;
                    y = y / ScreenMetrics.landscapeScale;
                    break;
                case 3:
                    x = x / ScreenMetrics.landscapeScale;
                    y = y / ScreenMetrics.landscapeHeightScale;
                    break;
                case 2:
                    x = x / ScreenMetrics.landscapeHeightScale;
                    y = y / ScreenMetrics.landscapeHeightScale;
                    break;
                case 4:
                    x = (float) (x + getViewWidth() / 2) / ScreenMetrics.landscapeScale;
                    y = (float) (y + getViewHeight() / 2) / ScreenMetrics.landscapeHeightScale;
                    break;
                case 0:
                    break;
            }
        }
        // 返回逻辑坐标
        pos[0] = x;
        pos[1] = y;
        return pos;
    }

    /**
     * 将逻辑坐标转换为屏幕坐标。
     *
     * <p>如果当前视图的位置类型为 0 或未知值，则直接返回原始坐标；
     * 否则，根据视图的位置类型和设备方向进行缩放。</p>
     *
     * @param x 逻辑 x 坐标
     * @param y 逻辑 y 坐标
     * @return 屏幕坐标数组，索引 0 为 x 坐标，索引 1 为 y 坐标
     */
    private float[] toScreenPosition(float x, float y) {
        float[] pos = new float[2];
        if (portrait) {
            switch (posType) {

                case 1:
                    x = x * ScreenMetrics.portraitScale;
                    y = y * ScreenMetrics.portraitScale;
                    break;
                case 3:
                    x = x * ScreenMetrics.portraitScale;
                    y = y * ScreenMetrics.portraitHeightScale;
                    break;
                case 2:
                    x = x * ScreenMetrics.portraitHeightScale;
                    y = y * ScreenMetrics.portraitHeightScale;
                    break;
                case 4:
                    // Inverse of case 4 above: the value is scaled first, then half the view size
                    // is subtracted to get the top-left corner. Continuing the example, 125 * 2 -
                    // 50 = 200 restores the original x.
                    x = x * ScreenMetrics.portraitScale - getViewWidth() / 2;
                    y = y * ScreenMetrics.portraitHeightScale - getViewHeight() / 2;
                    break;
                case 0:
                    break;
            }
        } else {
            switch (posType) {

                case 1:
                    x = x * ScreenMetrics.landscapeScale;
                    y = y * ScreenMetrics.landscapeScale;
                    break;
                case 3:
                    x = x * ScreenMetrics.landscapeScale;
                    y = y * ScreenMetrics.landscapeHeightScale;
                    break;
                case 2:
                    x = x * ScreenMetrics.landscapeHeightScale;
                    y = y * ScreenMetrics.landscapeHeightScale;
                    break;
                case 4:
                    x = x * ScreenMetrics.landscapeScale - getViewWidth() / 2;
                    y = y * ScreenMetrics.landscapeHeightScale - getViewHeight() / 2;
                    break;
                case 0:
                    break;
            }
        }
        // 返回结果
        pos[0] = x;
        pos[1] = y;
        return pos;
    }

    /**
     * Current position in logical units. It is read from getX and getY, so translation is
     * included, and it round-trips with setPosition for the same posType and orientation.
     */
    public float[] getOriPosition() {
        return toLogicalPosition(getX(), getY());
    }

    public void setViewChangMsgListener(TheVirtualHandleLayer.OnKeyboardChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public float getScaleSize() {
        return scaleSize;
    }

    /**
     * The new type applies to the next setPosition or getOriPosition call; a position already set
     * is not moved.
     */
    public void setPosScaleType(int posScaleType) {
        this.posType = posScaleType;
    }

    /**
     * Builds a key with the default images and the given scale factor; text is the label, which
     * setup splits at '#'.
     */
    public static MyKeyboard createScaled(Context context, String text, String keyIndex, int scaleType, float scaleSize) {
        MyKeyboard obj = new MyKeyboard(context, scaleType, keyIndex, scaleSize);
        obj.setup(context, text);
        return obj;
    }

    /**
     * Builds a key whose images are downloaded. width and height are used as the pixel size
     * without scaling and are also kept in laWidth and laHeight. setup leaves them in place
     * because texture is still null when it runs.
     */
    public static MyKeyboard createUrlScaled(Context context, String texture, String click, int width, int heigth, String text, String keyIndex, int scaleType, float scaleSize) {
        MyKeyboard obj = new MyKeyboard(context, texture, click, scaleType, keyIndex, true, scaleSize);
        obj.viewWidth = width;
        obj.laWidth = width;
        obj.viewHeight = heigth;
        obj.laHeight = heigth;
        obj.setup(context, text);
        return obj;
    }

    /**
     * Same as createUrlScaled with a scale factor of 1.
     */
    public static MyKeyboard createUrlSized(Context context, String texture, String click, int width, int heigth, String text, String keyIndex, int scaleType) {
        MyKeyboard obj = new MyKeyboard(context, texture, click, scaleType, keyIndex, true);
        obj.viewWidth = width;
        obj.laWidth = width;
        obj.viewHeight = heigth;
        obj.laHeight = heigth;
        obj.setup(context, text);
        return obj;
    }

    public int getLAWidth() {
        return laWidth;
    }

    public int getLAHeight() {
        return laHeight;
    }

    /**
     * Uses the default images; the texture argument is passed to setup as the label text.
     */
    public static MyKeyboard create(Context context, String texture, String keyIndex, int scaleType) {
        MyKeyboard obj = new MyKeyboard(context, scaleType, keyIndex);
        obj.setup(context, texture);
        return obj;
    }

    /**
     * Loads both images from asset paths; an empty clickTexture means presses dim the view
     * instead.
     */
    public static MyKeyboard createWithClickTexture(Context context, String texture, String clickTexture, String text, String keyIndex, int scaleType) {
        MyKeyboard obj = new MyKeyboard(context, texture, clickTexture, scaleType, keyIndex, false);
        obj.setup(context, text);
        return obj;
    }

    public String getAllText() {
        return allText;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getUrlClickPath() {
        return urlClickPath;
    }

    /**
     * Takes a logical position, stores it in posX and posY, and moves the view to the matching
     * screen position.
     */
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
        float[] pos = toScreenPosition(x, y);
        this.setX(pos[0]);
        this.setY(pos[1]);
    }
}
