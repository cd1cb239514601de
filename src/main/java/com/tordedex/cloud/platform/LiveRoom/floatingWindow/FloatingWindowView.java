/*
 * Custom button drawn as the floating window, in one of two modes: mode 0 shows a background, a
 * text plate and the queue state from GameConfig, and mode 1 shows a game icon with an mm:ss
 * countdown. onDraw ends with invalidate, so the view redraws continuously and the countdown is
 * driven by drawing: each frame checks the clock and takes one second off once more than 1000 ms
 * have passed. When the countdown runs out it removes the floating window and quits the game if
 * one is running. Touches drag the window through LiveRequestManager.moveFloatingWindow, and a
 * short tap shows a waiting toast.
 */
package com.tordedex.cloud.platform.LiveRoom.floatingWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Window;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.MyUIView.ImageUtil;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.UIImage;
import com.tordedex.cloud.platform.MyUIView.ui.GameLoadingLayer;
import com.tordedex.cloud.platform.PlatformHelper;

import org.cocos2dx.cpp.AppActivity;

public class FloatingWindowView extends MyButton 
{
	/**
	 * 0 selects the queue display and 1 the in-game countdown; create sets it before init because
	 * init picks the images by mode.
	 */
	public int mode = 0 ;

    /**
     * Countdown in seconds; the 600 default is replaced by GameConfig.exitIdleTicks in init.
     */
    int remainingSeconds = 10*60;
    private long currentTime = 0;
	/**
	 * Starts at 0, so the first mode-1 draw already counts one second off.
	 */
	private long lastTickTime = 0;

	int touchCount = 0;
	
	UIImage backgroundImage;
	UIImage gameImage;
	UIImage textImage;

	public static boolean initialized = false;
	
	// 手势处理
	float downX = 0;
	float downY = 0;
	float downRawX = 0;
	float downRawY = 0;
	
	// 标题栏高度
	float titleBarHeight = 0;
	
	// 移动标志
	boolean moved = false;
	
	public FloatingWindowView(Context context) {
		super(context, 192, 192, 1, false);
	}

	/**
	 * The constructor alone loads no images, but onDraw uses the ones init creates, so views are
	 * built through this method.
	 */
	public static FloatingWindowView create(Context android, int mode) 
	{
		FloatingWindowView view = new FloatingWindowView(android);
		view.mode = mode;
		view.init(android);
		
		return view;
	}
	
    /**
     * Top edge of the host activity's visible display frame; it is subtracted from raw touch Y
     * before the window is moved.
     */
    private int getTitleHeight()
    {
        Rect rect = new Rect();
        Window window = (PlatformHelper.activity).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		if(mode == 0) 
		{
            ImageUtil.drawImage(backgroundImage, getActualWidth()/2.0F, getActualHeight()/2.0F - 10, backgroundImage.getAnchor(), canvas, true, false);
            ImageUtil.drawImage(textImage, getActualWidth()/2.0F, getActualHeight(), 33, canvas, true, false);

			String queueInfo = "";
			// State 1 shows the queue position in white and state 2 shows success in green; any
			// other state draws an empty string.
			if(GameConfig.queueState == 1)
			{
				ImageUtil.setTextStyle(ScreenMetrics.scale*23, Color.WHITE);
				queueInfo = "第 " + GameConfig.queuePos + " 位";
			}
			else if(GameConfig.queueState == 2)
			{
				ImageUtil.setTextStyle(ScreenMetrics.scale*23, Color.GREEN);
				queueInfo= "排队成功";
			}

			ImageUtil.drawBoldText(canvas, queueInfo, (int)(getActualWidth()/2.0F*ScreenMetrics.scale), (int)(getActualHeight()*ScreenMetrics.scale-2), 33);
        }
		else if(mode == 1) 
		{
			ImageUtil.drawImage(backgroundImage, getActualWidth()/2.0F, getActualHeight()/2.0F, backgroundImage.getAnchor(), canvas, true, false);
			ImageUtil.drawImage(gameImage, getActualWidth()/2.0F, getActualHeight()/2.0F - 12, gameImage.getAnchor(), canvas, true, false);
			ImageUtil.drawImage(textImage, getActualWidth()/2.0F, getActualHeight()/2.0F + 30, backgroundImage.getAnchor(), canvas, true, false);

			ImageUtil.setTextStyle(ScreenMetrics.scale*40, Color.BLACK);
            // Fill pass of the zero-padded timer text, for example 605 seconds gives 605/60 = 10
            // and 605%60 = 5, drawn as "10:05".
            ImageUtil.drawBoldText(canvas, (remainingSeconds/60 < 10 ? "0" : "") + remainingSeconds/60 + ":" + (remainingSeconds%60 < 10 ? "0" : "") + remainingSeconds%60, (int)((getActualWidth()/2.0F-20)*ScreenMetrics.scale), (int)(10*ScreenMetrics.scale), 20);

            // A second pass draws the same text with a white stroke at the same spot, which
            // outlines the black fill.
            Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);//空心
            paint3.setTextSize(40 *ScreenMetrics.scale);// 字体大小
            paint3.setColor(Color.WHITE);//体颜色
            paint3.setStyle(Paint.Style.STROKE);//使得画出来的是空心
            ImageUtil.drawBoldTextWithPaint(canvas, paint3, (remainingSeconds/60 < 10 ? "0" : "") + remainingSeconds/60+ ":" +(remainingSeconds%60 >= 10 ? "" : "0") + remainingSeconds%60, (int)((getActualWidth()/2.0F-20)*ScreenMetrics.scale), (int)(10*ScreenMetrics.scale), 20);

			currentTime = System.currentTimeMillis();
			// Counts only while the view keeps drawing, and a gap of several seconds between
			// frames still takes off a single second.
			if(currentTime - lastTickTime > 1000)
			{
				lastTickTime = currentTime;

				remainingSeconds--;
				// Using <= 0 also ends the countdown on the first tick when exitIdleTicks is zero
				// or less.
				if(remainingSeconds <= 0)
				{
					AppActivity.removeFloatingWindow();
					if(GameConfig.inGame)
					{
						CloudGameManager.getInstance().quitGame();
					}
				}
			}
		}

