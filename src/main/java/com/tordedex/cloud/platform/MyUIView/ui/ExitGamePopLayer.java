/*
 * Shows an exit prompt: a mask, a centred panel and two buttons at 90,302 and 490,302 from the
 * panel, wired to cancel and confirm listeners that receive this layer. create builds the layer
 * and runs init, which raises the static isShowing flag; close lowers it and releases ownerLayer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

/**
 * 退出游戏之前的弹窗
 * 
 */
public class ExitGamePopLayer extends MyLayout{
	public ExitGamePopLayer(Context context, String Append) {
		super(context);
		this.appContext = context;
		this.append = Append;

		// The width leaves out DisplayUtils.sideOffset, truncated to int.
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int)DisplayUtils.sideOffset, ScreenMetrics.screenHeight);
		setLayoutParams(contentParams);
	}

	/**
	 * Static, so every instance shares it: after two prompts are shown, closing either one leaves
	 * it false.
	 */
	public static boolean isShowing = false;
	
	/**
	 * 创建
	 */
	public static ExitGamePopLayer create(Context context, String append){
    	ExitGamePopLayer exitGamePopLayer = new ExitGamePopLayer(context, append);
    	exitGamePopLayer.init(context);
    	return exitGamePopLayer;
    }
	
	public Context appContext;
	/**
	 * The constructor body runs after this initializer, so the argument, even null, always
	 * replaces the empty default.
	 */
	public String append = "";
	@Override
	public void init(Context context) {
		isShowing = true;
		
		MyButton mybuttonbg = MyButton.create(context,  "/screens/TincoreKaymapper/set/a090_mask.png");
		mybuttonbg.setScaledPosition(0,0);
		addChild(mybuttonbg);
		
		MyButton baseMb = MyButton.create(context, "/screens/TincoreKaymapper/exitpop/img_tuichuyouxi_di.png", 2);
		baseMb.setPosScaleType(4);
		baseMb.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
		addChild(baseMb);

		MyButton mybtn1 = MyButton.create(context, "/screens/TincoreKaymapper/exitpop/btn_woxaiwanhui.png", 2);
		mybtn1.placeRelativeTo(baseMb, 90, 302);
		mybtn1.setOnClickCallBackListener(new ExitGameCancelListener(this));
		addChild(mybtn1);
		
		MyButton mybtn2 = MyButton.create(context, "/screens/TincoreKaymapper/exitpop/btn_quedingtuichu.png", 2);
		mybtn2.placeRelativeTo(baseMb, 490, 302);
		mybtn2.setOnClickCallBackListener(new ExitGameConfirmListener(this));
		addChild(mybtn2);
		
	}
	
	public void close(){
		isShowing = false;
		ownerLayer.release();
	}
}
