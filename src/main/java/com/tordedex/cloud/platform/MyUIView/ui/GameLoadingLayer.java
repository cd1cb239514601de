/*
 * Builds a full-screen loading screen from a server description of the current game: background
 * images fetched by URL, a percentage readout made of digit images, and a progress bar. create
 * runs init, which resets the static counters, parses the response and lays out the views. It then
 * starts ProgressThread, plus FadeThread when show images exist; both receive this layer. Static
 * fields such as iconUrl, fadeCount and loadedCount are shared across instances and rewritten by
 * each init.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.network.ServerApi;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameLoadingLayer extends MyLayout{
	public GameLoadingLayer(Context context) {
		super(context);
		
		// -1 is MATCH_PARENT, so the layer fills its parent in both directions.
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-1, -1);
		setLayoutParams(contentParams);
	}
	
	MyButton loadingBg; 
	MyButton percentSign; 	//%
	MyButton digitTens; 	//个位
	MyButton digitOnes; 		//十位
	MyButton digitHundreds; 		//百位
	
	int barWidth = 0;
	int barHeight = 0;
	MyButton loadingBar; 
	
	Vector<MyButton> imageButtons;
	
	int percentValue = 0;
	
	int pendingCount = 0;
	int stepCount = 0;
	
	static float scale;
	int loadingTime = 0;
	
	public static int fadeCount = 3;
	public static int loadedCount = 0;
	public static String iconUrl = "";
	
	int imageCount = 0;

	public int fadeIndex = 0;
	public int fadeStep = 0;
	
	public void startFadeThread(){
		new FadeThread(this).start();
	}

	public void startProgressThread(){
		new ProgressThread(this).start();
	}
	
	
	public static GameLoadingLayer create(Context context){
		GameLoadingLayer gameStartLayer = new GameLoadingLayer(context);
    	gameStartLayer.init(context);
    	return gameStartLayer;
    }

	@Override
	public void init(Context context) {
		// Reset before the fetch, so a failed request leaves fadeCount at 0 rather than at a
		// previous init's value.
		fadeCount = 0;
		loadedCount = 0;
		imageButtons = new Vector<>();
		try
		{
			ServerApi srz = new ServerApi();
			String result=srz.fetchLoadBg(GameConfig.session.gameId);  //背景图及其大小 拿到展示的图片
			JSONObject GameProgressJsonObject=new JSONObject(result);
			// LoadBgImage and IconImage arrive as JSON text inside string fields and are parsed a
			// second time, while GameShowList is read directly as an array.
			JSONObject LoadBgImageJsonObject=new JSONObject(GameProgressJsonObject.getString("LoadBgImage"));
			JSONObject IconImageJsonObject=new JSONObject(GameProgressJsonObject.getString("IconImage"));

			iconUrl = IconImageJsonObject.getString("Url");
			// Milliseconds: GameLoadTime in seconds plus 2000, so a value of 8 gives 10000.
			loadingTime = GameProgressJsonObject.getInt("GameLoadTime") * 1000 +2000;

			System.out.println("loadingTime = " + loadingTime);

			JSONArray ShowImageJsonArray = GameProgressJsonObject.getJSONArray("GameShowList");
			fadeCount = ShowImageJsonArray.length();
			imageCount = fadeCount;  //切图数量
			System.out.println("fadenum = " + fadeCount);
			// Each show image is a full design-size button at 0,0, added in list order and kept in
			// imageButtons; the local loadingBg here shadows the field, which is assigned only
			// after the try.
			for(int i=0; i<ShowImageJsonArray.length(); i++) {
				JSONObject ShowImageObj=(JSONObject)ShowImageJsonArray.get(i);
				JSONObject SoloObj=ShowImageObj.getJSONObject("Image");
				MyButton loadingBg = MyButton.createFromUrl(context, SoloObj.getString("Url"), ScreenMetrics.designWidth, ScreenMetrics.designHeight, 3);
				loadingBg.setScaledPosition(0, 0);
				addChild(loadingBg);
				System.out.println("picccccccccc = " + SoloObj.getString("Url"));
				imageButtons.add(loadingBg);
			}

			System.out.println("sizeeeee11111111 = " + imageButtons.size());
			// The fallback background is not added to imageButtons, so no fade thread starts for
			// it; an exception earlier in the try skips this as well and leaves no background.
			if (imageButtons.size() == 0) { //没有切图
				MyButton loadingBg = MyButton.createFromUrl(context, LoadBgImageJsonObject.getString("Url"), ScreenMetrics.designWidth, ScreenMetrics.designHeight, 3);
				loadingBg.setScaledPosition(0, 0);
				addChild(loadingBg);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		//进度条背景
		loadingBg = MyButton.create(context, "/hotUpdate/loadingBg.png", 2);
		loadingBg.setPosScaleType(4);
		loadingBg.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight - 178);
		loadingBg.setVisible(View.VISIBLE);
		addChild(loadingBg);
		
		//%
		percentSign = MyButton.create(context, "/hotUpdate/percent.png", 2);
		// From left to right, the digit slots sit 70, 100 and 130 units into the bar background,
		// with the percent sign at 170, all 70 units down.
		percentSign.placeRelativeTo(loadingBg, 170, 70);
		addChild(percentSign);

		//个位
		digitTens = MyButton.create(context, "/hotUpdate/0.png", 2); //默认0
		digitTens.placeRelativeTo(loadingBg, 130, 70);
		addChild(digitTens);

		//十位
		digitOnes = MyButton.create(context, "/hotUpdate/0.png", 2); //默认0
		digitOnes.placeRelativeTo(loadingBg, 100, 70);
		addChild(digitOnes);

		//百位
		digitHundreds = MyButton.create(context, "/hotUpdate/_1.png", 2);
		digitHundreds.placeRelativeTo(loadingBg, 70, 70);
		digitHundreds.setVisible(View.VISIBLE);
		addChild(digitHundreds);
		
		//进度条
		loadingBar = MyButton.create(context, "/hotUpdate/loadingBar.png", 2);
		loadingBar.setPosScaleType(4);
		loadingBar.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight - 115);
		// The bar is measured before it is shrunk to 0 by 0; reading after setSize would record
		// zeros.
		barWidth = (int)loadingBar.getActualWidth();
		barHeight = (int)loadingBar.getActualHeight();
		loadingBar.setSize(0, 0);
		addChild(loadingBar);
		
		// The threads start last, after every view has been created.
		startProgressThread();
		if(imageButtons.size()!=0){  //开启图片切换
			startFadeThread();
		}
	}

}