		// Schedules the next frame, which keeps the countdown and queue text current.
		invalidate();
	}



	// 滑动控制
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(titleBarHeight == 0)
		{
			titleBarHeight = getTitleHeight();
		}
		
		float screenX = event.getRawX();
		float screenY = event.getRawY()-titleBarHeight;
		switch(event.getAction())
		{
		case (MotionEvent.ACTION_DOWN):
			
			moved = false;
			
			// Touch offset inside the view; subtracting it from the screen position keeps the
			// finger on the same spot of the window while dragging.
			downX = event.getX();
			downY = event.getY();
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			break;
			
		case (MotionEvent.ACTION_MOVE):
			// A drift of 5 px or more on either axis marks the gesture as a drag, which rules out
			// the tap on ACTION_UP.
			if(Math.abs(downRawX - event.getRawX()) >= 5f||Math.abs(downRawY - event.getRawY()) >= 5f)
			{
				moved = true;
			}
			LiveRequestManager.getInstance().moveFloatingWindow(screenX-downX,screenY-downY);
			break;
			
		case (MotionEvent.ACTION_UP):
			// A final position update leaves the window where the finger was lifted.
			LiveRequestManager.getInstance().moveFloatingWindow(screenX-downX,screenY-downY);

			// A tap needs the end point within 5 px of the down point and no earlier move past
			// that threshold.
			if(Math.abs(downRawX - event.getRawX()) < 5f 
			&& Math.abs(downRawY - event.getRawY()) < 5f 
			&& !moved)
			{
				PlatformHelper.showToast("排队中，请耐心等待");
			}
			
			downX = 0;
			downY = 0;
			
			break;
		}
		
		// Consuming every event keeps the whole gesture, through ACTION_UP, coming to this view.
		return true;
	}
	
	@Override
	public void init(Context context) 
	{
		super.init(context);
		initialized = false;
		
		remainingSeconds = GameConfig.exitIdleTicks;
        if(mode == 0)
        {
        	backgroundImage = UIImage.createFromPath("/screens/public/float.png", false, false, 1);
        	textImage = UIImage.createFromPath("/screens/public/text_bg.png", false, false, 1);
        }
        else if(mode == 1)
        {
        	CloudGameManager.getInstance().callbackToJs("minimize");
        	
        	backgroundImage = UIImage.createFromPath("/screens/FloatWindow/bg_gameing.png", false, false, 1);
        	gameImage = UIImage.createWithSize(GameLoadingLayer.iconUrl, (int)(172*ScreenMetrics.scale), (int)(172*ScreenMetrics.scale), true, false, 1);
        	textImage = UIImage.createFromPath("/screens/FloatWindow/pic_gameing.png", false, false, 1);
        }
        
        // Hides the MyButton background so only the drawn images show.
        getBackground().setAlpha(0);
	}
}
