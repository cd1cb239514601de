/*
 * Provides a SurfaceView with its own render thread: about every 50 ms it confirms each active
 * scene, clears the surface to transparent and draws every scene in order. Most of its state is
 * static and shared with the scenes: the scene list, the touch state and point, keyMask for key
 * presses, and the scale factors and fonts computed in the constructor. Scenes read keyMask and
 * call hitTest; a successful hit sets clicked, so the next key or clearTouch resets the input.
 * Setting stopped ends the thread, which resets and removes the scenes and closes the hosting
 * activity.
 */
package com.tordedex.tv.sdk.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

@SuppressLint("ViewConstructor")
public class TVSDKView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    
    private static SurfaceHolder holder;//表面视图持有者
	private static Canvas canvas;//绘制画布
    
    /**
     * The scene id used by initialScreen and showInitialScreen, and the only screen that
     * showInitialScreen handles.
     */
    public static final int STA_PAYMENT            = 0x0001;

    public static int initialScreen = TVSDKView.STA_PAYMENT;

    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_DOWN = 0x0001;
    public static final int TOUCH_UP = 0x0002;

    /**
     * TOUCH_UP stays set after the finger lifts until clearTouch runs after a successful hitTest
     * or the next ACTION_DOWN arrives.
     */
    private static int touchState;	//触摸状态
    private static Point touchPoint = new Point(0, 0);
    
    private static Vector<Scene> screens = new Vector<Scene>();
  
    static public boolean scaled = false;    
    static public float scaleX = 0;
    static public float scaleY = 0;
    static public int screenWidth = 0;
    static public int screenHeight = 0;

    
    static public TextStyle smallFont = TextStyle.create(0, 0, 20);
    static public TextStyle largeFont = TextStyle.create(0, 0, 45);

    static public boolean stopped = false;

    /**
     * True while the surface is destroyed; the render thread skips its work and draw returns
     * early.
     */
    static public boolean paused = false;	//确保后续代码只在resume后进行
    
    Thread thread;

    TVSDKShowActivity activity;

    private static boolean   clicked = false;
    /**
     * A bit set of pressed keys built by onKeyDown. Bits add up across presses until a consumed
     * click clears them.
     */
    public static int keyMask = 0;

    Paint paint = new Paint();
    
    /**
     * Clears only after a successful hitTest has set clicked; otherwise a pending touch is kept.
     */
    public static void clearTouch() {
        if(clicked) {
            clicked = false;
            touchState = TOUCH_NONE;
        }
    }


    /**
     * The done flag serves as the active marker: every scene is cleared first, then only s is set.
     */
    public static void setActive(Scene s) {
        for (int i = 0; i < screens.size(); ++i) {
            screens.get(i).setDone(false);
        }
        
        s.setDone(true);
    }

    
    public void showInitialScreen() {
        if (initialScreen == STA_PAYMENT)
        {
            addScreen(new PaymentScene(STA_PAYMENT));
        }

    }  
    public void draw(CanvasDrawer g) {
        if (paused)
            return;
        drawAll(g);
    };
    
    /**
     * Called by the render thread before each draw, so confirm runs once per frame on every active
     * scene.
     */
    public void updateScreens()
    {
    	for (int i = 0; i < screens.size(); ++i)
        {
        	if (screens.get(i).getDone())
        	screens.get(i).confirm();//Confirm.
        }
    }
   


    //确定最新激活的视图ID
    public int getActiveScreenId() {
        
        // Returns the mode of the last active scene in list order, or 0 if no scene is active.
        int id = 0;
        
        for (int i = 0; i < screens.size(); ++i) {
            if (screens.elementAt(i).getDone()) {
                id = screens.elementAt(i).mode;
            }
        }
        
        return id;
    }

    //重写基类
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A click consumed on the previous input clears the mask first; otherwise the new bits are
        // added to the ones already set.
        resetKeys();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            keyMask |= 0x01000000;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            keyMask |= 0x00800000;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            keyMask |= 0x00400000;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            keyMask |= 0x00200000;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_BUTTON_1) {
            keyMask |= 0x00020000;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_BUTTON_12) {
            // Sets three bits at once, and the 0 key sets two of them; the keys 1 to 9 each set
            // one bit, stepping down from 0x8000 to 0x80.
            keyMask |= 0x00010000;
            keyMask |= 0x00040000;
            keyMask |= 0x00080000;
        } else if (keyCode == KeyEvent.KEYCODE_0) {
            keyMask |= 0x00010000;
            keyMask |= 0x00080000;
        } else if (keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_BUTTON_2) {
            keyMask |= 0x00008000;
        } else if (keyCode == KeyEvent.KEYCODE_2) {
            keyMask |= 0x00004000;
        } else if (keyCode == KeyEvent.KEYCODE_3) {
            keyMask |= 0x00002000;
        } else if (keyCode == KeyEvent.KEYCODE_4) {
            keyMask |= 0x00001000;
        } else if (keyCode == KeyEvent.KEYCODE_5) {
            keyMask |= 0x00000800;
        } else if (keyCode == KeyEvent.KEYCODE_6) {
            keyMask |= 0x00000400;
        } else if (keyCode == KeyEvent.KEYCODE_7) {
            keyMask |= 0x00000200;
        } else if (keyCode == KeyEvent.KEYCODE_8) {
            keyMask |= 0x00000100;
        } else if (keyCode == KeyEvent.KEYCODE_9) {
            keyMask |= 0x00000080;
        } 
        return super.onKeyDown(keyCode, event);
    }

    //重写
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The mask is cleared on release only when a click was consumed; otherwise the pressed
        // bits remain for the scenes to read.
        if (clicked) {
            keyMask = 0;
        }
        clicked = false;
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw view coordinates, in the same scaled screen pixels as the offsets that drawImage
        // records.
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = TOUCH_DOWN;
                touchPoint.x = x;
                touchPoint.y = y;
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.x = x;
                touchPoint.y = y;
                break;
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_UP;
                touchPoint.x = x;
                touchPoint.y = y;
                break;
        }
        // Always consumes the event, so the view keeps receiving the move and up actions of the
        // gesture.
        return true; 
    }

    //根据手指抬起时是否在控件范围内判断是否点击
    public static boolean hitTest(ImageAsset img) {
        // Hits only on a lift. The rectangle is the image's last drawn position and size, and
        // Rect.contains excludes the right and bottom edges. Example: offset (100, 50) and size
        // 40x20: a lift at (139, 69) hits, and (140, 69) does not.
        if (touchState == TOUCH_UP) {
            if (img != null) {
                Point rect_point = img.getOffset();
                Rect r = new Rect(rect_point.x, 
                        rect_point.y, 
                        rect_point.x + img.getWidth(), 
                        rect_point.y + img.getHeight());
                
                if (r.contains(touchPoint.x, touchPoint.y)) {
                    clicked = true;
                    return true;
                }
            } else
            	System.out.println("img is null...");
        }
        
        return false;
    }
    
    //构造函数
    public TVSDKView(TVSDKShowActivity activity) {
        super(activity);
        this.setFocusable(true);  //true是设置焦点,默认是控件是无焦点的
        this.setFocusableInTouchMode(true);
        stopped = false;
        holder = this.getHolder();	//获取当前view的SurfaceHolder对象
        holder.addCallback(this);	
        // Scaling is decided by width alone; if the widths match, both factors are 1 even when the
        // heights differ. Example: a width of 1920 against a Scene.screenWidth of 1280 gives
        // scaleX 1.5, and smallFont becomes size 30.
        if (TVSDKView.screenWidth != Scene.screenWidth)
        {
            scaled = true;
            scaleX = TVSDKView.screenWidth / (float)Scene.screenWidth;
            scaleY = TVSDKView.screenHeight / (float)Scene.screenHeight;
            ImageAsset.configure(scaled, scaleX, scaleY, activity);
            CanvasDrawer.setScale(scaled, scaleX, scaleY);
            //更改字符定义大小
            smallFont = TextStyle.create(0, 0, (int)(20*this.scaleX));
            largeFont = TextStyle.create(0, 0, (int)(45*this.scaleX));
        } else {
            scaled = false;
            scaleX = 1;
            scaleY = 1;
            ImageAsset.configure(false, scaleX, scaleY, activity);
            CanvasDrawer.setScale(false, scaleX, scaleY);
        }
        
        this.activity = activity;
        
        //加载视图
        showInitialScreen();

        // The thread starts after the first scene is added, so the first frame already has content
        // to draw.
        thread = new Thread(this);	//创建一个线程 this->run()
        thread.start();				//开启线程	
    }
    
    public static void addScreen(Scene screen) {
        // Loads the scene before adding it, then makes the new scene the only active one.
        screen.load();
        screens.add(screen);
        setActive(screen);
    }

    //消去按键,即重设按键
    public static void resetKeys() {
        if (clicked) {
            keyMask = 0;
            clicked = false;
            Log.d("sys", "keyRset:");
        }
    }

    //所有视图进行刷新
    static public void drawAll(CanvasDrawer g) {
        // Each frame starts every scene with smallFont; a scene may switch the style while it
        // draws.
        g.setStyle(TVSDKView.smallFont);//使用默认的字体参数初始化
        for (int i = 0; i < screens.size(); i++) {
            screens.get(i).draw(g);
        }
    } 
 
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface callbacks resume and pause the render loop through the paused flag.
        paused = false;	
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	clicked = false;
    	paused = false;
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        paused = true;
    }
    
    @Override
    public void run() {
        while (!stopped) {
            if (!paused) {
                // Time spent on update and draw is taken from the 50 ms frame: 12 ms used means a
                // 38 ms sleep, and more than 50 ms means no sleep.
                long start = System.currentTimeMillis();
                updateScreens();
                canvas = holder.lockCanvas(null);
                
                if (canvas != null) {
                    try {
                        Paint p = new Paint();
                        // CLEAR mode wipes the previous frame to transparent, which matches the
                        // translucent surface format set by the activity and the view.
                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        canvas.drawPaint(p);
                        draw(new CanvasDrawer(canvas));
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("sys", "canvas is null");
                }
                
               long	used = System.currentTimeMillis() - start;

                final long FRAME_RATE = 50;
                
                if (FRAME_RATE > used) {
                    try {
                        Thread.sleep(FRAME_RATE - used);
                    } catch (Exception e) {
                    }
                 }
                    
            }
        }
        
        if (stopped) {
            // Walks backward so that removing by index never shifts an element that has not been
            // visited yet.
            for (int i = screens.size() - 1; i >= 0; i--) {
                screens.get(i).reset();
                screens.remove(i);	//移除list
            }
            activity.close();	//activity关闭自己
        }
    }
    
    
}
