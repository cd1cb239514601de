/*
 * Presents a 3 by 4 grid of key buttons over a mask and lets the user remove key codes from the
 * static selectedKeys list. init gives each button its key code as tag and marks those already in
 * selectedKeys as enabled with alternate textures. KeyToggleListener handles presses, removing the
 * matching code and notifying the optional virtualHandleListener. Because isShowing and
 * selectedKeys are static, their state outlives a single popup and is shared by every instance.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

import java.util.Vector;

/**
 * 游戏内部弹窗，主要是手柄按键选择
 * 
 */
public class FloatPopLayer extends MyLayout{
	public FloatPopLayer(Context context) {
		super(context);
		this.appContext = context;

		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int)DisplayUtils.sideOffset, ScreenMetrics.screenHeight);
		setLayoutParams(contentParams);
	}

	public static boolean isShowing = false;
	public static Vector<Integer> selectedKeys = new Vector<>();
	
	/**
	 * 创建
	 */
	public static FloatPopLayer create(Context context){
		FloatPopLayer floatPopLayer = new FloatPopLayer(context);
    	floatPopLayer.init(context);
    	return floatPopLayer;
    }
	
	public Context appContext;
	
	Vector<MyButton> keyButtons;
	
	/**
	 * Null until setvirtualHandleChangeListener is called; presses made while it is null skip both
	 * notifications.
	 */
	TheVirtualHandleLayer.OnModeChangeListener virtualHandleListener = null;
	@Override
	public void init(Context context) {
		isShowing = true;
		
		MyButton mybuttonbg = MyButton.create(context,  "/screens/TincoreKaymapper/set/a090_mask.png");
		mybuttonbg.setScaledPosition(0,0);
		addChild(mybuttonbg);

		MyButton baseMb = MyButton.create(context, "/screens/TincoreKaymapper/floatpop/popup.png", 2);
		baseMb.setPosScaleType(4);
		baseMb.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
		addChild(baseMb);
		
		MyButton mybtn_close = MyButton.create(context, "/screens/TincoreKaymapper/floatpop/close.png", 2);
		mybtn_close.setPosScaleType(2);
		mybtn_close.placeRelativeTo(baseMb, 630, 20);
		mybtn_close.setOnClickCallBackListener(new FloatPopCloseListener(this));
		addChild(mybtn_close);

		String[][] KEYNAMES = new String[][] {
				new String[] {"a", "b", "x", "y"},
				new String[] {"lt", "lb", "rt", "rb"},
				new String[] {"ls", "rs", "joystick", "updownleftright"}
		};
		int[][] KEYCODES = new int[][] {
			new int[] {4096, 8192, 16384, -32768},
			new int[] {1024, 256, 2048, 512},
			new int[] {64, 128, -999, -888}
		};
		// Offsets from the panel origin, with columns 147 units apart; row 1 column 2 is "rt" at
		// (330, 230) with tag 2048.
		int[] X = new int[] {36, 36+147, 36+147*2, 36+147*3};
		int[] Y = new int[] {83, 230, 374};
		keyButtons = new Vector<>();
		for(int i = 0; i< 3; i++) { //3行
			for (int k = 0; k < 4; k++) { //4列
				MyButton mybuttontmp = MyButton.create(context, "/screens/TincoreKaymapper/floatpop/" + KEYNAMES[i][k] + ".png",
						"/screens/TincoreKaymapper/floatpop/" + KEYNAMES[i][k] + ".png", 2);
				mybuttontmp.setPosScaleType(2);
				mybuttontmp.placeRelativeTo(baseMb, X[k], Y[i]);	
				mybuttontmp.setTag(KEYCODES[i][k]);
				mybuttontmp.label = KEYNAMES[i][k];
				for(int p = 0; p< selectedKeys.size(); p++){
					// Compares with intValue because == on two Integer objects tests identity, not
					// value.
					if(((Integer)mybuttontmp.getTag()).intValue() == selectedKeys.get(p).intValue()){
						// A match marks the button as selected: enabled becomes true, the _r image
						// is loaded asynchronously, and the plain image is set as the click
						// texture.
						mybuttontmp.enabled = true;
						mybuttontmp.loadClickTextureAsync("/screens/TincoreKaymapper/floatpop/" + mybuttontmp.label + "_r.png");
						mybuttontmp.setClickTexture("/screens/TincoreKaymapper/floatpop/" + mybuttontmp.label + ".png");
						break;
					}
				}
				mybuttontmp.setOnClickCallBackListener(new KeyToggleListener(KEYNAMES[i][k], mybuttontmp));
				addChild(mybuttontmp);
				keyButtons.add(mybuttontmp);
			}
		}
	}
	
	public void setvirtualHandleChangeListener(TheVirtualHandleLayer.OnModeChangeListener listener){
		this.virtualHandleListener = listener;
	}
	
	public void close(){
		isShowing = false;
		ownerLayer.release();
	}
	
	/**
	 * As an inner class it reads appContext and virtualHandleListener from the enclosing popup at
	 * press time; only onPress acts.
	 */
	public class KeyToggleListener implements MyButton.TouchCallback {
		private MyButton keyButton;
		private String keyName;

		public KeyToggleListener(String key, MyButton mybtn) {
			super();
			this.keyName = key;
			this.keyButton = mybtn;
		}

		@Override
		public void onPress() {
			// A button whose enabled flag is false only gets the "key already added" toast, so
			// each key is removed at most once per popup.
			if(!keyButton.enabled){ //已添加过的按键只提示
				Toast.makeText(appContext, "该按键已添加", Toast.LENGTH_SHORT).show();
				return;
			}

			// The button is disabled before the listener runs, so a repeat press hits the early
			// return above.
			keyButton.loadClickTextureAsync("/screens/TincoreKaymapper/floatpop/" + keyButton.label + ".png");
			keyButton.enabled = false;
			
			// 通知虚拟摇杆的delete
			if(virtualHandleListener != null)
				virtualHandleListener.onModeChanged((Integer)keyButton.getTag());

			
			// The listener hears about the key before it leaves selectedKeys; only the first
			// matching entry is removed, and dragged is set only when a match was found.
			for(int i = 0; i< selectedKeys.size(); i++){
				if(((Integer)keyButton.getTag()).intValue() == selectedKeys.get(i).intValue()){
					selectedKeys.remove(i);
					TheVirtualHandleLayer.dragged = true;
					break;
				}
			}
			
			// This check runs on every accepted press, even one whose code was not in the list;
			// once the list is empty, the listener gets -10001 and hideVisible becomes View.GONE.
			if(selectedKeys.isEmpty()){ // 全部删掉时，隐藏选择摇杆，包括小摇杆
				if(virtualHandleListener != null)
					virtualHandleListener.onModeChanged(-10001);
				VirtualHandleLayer.hideVisible = View.GONE;
			}
		}

		@Override
		public void onMove(float x, float y) {

		}

		@Override
		public void onClick() {

		}

	}
}
