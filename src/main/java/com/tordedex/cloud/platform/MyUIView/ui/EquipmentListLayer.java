/*
 * Lists entries from a user-list JSON response, one row per entry with device info and login time,
 * and runs a timer task every ten seconds. create builds the layer and calls init once. init
 * stacks a mask, a centred panel, close and help buttons and a scroll view, fills the scroll
 * view's vertical container through loadEquipmentList, and then starts the timer. Each row's
 * action button takes its image and listener arguments from that entry's in-game flag and Key.
 * release stops the timer before the base release.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.MyScrollView;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.WrapContentTextView;
import com.tordedex.cloud.platform.utils.JavaHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentListLayer extends MyLayout {
	public EquipmentListLayer(Context context) {
		super(context);
	}
	
	/**
	 * 叠加帮助背景层及其关闭按钮
	 */
	final void addCloseButton(){
		// The overlay is a child layer of its own, and the dismiss listener receives that layer
		// along with this one. Its children are a full-screen image at 0,0, a panel centred the
		// same way as init's base panel, and a 55 by 55 button at 820,14 from the panel's origin.
		final MyLayout buttonLayer = MyLayout.create(layerContext);
		addChild(buttonLayer);

		MyButton buttonbg = MyButton.create(layerContext,  "/screens/TincoreKaymapper/EquipmentListLayer/img.png");
		buttonbg.setScaledPosition(0,0);
		buttonLayer.addChild(buttonbg);
		
		MyButton mybutton = MyButton.create(layerContext, "/screens/TincoreKaymapper/EquipmentListLayer/img_bangzhu_di.png", 2);
		mybutton.setPosScaleType(4);
		mybutton.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
		buttonLayer.addChild(mybutton);

		MyButton mybutton111 = MyButton.create(layerContext, "/screens/TincoreKaymapper/EquipmentListLayer/btn_cuohao.png", 2);
		mybutton111.setSize(55, 55);
		mybutton111.placeRelativeTo(mybutton, 820, 14);
		buttonLayer.addChild(mybutton111);
		mybutton111.setOnClickCallBackListener(new EquipmentListDismissListener(this, buttonLayer));
	}
	
	/**
	 * Field initializers run before the constructor body, so both objects exist by the time init
	 * schedules them; a java.util.Timer runs tasks on its own background thread, not the UI
	 * thread.
	 */
	Timer refreshTimer = new Timer();
	TimerTask refreshTask = new EquipmentListTimerTask(this);
	
	@Override
	public void init(Context context) {
		super.init(context);
		MyButton mybuttonbg = MyButton.create(context,  "/screens/TincoreKaymapper/set/a090_mask.png");
		mybuttonbg.setScaledPosition(0,0);
		addChild(mybuttonbg);

		MyButton baseMb = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/img_di.png", 2);
		baseMb.setPosScaleType(4);
		baseMb.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
		addChild(baseMb);

		MyButton closeButton = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/btn_cuohao.png", 2);
		closeButton.placeRelativeTo(baseMb, 1104, 14);
		addChild(closeButton);
		closeButton.setOnClickCallBackListener(new EquipmentListButtonListener(this));
		
		MyButton helpButton = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/bnt_wen.png", 2);
		helpButton.placeRelativeTo(baseMb, 765, 40);
		addChild(helpButton);
		helpButton.setOnClickCallBackListener(new EquipmentListCloseListener(this));

		// A 1191 by 570 viewport placed 140 units below the panel's origin.
		MyScrollView buttonScrollView = MyScrollView.create(context, 1191, 570, 2); 
		buttonScrollView.setPosScaleType(3);
		buttonScrollView.placeRelativeTo(baseMb, 0, 140);
		buttonScrollView.setVerticalScrollBarEnabled(false);
		buttonScrollView.cancelLongPress();
		addScrollView(buttonScrollView);

		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		
		// This must exist before loadEquipmentList runs, since that method starts by clearing it.
		listContainer = new LinearLayout(context);
		listContainer.setLayoutParams(linearLayoutParams);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		buttonScrollView.addView(listContainer);

		loadEquipmentList();
		
		// The first run is 10 s after init, then every 10 s; a TimerTask can be scheduled only
		// once, so running init twice on one layer throws IllegalStateException.
		refreshTimer.schedule(refreshTask, 10*1000, 10*1000); // 延迟10s运行,每10s刷新一次
	}
	
	/**
	 * 创建列表
	 */
	public static EquipmentListLayer create(Context context){
    	EquipmentListLayer computelistlayer = new EquipmentListLayer(context);
    	computelistlayer.init(context);
    	return computelistlayer;
    }

	/**
	 * 移除
	 */
	@Override
    public void release(){
    	// Afterwards both fields are null, so this layer's timer cannot be restarted.
    	refreshTimer.cancel();
    	refreshTimer = null;
    	refreshTask.cancel();
    	refreshTask = null;
    	
    	super.release();
    }
    
    LinearLayout listContainer;
    /**
     * Clears the container, then rebuilds it from the response. An empty response leaves the list
     * empty. A null response, bad JSON, or an entry missing IsUserGame, Key, DeviceInfo or
     * LoginTime throws inside the try, is printed, and ends the loop, keeping rows already added.
     */
    public void loadEquipmentList()
	{
    	listContainer.removeAllViews();
		try
		{
			String responseString = JavaHelper.getUserOnLineBackAction2();
			if(responseString.equals(""))
				return;
			
			System.out.println("equioment:"+responseString);
			JSONObject jso = new JSONObject(responseString);
			JSONArray itemArray = jso.getJSONObject("Data").getJSONArray("UserList");
			
			for(int i=0;i<itemArray.length();i++){
				JSONObject obj = itemArray.getJSONObject(i);
				
	    	    // Rows are 140 design units tall times ScreenMetrics.scale; at scale 0.5 that is
	    	    // 70 px.
	    	    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(140*ScreenMetrics.scale));
	    	    RelativeLayout onerl = new RelativeLayout(layerContext);
	    	    onerl.setLayoutParams(lps);
	    	    listContainer.addView(onerl);

				MyButton mybtn_point = MyButton.create(layerContext, "/screens/TincoreKaymapper/EquipmentListLayer/img_danshi.png", 2);
				// Subtracting half the image height centres the marker on y 59: a 40-unit-high
				// image lands at y 39.
				mybtn_point.setScaledPosition(59, 59-(mybtn_point.getActualHeight()/2));
				onerl.addView(mybtn_point);
				
				String imgPath = "/screens/TincoreKaymapper/EquipmentListLayer/btn_kongxian.png";
				boolean isGaming = obj.getBoolean("IsUserGame");
				final String UserToken = obj.getString("Key");
				if(isGaming)
				{
					imgPath = "/screens/TincoreKaymapper/EquipmentListLayer/btn_shouji_youxizhong.png";
				}
				MyButton onebtn = MyButton.create(layerContext, imgPath, 2);
				onebtn.setScaledPosition(910, 59-(onebtn.getActualHeight()/2));
				onerl.addView(onebtn);
				onebtn.setOnClickCallBackListener(new EquipmentListItemListener(this, isGaming, UserToken));

				String devicename = obj.getString("DeviceInfo");
				String logintime = obj.getString("LoginTime");
				
				WrapContentTextView intro = new WrapContentTextView(layerContext, 770, 90, 2);
				intro.setWrapContent(false);
				
				intro.setTitleText(devicename, 42, Color.parseColor("#333333"));
				intro.setDetailText(devicename +"  "+ logintime, 30, Color.parseColor("#999999"));
				// The text starts 100 scaled units right of the marker and 14 scaled units down,
				// which is 50 px and 7 px at scale 0.5.
				intro.setX(mybtn_point.getX()+(100*ScreenMetrics.scale));
				intro.setY(14*ScreenMetrics.scale);
				onerl.addView(intro);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
