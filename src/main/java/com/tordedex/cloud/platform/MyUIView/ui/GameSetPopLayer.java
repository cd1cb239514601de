/*
 * Builds and runs a full-screen settings popup for a cloud game session, with a control page and a
 * graphics page that share one background and toggle through two side tabs. create() stores the
 * handle layer and calls show2(), which fades the layer in, resets the button vectors and asks the
 * server for the game settings through a callback that is given this layer. buildView() reads
 * gameSettings, so that field must already hold the server reply and show2() must already have
 * made the vectors. buildView() lays out every row, loads the saved rocker sensitivity and wires
 * inner or helper listeners that reach back through the layer's fields. Static fields keep the
 * switch states, sensitivity, opacity and click mode between openings; the sensitivity is also
 * saved to a per-game file.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.tordedex.cloud.platform.MyUIView.MyBeautifulButton;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.MyScrollView;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.WrapContentTextView;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A MyLayout whose children are image buttons placed in design coordinates relative to the popup
 * background. Listeners get this instance so they can reach its buttons and fields.
 */
public class GameSetPopLayer extends MyLayout {
	public Context context;

	/**
	 * Both flags are static, so a reopened popup shows the last state. buildView maps true to the
	 * turnon image and false to turnoff, and restoreDefaults sets shakeEnabled back to true.
	 */
	public static boolean shakeEnabled = true;
	public static boolean keyIconVisible = true;

	/**
	 * Progress of the sensitivity seek bar, from 0 to 100, found from rockerValue as (rockerValue
	 * - rockerMin) / rockerRange * 100.
	 */
	public int sliderPosition = 50;
	/**
	 * Static, so a value loaded in an earlier opening is still here when the server gives no
	 * DefaultVal.
	 */
	public static float rockerValue = 1.0f;
	/**
	 * Lower end of the sensitivity range; buildView replaces it with the server's MinVal when one
	 * is present.
	 */
	public float rockerMin = 0.5f;
	/**
	 * Width of the range, MaxVal minus rockerMin, not the maximum itself: MinVal 0.5 and MaxVal
	 * 1.5 give 1.0, and a value of 1.0 then maps to progress 50.
	 */
	public float rockerRange = 1.0f;
	/**
	 * 1 shows the control page and 2 the graphics page; any other value leaves both pages and both
	 * tab icons visible.
	 */
	int pageType = 1;

	/**
	 * Assigned by create() before show2() runs.
	 */
	TheVirtualHandleLayer handleLayer = null;

	MyButton commandTabIcon;
	MyButton picTabIcon;
	MyLayout graphicsPage;
	MyLayout controlPage;

	/**
	 * Besides the two meanings noted here, mode 1 also shows the selected custom-virtual image and
	 * the turnoff image on the mouse switch.
	 */
	public static int customClickMode = 2; // 1 自定义画屏不可点击 2自定义画屏可点击
	/**
	 * The opacity seek bar maps 30..100 onto progress 0..100, so 65 gives (65 - 30) / 70 * 100 =
	 * 50.
	 */
	public static int opacity = 100; // 按键透明度
	/**
	 * Position k in this vector is the index GradeClickListener reads, and each button's tag holds
	 * that item's SettingId.
	 */
	Vector<MyButton> gradeButtons;
	/**
	 * Each plan button's tag is its index in the server plan list, which is also its position here
	 * because buttons are appended in list order.
	 */
	Vector<MyBeautifulButton> planButtons;
	//保存的dis_grade
	int[] gradeValues;
	//未使用
	Vector<MyButton> unusedButtons;

	MyButton defaultButton;
	/**
	 * Static, so other code can test whether a popup is open; show2() sets it and close() clears
	 * it.
	 */
	public static boolean isShowing = false;

	MyButton gamepadButton;
	MyButton keyboardButton;
	public boolean gamepadFlag = false;
	public boolean isGameInput; // 手柄可以用
	public boolean isKeyBoard; // 键盘可用

	MyButton mouseControlButton; // 鼠标控制按钮
	MyButton keyControlButton; // 键盘控制按钮
	MyButton customVirtualButton; // 自定义虚拟手柄
	MyButton screenToggleButton; // 屏幕切换自定义画屏
	MyButton mouseSwitch; // 鼠标开关

	/**
	 * Server reply read by buildView: IsGameInput, IsKeyBoard, plus RockerSensitivity and List,
	 * which are themselves JSON strings parsed a second time.
	 */
	JSONObject gameSettings;

	MyButton shakeSwitch;
	MyButton keyIconSwitch;

	public WrapContentTextView sensitivityText;
	public WrapContentTextView opacityText;

	MyButton displayButton;
	MyButton concealButton;
	MyButton originalButton;
	MyButton fullscreenButton;

	/**
	 * Set only when virtualMode is 1 or 3; with any other mode these keep their defaults.
	 */
	public boolean touchModeOn;
	public boolean keyboardModeOn;
	public boolean fullScreenFlag = false;


	/**
	 * handleLayer is assigned before show2() so that anything the settings request triggers later
	 * can already use it.
	 */
	public static GameSetPopLayer create(Context context, int type, TheVirtualHandleLayer handleLayer) {
		GameSetPopLayer ret = new GameSetPopLayer(context);
		ret.handleLayer = handleLayer;
		ret.show2(context, type);
		return ret;
	}

	/**
	 * Each call makes new vectors, so buttons from an earlier build are dropped. Nothing is laid
	 * out here: buildView needs the settings this request fetches.
	 */
	public void show2(Context context, int type) {
		// Fade from transparent to opaque over 300 ms.
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(300);
		aa.startNow();
		this.setAnimation(aa);
		isShowing = true;

		gradeButtons = new Vector<MyButton>();
		unusedButtons = new Vector<MyButton>();
		planButtons = new Vector<MyBeautifulButton>();
		pageType = type;
		ServerApi api = new ServerApi("GetGameSetting", new GameSettingCallback(this));
		api.fetchGameSetting();
	}

	/**
	 * Fills the parent in both directions so the mask covers the whole screen.
	 */
	public GameSetPopLayer(Context c) {
		super(c);
		context = c;
		this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The static flag is cleared first, so it is already false while PopLayerManager removes the
	 * layer.
	 */
	public void close() {
		isShowing = false;
		PopLayerManager.removeLayer();
	}

	/**
	 * Reacts on press, not on click. gradeIndex is the button's position k in gradeButtons, not
	 * its grade number.
	 */
	public class GradeClickListener implements MyButton.TouchCallback {
		final GameSetPopLayer popLayer = GameSetPopLayer.this;
		int gradeIndex;
		private boolean isOptional;
		private String gradeName;

		public GradeClickListener(int grade, boolean isOptional, String name) {
			gradeIndex = grade;
			this.isOptional = isOptional;
			this.gradeName = name;
		}

		@Override
		public void onMove(float dx, float dy) {
		};

		@Override
		public void onClick() {
		};

		@Override
		public void onPress() {
			// Uses the SettingId stored in the tag. A value of 8 or more while errorCode is 1 or
			// less only shows the toast and changes nothing.
			if ((Integer) gradeButtons.get(gradeIndex).getTag() >= 8 && GameConfig.errorCode <= 1) {
				Toast.makeText(PlatformHelper.context, "成为星耀2才可以选择哦", Toast.LENGTH_LONG).show();
			}
			else {
				// Pressing the setting that is already active does nothing. Optional items ask
				// CloudGameManager for that code rate; other items open their Name string as a
				// URL.
				if ((Integer) gradeButtons.get(gradeIndex).getTag() != GameConfig.session.settingId) {
					if (isOptional)
						CloudGameManager.getInstance().setCodeRate((Integer) gradeButtons.get(gradeIndex).getTag(),
								new LevelSwitchCallback2(this));
					else {
						PlatformHelper.openUrl(gradeName);
					}
				}
			}
		};
	}

	/**
	 * Clicking a key plan marks it chosen and puts every control-mode button back to its
	 * unselected image.
	 */
	public class PlanClickListener implements MyButton.TouchCallback {
		final GameSetPopLayer popLayer = GameSetPopLayer.this;
		private int planIndex;
		String planName;

		public PlanClickListener(int index, String curPlanName) {
			planIndex = index;
			planName = curPlanName;
		}

		@Override
		public void onMove(float dx, float dy) {
		};

		@Override
		public void onClick() {
			// The clicked plan gets ShowVirtualKeyboardRunnable and every other plan gets
			// ResetKeyIconRunnable, each posted to the button's own queue so it runs on the UI
			// thread after this handler returns.
			for (int i = 0; i < planButtons.size(); i++) {
				if ((Integer) planButtons.get(i).getTag() == planIndex) {
					// 代表点击了该键位方案
					planButtons.get(i).post(new ShowVirtualKeyboardRunnable(this, i));
				} else {
					planButtons.get(i).post(new ResetKeyIconRunnable(this, i));
				}
			}
			// 重置控制方式按钮的图片
			if (!isGameInput) {
				gamepadButton.setImage("/screens/TincoreKaymapper/set/a090_ctl_1_disable.png");

			} else {
				gamepadButton.setImage("/screens/TincoreKaymapper/set/a090_ctl_1.png");
			}
			if (!isKeyBoard) {
				keyboardButton.setImage("/screens/TincoreKaymapper/set/a090_ctl_3_disable.png");

			} else {
				keyboardButton.setImage("/screens/TincoreKaymapper/set/a090_ctl_3.png");
			}
			mouseControlButton.setImage("/screens/TincoreKaymapper/set/a090_ctl_2_disable.png");
			keyControlButton.setImage("/screens/TincoreKaymapper/set/a090_ctl_4_disable.png");

		};

		@Override
		public void onPress() {

		}
	}

	/**
	 * Builds both pages and the tab buttons in one pass. gameSettings must be non-null and the
	 * vectors must exist, or the later calls on them throw.
	 */
	public void buildView() {
		// Full-screen mask drawn under the popup.
		MyButton bg = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_mask.png");
		bg.setPosition(0, 0);
		addChild(bg);

		// Position scale type 4 with the design-screen midpoint centres the popup; every later
		// offset is measured from this background.
		MyButton set_bg = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_popup_bg.png", 2);
		set_bg.setPosScaleType(4);
		set_bg.setScaledPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
		addChild(set_bg);

		MyButton closeButton = MyButton.create(context, "/screens/TincoreKaymapper/set/a038_btn_close.png", 2);
		closeButton.setRelativePosition(set_bg, 1300, 20);
		closeButton.setOnClickCallBackListener(new GameSetPopButtonListener(this));
		addChild(closeButton);

		// Any missing key or bad JSON is printed and ends this block, and values not yet read keep
		// their old contents: if IsGameInput is missing, both availability flags stay false.
		try {
			isGameInput = gameSettings.getBoolean("IsGameInput");
			isKeyBoard = gameSettings.getBoolean("IsKeyBoard");
			// RockerSensitivity arrives as a JSON string, so it is parsed again into its own
			// object.
			JSONObject jo = new JSONObject(gameSettings.getString("RockerSensitivity"));
			if (!jo.isNull("MinVal")) {
				rockerMin = (float) jo.getDouble("MinVal");
			}
			if (!jo.isNull("MaxVal")) {
				// MinVal must be read first because the range subtracts it; if only MaxVal is
				// sent, the default 0.5 is subtracted.
				rockerRange = (float) jo.getDouble("MaxVal") - rockerMin;
			}
			// A value saved on this device wins over the server default; an empty string means the
			// file was missing or could not be read.
			String gameSet = readCustomFile();
			float defaultValue;
			if (gameSet.equals("")) {
				if (!jo.isNull("DefaultVal")) {
					defaultValue = (float) jo.getDouble("DefaultVal");
					rockerValue = defaultValue;
				}

				// With MinVal 0.5, MaxVal 1.5 and DefaultVal 1.0 this gives (1.0 - 0.5) / 1.0 *
				// 100 = 50.
				sliderPosition = (int) ((rockerValue - rockerMin) / rockerRange * 100);
			}
			else {
				// The saved value is clamped to the current range: with 0.5..1.5, a saved 2.0
				// becomes 1.5 at progress 100, and a saved 0.75 stays and gives progress 25.
				JSONObject saveSetting = new JSONObject(gameSet);
				rockerValue = (float) saveSetting.getDouble("set_progress_value");
				if(rockerValue<=rockerMin) {
					rockerValue = rockerMin;
					sliderPosition = 0;
				}
				else if(rockerValue>=rockerMin+rockerRange) {
					rockerValue = rockerMin+rockerRange;
					sliderPosition = 100;
				}
				else {
					sliderPosition = (int) ((rockerValue - rockerMin) / rockerRange * 100);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The control page is a 1100 x 630 scroll view 300, 150 from the background, holding a
		// vertical list of rows; each row is a RelativeLayout whose height comes from a background
		// image.
		controlPage = new MyLayout(context);
		MyScrollView fScrollView = MyScrollView.create(context, 1100, 630, 2);
		fScrollView.setRelativePosition(set_bg, 300, 150);
		fScrollView.setVerticalScrollBarEnabled(false);
		fScrollView.cancelLongPress();
		controlPage.addScrollView(fScrollView);
		LinearLayout.LayoutParams lpForTextMain = new LinearLayout.LayoutParams(-1, -1);
		LinearLayout fLinearLayout = new LinearLayout(context);
		fLinearLayout.setLayoutParams(lpForTextMain);
		fLinearLayout.setOrientation(LinearLayout.VERTICAL);
		fScrollView.addView(fLinearLayout);
		{
			// single_bg is only measured and used as the origin for relative positions; it is
			// never added to the row.
			MyButton single_bg = MyButton.create(context, "/screens/TincoreKaymapper/set/single_bg.png", 2);
			float mh = single_bg.getViewHeight();
			RelativeLayout.LayoutParams lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout = new RelativeLayout(context);
			linearLayout.setLayoutParams(lpForText);

			MyButton set_img_s = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_s.setRelativePosition(single_bg, 10, single_bg.getActualHeight() / 2 - set_img_s.getActualHeight() / 2);

			MyButton imgButton = MyButton.create(context, "/screens/TincoreKaymapper/set/img_xuniyaogan.png", 2);
			imgButton.setRelativePosition(single_bg, 50, single_bg.getActualHeight() / 2 - imgButton.getActualHeight() / 2);
			// Xml.asAttributeSet reads the parser's current element, so the parser is first moved
			// to the first start tag. If there is none, only an error is logged and the seek bar
			// is built from whatever the set then holds.
			XmlPullParser parser = context.getResources().getXml(R.layout.game_set_seekbar);

			AttributeSet attrs = Xml.asAttributeSet(parser);
			int type;
			try {
				type = parser.next();
				while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
					System.out.println("type:::" + type);
					type = parser.next();
				}
				if (type != XmlPullParser.START_TAG) {

					Log.e("", "the xml file is error!\n");
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The layout size from the XML is overridden: both width and height are scaled by
			// scaleY, giving a 400 x 70 design box.
			TCPointSeekBar seekBar = new TCPointSeekBar(context, attrs);
			RelativeLayout.LayoutParams lpForSb = new RelativeLayout.LayoutParams(context, attrs);

			lpForSb.width = (int) (ScreenMetrics.scaleY * 400.0f);
			lpForSb.height = (int) (ScreenMetrics.scaleY * 70.0f);
			seekBar.setLayoutParams(lpForSb);
			seekBar.setMax(100);
			seekBar.setProgress(sliderPosition);
			seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, seekBar));

			MyButton mButton = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_jianhao.png", 2);
			// The minus button sits 40 design units right of the joystick label.
			mButton.setRelativePosition(single_bg, imgButton.getRelativePosition(single_bg)[0] + imgButton.getActualWidth() + 40, single_bg.getActualHeight() / 2 - mButton.getActualHeight() / 2);
			mButton.setOnClickCallBackListener(new MinusButtonListener(this, seekBar));

			// The seek bar starts right after the minus button and 10 units higher; both offsets
			// pass through scaleOffset.
			float[] s = scaleOffset(mButton.getActualWidth(), -10);
			float x = mButton.getPositionX() + s[0];
			float y = mButton.getPositionY() + s[1];
			seekBar.setX(x);
			seekBar.setY(y);

			MyButton jButton = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_jiahao.png", 2);
			// The plus button is fixed at x 1000 in the row, whatever the widths to its left.
			jButton.setRelativePosition(single_bg, 1000, single_bg.getActualHeight() / 2 - jButton.getActualHeight() / 2);

			jButton.setOnClickCallBackListener(new SeekBarListener(this, seekBar));

			sensitivityText = new WrapContentTextView(context, 108.0f, 63.0f, 2); // 摇杆灵敏度大小
			sensitivityText.setTextColor(Color.parseColor("#FFFFFF"));
			// Trimmed to four characters, so 1.2345 shows as "1.23" while 0.75 is unchanged.
			String sensitiveString = String.valueOf(rockerValue);
			if (sensitiveString.length() > 4)
				sensitiveString = sensitiveString.substring(0, 4);
			sensitivityText.setText(sensitiveString);
			{
				float[] senSitivityText_xy;

				// The value text sits 108 design units left of the plus button, the same as its
				// width, and 12 units higher.
				senSitivityText_xy = scaleOffset(-108, -12);
				float senSitivityText_x = jButton.getPositionX() + senSitivityText_xy[0];
				float senSitivityText_y = jButton.getPositionY() + senSitivityText_xy[1];
				sensitivityText.setX(senSitivityText_x);
				sensitivityText.setY(senSitivityText_y);
			}

			linearLayout.addView(set_img_s);
			linearLayout.addView(imgButton);
			linearLayout.addView(mButton);
			linearLayout.addView(seekBar);
			linearLayout.addView(sensitivityText);
			linearLayout.addView(jButton);

			// Section header row for the control-mode buttons; like single_bg, the tip_bg image
			// only gives the row height and origin.
			MyButton tip_bg = MyButton.create(context, "/screens/TincoreKaymapper/set/tip_bg.png", 2);
			mh = tip_bg.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout3 = new RelativeLayout(context);
			linearLayout3.setLayoutParams(lpForText);

			MyButton set_img_s2 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_s2.setRelativePosition(tip_bg, 10, tip_bg.getViewHeight() / 2 - set_img_s2.getViewHeight() / 2);

			MyButton switchcontrol = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_switchcontrol.png", 2);
			switchcontrol.setRelativePosition(tip_bg, 50, tip_bg.getViewHeight() / 2 - switchcontrol.getViewHeight() / 2);

			linearLayout3.addView(set_img_s2);
			linearLayout3.addView(switchcontrol);

			MyButton bg2 = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_bg.png", 2);
			mh = bg2.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout5 = new RelativeLayout(context);
			linearLayout5.setLayoutParams(lpForText);

			// The selected image for virtualMode 1 overrides the disabled image, even when gamepad
			// input is not allowed.
			String gamepadButton_img = "/screens/TincoreKaymapper/set/a090_ctl_1.png";
			if (!isGameInput)
				gamepadButton_img = "/screens/TincoreKaymapper/set/a090_ctl_1_disable.png";
			if (1 == TheVirtualHandleLayer.virtualMode) {
				gamepadButton_img = "/screens/TincoreKaymapper/set/a090_ctl_1_selected.png";
			}
			gamepadButton = MyButton.create(context, gamepadButton_img, 2);
			gamepadButton.setRelativePosition(bg2, 50, bg2.getActualHeight() / 2 - gamepadButton.getActualHeight() / 2);

			String keyboardButton_img = "/screens/TincoreKaymapper/set/a090_ctl_3.png";

			if (!isKeyBoard)
				keyboardButton_img = "/screens/TincoreKaymapper/set/a090_ctl_3_disable.png";
			// Keyboard mode is shown as selected only when no key plan name is set; with a plan
			// chosen, that plan's button is highlighted instead.
			if (3 == TheVirtualHandleLayer.virtualMode && VirtualKeyboardLayer.planName.equals(""))
				keyboardButton_img = "/screens/TincoreKaymapper/set/a090_ctl_3_selected.png";
			keyboardButton = MyButton.create(context, keyboardButton_img, 2);
			keyboardButton.setRelativePosition(bg2, gamepadButton.getRelativePosition(bg2)[0] + gamepadButton.getActualWidth() + 20, bg2.getActualHeight() / 2 - keyboardButton.getActualHeight() / 2);

			linearLayout5.addView(gamepadButton);
			linearLayout5.addView(keyboardButton);

			fLinearLayout.addView(linearLayout3);
			fLinearLayout.addView(linearLayout5);

			// 根据方案列表动态创建键位方案按钮
			try {
				// The plan list is fetched as a string and parsed as an array of objects with
				// PlanName. On any failure the plans already added stay, and the rest are skipped.
				ServerApi serverApiGetPlanInfo = new ServerApi();
				String getPlanListResponse = serverApiGetPlanInfo.fetchGameKeyPlanList();
				JSONArray planArray = new JSONArray(getPlanListResponse);
				float nowX = 0;
				int beautifulLine = 1; // 美化用
				boolean isNewLine = false;
				MyBeautifulButton keyPlanButton = null;
				RelativeLayout linearLayoutTemp = null;
				System.out.println("LAAAAAAAAA lengthhhhhhh = " + planArray.length());

				// The first plans continue the row after the keyboard button, each 20 units after
				// the last. Once a button's right edge reaches 1000, the next plan opens a new row
				// at x 50 and later ones follow it; for example, a third plan ending at 1030 sends
				// the fourth to a new row.
				for (int i = 0; i < planArray.length(); i++) {
					if (beautifulLine == 1) {
						String planName = planArray.getJSONObject(i).getString("PlanName");
						MyBeautifulButton firstLinePlan = MyBeautifulButton.create(context, planName, 2);
						if (i == 0)
							firstLinePlan.setRelativePosition(bg2, keyboardButton.getRelativePosition(bg2)[0] + keyboardButton.getActualWidth() + 20,
									bg2.getActualHeight() / 2 - firstLinePlan.getActualHeight() / 2);
						else
							firstLinePlan.setRelativePosition(bg2, keyPlanButton.getRelativePosition(bg2)[0] + keyPlanButton.getActualWidth() + 20, bg2.getActualHeight() / 2 - firstLinePlan.getActualHeight() / 2);

						linearLayout5.addView(firstLinePlan);
						keyPlanButton = firstLinePlan;

						nowX = keyPlanButton.getRelativePosition(bg2)[0] + keyPlanButton.getActualWidth();
						System.out.println("LAAAAAAAAA nowX = " + nowX);
						// beautifulLine is only tested for equal to 1, so after the first wrap,
						// isNewLine alone decides whether a row starts.
						if (nowX >= 1000) {
							beautifulLine += 1;
							isNewLine = true;
						}

						System.out.println("LAAAAAAAAA beautifulLine = " + beautifulLine);
					} else {
						// The button that opens a row is not checked against the 1000 limit; the
						// check runs only from the next button on.
						if (isNewLine) {
							mh = bg2.getViewHeight();
							lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
							linearLayoutTemp = new RelativeLayout(context);
							linearLayoutTemp.setLayoutParams(lpForText);
							String planName = planArray.getJSONObject(i).getString("PlanName");
							keyPlanButton = MyBeautifulButton.create(context, planName, 2);

							keyPlanButton.setRelativePosition(bg2, 50, bg2.getActualHeight() / 2 - keyPlanButton.getActualHeight() / 2);

							linearLayoutTemp.addView(keyPlanButton);

							fLinearLayout.addView(linearLayoutTemp);

							isNewLine = false;

						} else {
							String planName = planArray.getJSONObject(i).getString("PlanName");
							MyBeautifulButton onePiecePlan = MyBeautifulButton.create(context, planName, 2);
							onePiecePlan.setRelativePosition(bg2, keyPlanButton.getRelativePosition(bg2)[0] + keyPlanButton.getActualWidth() + 20, bg2.getActualHeight() / 2 - onePiecePlan.getActualHeight() / 2);
							linearLayoutTemp.addView(onePiecePlan);

							nowX = onePiecePlan.getRelativePosition(bg2)[0] + onePiecePlan.getActualWidth();
							System.out.println("LAAAAAAAAA nowX 2222 = " + nowX);
							if (nowX >= 1000) {
								beautifulLine += 1;
								isNewLine = true;
							}

							System.out.println("LAAAAAAAAA beautifulLine 2222 = " + beautifulLine);
							keyPlanButton = onePiecePlan;

						}

					}

					// The plan matching VirtualKeyboardLayer.planName gets ProgressLayerRunnable
					// posted to draw its chosen state.
					if (planArray.getJSONObject(i).getString("PlanName").equals(VirtualKeyboardLayer.planName)) {
						// 代表已经选中了该键位方案
						keyPlanButton.post(new ProgressLayerRunnable(this, keyPlanButton));
					}
					// The tag i lets PlanClickListener find the clicked plan among planButtons.
					keyPlanButton.setTag(i);
					keyPlanButton.setOnClickCallBackListener(new PlanClickListener(i, planArray.getJSONObject(i).getString("PlanName")));
					planButtons.add(keyPlanButton);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			// Section header row for the mouse-mode group.
			MyButton tip_bg2 = MyButton.create(context, "/screens/TincoreKaymapper/set/tip_bg.png", 2);
			mh = tip_bg2.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout2 = new RelativeLayout(context);
			linearLayout2.setLayoutParams(lpForText);

			MyButton set_img_s3 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_s3.setRelativePosition(tip_bg2, 10, tip_bg2.getViewHeight() / 2 - set_img_s3.getViewHeight() / 2);

			MyButton shubiaomoshi = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_shubiaomoshi.png", 2);
			shubiaomoshi.setRelativePosition(tip_bg2, 50, tip_bg2.getViewHeight() / 2 - shubiaomoshi.getViewHeight() / 2);

			linearLayout2.addView(set_img_s3);
			linearLayout2.addView(shubiaomoshi);

			MyButton bg3 = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_bg.png", 2);
			mh = bg3.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout4 = new RelativeLayout(context);
			linearLayout4.setLayoutParams(lpForText);

			// Disabled when keyboard input is not allowed or virtualMode is 1; otherwise the plain
			// image for click mode 2 and the selected image for any other mode.
			String customVirtualButton_img = "/screens/TincoreKaymapper/set/btn_customVdianji.png";
			if (!isKeyBoard || 1 == TheVirtualHandleLayer.virtualMode)
				customVirtualButton_img = "/screens/TincoreKaymapper/set/btn_customVdianji_disable.png";

			else {
				if (2 == customClickMode)
					customVirtualButton_img = "/screens/TincoreKaymapper/set/btn_customVdianji.png";
				else
					customVirtualButton_img = "/screens/TincoreKaymapper/set/btn_customVdianji_selected.png";

			}
			customVirtualButton = MyButton.create(context, customVirtualButton_img, 2);
			customVirtualButton.setRelativePosition(bg3, 50, bg3.getActualHeight() / 2 - customVirtualButton.getActualHeight() / 2);

			// Uses btn_hunapin in the unavailable case, the bukedian image for click mode 1 and
			// huanping_w, the selected state, for any other mode.
			String screenToggleButton_img = "/screens/TincoreKaymapper/set/btn_hunapin.png";

			if (!isKeyBoard || 1 == TheVirtualHandleLayer.virtualMode)
				screenToggleButton_img = "/screens/TincoreKaymapper/set/btn_hunapin.png";

			else {
				if (1 == customClickMode)
					screenToggleButton_img = "/screens/TincoreKaymapper/set/btn_huaping_bukedian.png";
				else
					screenToggleButton_img = "/screens/TincoreKaymapper/set/btn_huanping_w.png"; // 选中态

			}
			screenToggleButton = MyButton.create(context, screenToggleButton_img, 2);
			screenToggleButton.setRelativePosition(bg3, customVirtualButton.getRelativePosition(bg3)[0] + customVirtualButton.getActualWidth() + 40, bg3.getActualHeight() / 2 - screenToggleButton.getActualHeight() / 2);

			linearLayout4.addView(customVirtualButton);
			linearLayout4.addView(screenToggleButton);

			MyButton tip_bg3 = MyButton.create(context, "/screens/TincoreKaymapper/set/tip_bg.png", 2);
			mh = tip_bg3.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout6 = new RelativeLayout(context);
			linearLayout6.setLayoutParams(lpForText);

			MyButton set_img_s4 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_s4.setRelativePosition(tip_bg3, 10, tip_bg3.getViewHeight() / 2 - set_img_s4.getViewHeight() / 2);

			MyButton custom = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_custom.png", 2);
			custom.setRelativePosition(tip_bg3, 50, tip_bg3.getViewHeight() / 2 - custom.getViewHeight() / 2);

			linearLayout6.addView(set_img_s4);
			linearLayout6.addView(custom);

			MyButton bg4 = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_bg.png", 2);
			mh = bg4.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout7 = new RelativeLayout(context);
			linearLayout7.setLayoutParams(lpForText);

			// Mouse control is disabled without gamepad input or in mode 3; key control is
			// disabled without keyboard input or in mode 1.
			String mouseControlButton_img = "/screens/TincoreKaymapper/set/a090_ctl_2.png";
			if (!isGameInput || 3 == TheVirtualHandleLayer.virtualMode)
				mouseControlButton_img = "/screens/TincoreKaymapper/set/a090_ctl_2_disable.png";
			mouseControlButton = MyButton.create(context, mouseControlButton_img, 2);
			mouseControlButton.setRelativePosition(bg4, 50, bg4.getActualHeight() / 2 - mouseControlButton.getActualHeight() / 2);

			String keyControlButton_img = "/screens/TincoreKaymapper/set/a090_ctl_4.png";
			if (!isKeyBoard || 1 == TheVirtualHandleLayer.virtualMode)
				keyControlButton_img = "/screens/TincoreKaymapper/set/a090_ctl_4_disable.png";
			keyControlButton = MyButton.create(context, keyControlButton_img, 2);
			keyControlButton.setRelativePosition(bg4, mouseControlButton.getRelativePosition(bg4)[0] + mouseControlButton.getActualWidth() + 40, bg4.getActualHeight() / 2 - keyControlButton.getActualHeight() / 2);

			linearLayout7.addView(mouseControlButton);
			linearLayout7.addView(keyControlButton);

			// Button opacity row, laid out the same way as the sensitivity row.
			MyButton tmpBg2 = MyButton.create(context, "/screens/TincoreKaymapper/set/single_bg.png", 2);
			mh = tmpBg2.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout_vk = new RelativeLayout(context);
			linearLayout_vk.setLayoutParams(lpForText);

			MyButton set_img_tmp2 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_tmp2.setRelativePosition(tmpBg2, 10, tmpBg2.getActualHeight() / 2 - set_img_tmp2.getActualHeight() / 2);

			MyButton text_img_armtmpBg2 = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_wenzi_anjiantouming.png", 2);
			text_img_armtmpBg2.setRelativePosition(tmpBg2, 50, tmpBg2.getActualHeight() / 2 - text_img_armtmpBg2.getActualHeight() / 2);

			/*---------------------------------------------------------*/

			XmlPullParser parser_CustomLayer = context.getResources().getXml(R.layout.game_set_seekbar);

			// A second parser on the same resource gives a fresh attribute set, since the first
			// parser has already been moved.
			AttributeSet attrsCustomLayer = Xml.asAttributeSet(parser_CustomLayer);
			int typeCustomLayer;
			try {
				typeCustomLayer = parser_CustomLayer.next();
				while (typeCustomLayer != XmlPullParser.START_TAG && typeCustomLayer != XmlPullParser.END_DOCUMENT) {
					System.out.println("type:::" + typeCustomLayer);
					typeCustomLayer = parser_CustomLayer.next();
				}
				if (typeCustomLayer != XmlPullParser.START_TAG) {

					Log.e("", "the xml file is error!\n");
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			System.out.println("111111111111" + parser_CustomLayer.getAttributeCount());
			TCPointSeekBar seekBarCustomLayer = new TCPointSeekBar(context, attrsCustomLayer);
			RelativeLayout.LayoutParams lpForSbCustomLayer = new RelativeLayout.LayoutParams(context, attrsCustomLayer);

			lpForSbCustomLayer.width = (int) (ScreenMetrics.scaleY * 400.0f);
			lpForSbCustomLayer.height = (int) (ScreenMetrics.scaleY * 70.0f);
			seekBarCustomLayer.setLayoutParams(lpForSbCustomLayer);
			seekBarCustomLayer.setMax(100);
			// Maps the static opacity onto the bar: 100 gives 100 and 30 gives 0.
			seekBarCustomLayer.setProgress((int) ((opacity - 30) / 70.0f * 100));

			seekBarCustomLayer.setOnSeekBarChangeListener(new OpacitySeekListener(this, seekBarCustomLayer));

			MyButton mButtonCustomLayer2 = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_jianhao.png", 2); // 减号按钮
			// Reuses the joystick label's offset in the sensitivity row, so both minus buttons
			// line up in one column.
			mButtonCustomLayer2.setRelativePosition(tmpBg2, imgButton.getRelativePosition(single_bg)[0] + imgButton.getActualWidth() + 40,
					tmpBg2.getActualHeight() / 2 - mButtonCustomLayer2.getActualHeight() / 2);
			mButtonCustomLayer2.setOnClickCallBackListener(new ProgressDecreaseListener(this, seekBarCustomLayer));

			float[] sCustomLayer = scaleOffset(mButtonCustomLayer2.getActualWidth(), -10);
			float xCustomLayer = mButtonCustomLayer2.getPositionX() + sCustomLayer[0];
			float yCustomLayer = mButtonCustomLayer2.getPositionY() + sCustomLayer[1];
			seekBarCustomLayer.setX(xCustomLayer);
			seekBarCustomLayer.setY(yCustomLayer);

			MyButton jButtonCustomLayer = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_jiahao.png", 2); // 加号按钮
			jButtonCustomLayer.setRelativePosition(tmpBg2, 1000, tmpBg2.getActualHeight() / 2 - jButtonCustomLayer.getActualHeight() / 2);

			jButtonCustomLayer.setOnClickCallBackListener(new ProgressIncreaseListener(this, seekBarCustomLayer));

			opacityText = new WrapContentTextView(context, 108.0f, 63.0f, 2); // 按键透明度大小
			opacityText.setTextColor(Color.parseColor("#FFFFFF"));
			// Opacity is an int, so it is shown in full without trimming.
			String opacityString = String.valueOf(opacity);

			opacityText.setText(opacityString);
			{
				float[] jButtonCustomLayer_xy;

				jButtonCustomLayer_xy = scaleOffset(-108, -12);
				float jButtonCustomLayer_x = jButtonCustomLayer.getPositionX() + jButtonCustomLayer_xy[0];
				float jButtonCustomLayer_y = jButtonCustomLayer.getPositionY() + jButtonCustomLayer_xy[1];
				opacityText.setX(jButtonCustomLayer_x);
				opacityText.setY(jButtonCustomLayer_y);
			}

			linearLayout_vk.addView(set_img_tmp2);
			linearLayout_vk.addView(text_img_armtmpBg2);
			linearLayout_vk.addView(mButtonCustomLayer2);
			linearLayout_vk.addView(seekBarCustomLayer);
			linearLayout_vk.addView(opacityText);
			linearLayout_vk.addView(jButtonCustomLayer);

			/*---------------------------------------------------------*/

			MyButton tmpBg = MyButton.create(context, "/screens/TincoreKaymapper/set/single_bg.png", 2);
			// Shake and key-icon row; set_img_tmp2 and text_img_armtmpBg2 are reused for this
			// row's new views.
			mh = tmpBg.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout linearLayout_vk2 = new RelativeLayout(context);
			linearLayout_vk2.setLayoutParams(lpForText);

			set_img_tmp2 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_tmp2.setRelativePosition(tmpBg, 10, tmpBg.getActualHeight() / 2 - set_img_tmp2.getActualHeight() / 2);

			text_img_armtmpBg2 = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_shake.png", 2);
			text_img_armtmpBg2.setRelativePosition(tmpBg, 50, tmpBg.getActualHeight() / 2 - text_img_armtmpBg2.getActualHeight() / 2);

			String toggleButton_img = "/screens/TincoreKaymapper/set/a090_turnon.png";
			if (!shakeEnabled)
				toggleButton_img = "/screens/TincoreKaymapper/set/a090_turnoff.png";
			shakeSwitch = MyButton.create(context, toggleButton_img, 2);
			shakeSwitch.setRelativePosition(tmpBg, text_img_armtmpBg2.getRelativePosition(tmpBg)[0] + text_img_armtmpBg2.getActualWidth() + 40, tmpBg.getActualHeight() / 2 - shakeSwitch.getActualHeight() / 2);
			shakeSwitch.setOnClickCallBackListener(new GameSetToggleListener(this));

			/* ------------------------------------------------------ */

			MyButton key_icon = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_anjiantubiao.png", 2);
			// The key-icon label sits 80 units after the shake switch, so the two switches are
			// visibly apart.
			key_icon.setRelativePosition(tmpBg, shakeSwitch.getRelativePosition(tmpBg)[0] + shakeSwitch.getActualWidth() + 80, tmpBg.getActualHeight() / 2 - key_icon.getActualHeight() / 2);

			toggleButton_img = "/screens/TincoreKaymapper/set/a090_turnon.png";
			if (!keyIconVisible)
				toggleButton_img = "/screens/TincoreKaymapper/set/a090_turnoff.png";
			keyIconSwitch = MyButton.create(context, toggleButton_img, 2);
			keyIconSwitch.setRelativePosition(tmpBg, key_icon.getRelativePosition(tmpBg)[0] + key_icon.getActualWidth() + 40, tmpBg.getActualHeight() / 2 - shakeSwitch.getActualHeight() / 2);
			keyIconSwitch.setOnClickCallBackListener(new GameSetKeyboardToggleListener(this));

			linearLayout_vk2.addView(set_img_tmp2);
			linearLayout_vk2.addView(text_img_armtmpBg2);
			linearLayout_vk2.addView(shakeSwitch);
			linearLayout_vk2.addView(key_icon);
			linearLayout_vk2.addView(keyIconSwitch);
			/*---------------------------------------------------------*/

			MyButton singlebg_bohao = MyButton.create(context, "/screens/TincoreKaymapper/set/single_bg.png", 2);
			mh = singlebg_bohao.getViewHeight();
			lpForText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mh);
			RelativeLayout singlebg_bohao_relative = new RelativeLayout(context);
			singlebg_bohao_relative.setLayoutParams(lpForText);

			MyButton set_img_bohao = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img_s.png", 2);
			set_img_bohao.setRelativePosition(singlebg_bohao, 10, singlebg_bohao.getActualHeight() / 2 - set_img_bohao.getActualHeight() / 2);

			MyButton mouse_default_img = MyButton.create(context, "/screens/TincoreKaymapper/set/moren_shubiao.png", 2); // 鼠标按钮
			mouse_default_img.setRelativePosition(singlebg_bohao, 50, singlebg_bohao.getActualHeight() / 2 - mouse_default_img.getActualHeight() / 2);

			// The switch shows off only in click mode 1; every other mode shows on.
			String mouseSensitivityImg = "/screens/TincoreKaymapper/set/a090_turnon.png";
			if (customClickMode == 1)
				mouseSensitivityImg = "/screens/TincoreKaymapper/set/a090_turnoff.png";
			mouseSwitch = MyButton.create(context, mouseSensitivityImg, 2);
			mouseSwitch.setRelativePosition(singlebg_bohao, mouse_default_img.getRelativePosition(singlebg_bohao)[0] + mouse_default_img.getActualWidth() + 40,
					singlebg_bohao.getActualHeight() / 2 - mouseSwitch.getActualHeight() / 2);
			mouseSwitch.setOnClickCallBackListener(new MouseToggleListener(this, mouseSwitch));

			singlebg_bohao_relative.addView(set_img_bohao);
			singlebg_bohao_relative.addView(mouse_default_img);
			singlebg_bohao_relative.addView(mouseSwitch);
			// Rows are added in this order, after the control-mode header, the mode buttons and
			// any wrapped plan rows, so the screen order differs from the order of building.
			fLinearLayout.addView(linearLayout2);
			fLinearLayout.addView(linearLayout4);
			fLinearLayout.addView(linearLayout6);
			fLinearLayout.addView(linearLayout7);
			fLinearLayout.addView(linearLayout);
			fLinearLayout.addView(linearLayout_vk);
			fLinearLayout.addView(linearLayout_vk2);
			fLinearLayout.addView(singlebg_bohao_relative);
		}
		// END
		addChild(controlPage);

		// Derives the current mode flags from the handle layer's mode; other modes leave them as
		// they were.
		if (1 == TheVirtualHandleLayer.virtualMode) {
			touchModeOn = true;
			keyboardModeOn = false;
			gamepadFlag = false;
			fullScreenFlag = false;
		} else if (3 == TheVirtualHandleLayer.virtualMode) {
			touchModeOn = false;
			keyboardModeOn = true;
			gamepadFlag = true;
			fullScreenFlag = true;
		}

		// Listeners are attached only now because these button fields are assigned inside the
		// block above.
		gamepadButton.setOnClickCallBackListener(new HandleTabClick(this));

		keyboardButton.setOnClickCallBackListener(new HandleMouseTabClick(this));

		mouseControlButton.setOnClickCallBackListener(new HandleCloseClick(this));
		keyControlButton.setOnClickCallBackListener(new GameSetDisableListener(this));

		customVirtualButton.setOnClickCallBackListener(new GameSetCustomOneListener(this));
		screenToggleButton.setOnClickCallBackListener(new GameSetCustomTwoListener(this));

		// The graphics page holds quality grades, the screen mode and the navigation bar setting,
		// placed absolutely on the background rather than in a scroll view.
		graphicsPage = new MyLayout(context);
		MyButton set_img = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img.png", 2);
		set_img.setRelativePosition(set_bg, 360, 155);
		graphicsPage.addChild(set_img);

		MyButton btn_graphicsetting = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_graphicsetting.png", 2);
		btn_graphicsetting.setRelativePosition(set_bg, 400, 170);
		graphicsPage.addChild(btn_graphicsetting);

		System.out.println("WhaleGameActivity.vipType = " + GameConfig.errorCode);
		System.out.println("display_grade000000000= " + GameConfig.session.settingId);

		try {
			System.out.println("getGameSetting ==== " + gameSettings.toString());
			// List is a JSON string. With exactly five entries the first grade starts at x 350
			// instead of 400 so the row fits.
			JSONArray plist = new JSONArray(gameSettings.getString("List"));
			int bg_x = 400;

			gradeValues = new int[plist.length()];
			if (plist.length() == 5) {
				bg_x = 350;
			}
			int k = 0;
			// Grades 6 to 10 are searched in ascending order among the first five entries, and
			// each found grade takes the next slot 200 units apart: grades 9 and 7 become slot 0
			// for 7 at x 400 and slot 1 for 9 at x 600. The break keeps only the first entry for
			// each grade.
			for (int g = 0; g < 5; g++) {
				for (int j = 0; j < plist.length() && j < 5; j++) {
					JSONObject item = plist.getJSONObject(j);
					if (g + 5 + 1 == item.getInt("Grade")) {
						String grade_img;

						grade_img = "/screens/TincoreKaymapper/set/a090_pic_" + item.getInt("Grade") + ".png";
						if (GameConfig.session.settingId == item.getInt("SettingId")) {
							grade_img = "/screens/TincoreKaymapper/set/a090_pic_" + item.getInt("Grade") + "_selected.png";
						}
						final int vipType = GameConfig.errorCode;
						// The disabled image replaces the selected one for grades 8 and up when
						// errorCode is 1 or less.
						if ((vipType <= 1) && item.getInt("Grade") >= 8) {
							grade_img = "/screens/TincoreKaymapper/set/a090_pic_" + item.getInt("Grade") + "_disable.png";
						}

						MyButton grade = MyButton.create(context, grade_img, 2);
						grade.setPosScaleType(2);

						int kk;
						// Grades 8 and up are drawn 18 units higher than the lower grades.
						if (g + 5 + 1 >= 8) {
							kk = 232;
							grade.setRelativePosition(set_bg, k * 200 + bg_x, kk);
						} else {
							kk = 250;
							grade.setRelativePosition(set_bg, k * 200 + bg_x, kk);
						}
						grade.setTag(item.getInt("SettingId"));
						graphicsPage.addChild(grade);
						// k is passed before it is incremented, so the listener's index matches
						// the button's position in gradeButtons; gradeValues may have unfilled
						// trailing slots when fewer grades match.
						grade.setOnClickCallBackListener(new GradeClickListener(k, item.getBoolean("IsOptional"), item.getString("Name")));
						gradeButtons.add(grade);
						gradeValues[k] = item.getInt("Grade");
						k += 1;
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		MyButton set_img2 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img.png", 2);
		set_img2.setRelativePosition(set_bg, 360, 355);
		graphicsPage.addChild(set_img2);

		MyButton btn_fullscreen = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_fullscreen.png", 2);
		btn_fullscreen.setRelativePosition(set_bg, 400, 370);
		graphicsPage.addChild(btn_fullscreen);

		System.out.println("Config.is_FullScreen = " + GameConfig.fullScreenMode);

		// fullScreenMode 0 highlights the original button and 1 highlights fullscreen; other
		// values highlight neither.
		originalButton = MyButton.create(context, "/screens/TincoreKaymapper/set/original.png", 2);
		if (0 == GameConfig.fullScreenMode)
			originalButton.setImage("/screens/TincoreKaymapper/set/original_r.png");
		originalButton.setPosScaleType(2);
		originalButton.setRelativePosition(set_bg, 350, 455);
		originalButton.setOnClickCallBackListener(new OriginalScreenListener(this));
		graphicsPage.addChild(originalButton);

		fullscreenButton = MyButton.create(context, "/screens/TincoreKaymapper/set/fullscreen.png", 2);
		if (1 == GameConfig.fullScreenMode)
			fullscreenButton.setImage("/screens/TincoreKaymapper/set/fullscreen_r.png");
		fullscreenButton.setPosScaleType(2);
		fullscreenButton.setRelativePosition(set_bg, 650, 455);
		fullscreenButton.setOnClickCallBackListener(new FullScreenToggleListener(this));
		graphicsPage.addChild(fullscreenButton);

		MyButton set_img3 = MyButton.create(context, "/screens/TincoreKaymapper/set/set_img.png", 2);
		set_img3.setRelativePosition(set_bg, 360, 555);
		graphicsPage.addChild(set_img3);

		MyButton btn_nav = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_nav.png", 2);
		btn_nav.setRelativePosition(set_bg, 400, 570);
		graphicsPage.addChild(btn_nav);

		// debugMode false highlights display and true highlights conceal.
		displayButton = MyButton.create(context, "/screens/TincoreKaymapper/set/display.png", 2);
		if (!GameConfig.debugMode)
			displayButton.setImage("/screens/TincoreKaymapper/set/display_r.png");
		displayButton.setPosScaleType(2);
		displayButton.setRelativePosition(set_bg, 350, 655);
		displayButton.setOnClickCallBackListener(new HideNavBarListener(this));
		graphicsPage.addChild(displayButton);

		concealButton = MyButton.create(context, "/screens/TincoreKaymapper/set/conceal.png", 2);
		if (GameConfig.debugMode)
			concealButton.setImage("/screens/TincoreKaymapper/set/conceal_r.png");
		concealButton.setPosScaleType(2);
		concealButton.setRelativePosition(set_bg, 550, 655);
		concealButton.setOnClickCallBackListener(new ShowNavBarListener(this));
		graphicsPage.addChild(concealButton);

		addChild(graphicsPage);

		// Both tab icons share one spot, and only the one for the visible page is shown.
		commandTabIcon = MyButton.create(context, "/screens/TincoreKaymapper/set/set_command_select.png", 2);
		commandTabIcon.setPosScaleType(2);
		commandTabIcon.setRelativePosition(set_bg, 0, 0);
		addChild(commandTabIcon);

		picTabIcon = MyButton.create(context, "/screens/TincoreKaymapper/set/set_pic_select.png", 2);
		picTabIcon.setPosScaleType(2);
		picTabIcon.setRelativePosition(set_bg, 0, 0);
		addChild(picTabIcon);

		if (pageType == 1) {
			commandTabIcon.setVisible(View.VISIBLE);
			picTabIcon.setVisible(View.GONE);
			controlPage.setVisibility(View.VISIBLE);
			graphicsPage.setVisibility(View.GONE);
		} else if (pageType == 2) {
			controlPage.setVisibility(View.GONE);
			graphicsPage.setVisibility(View.VISIBLE);
			commandTabIcon.setVisible(View.GONE);
			picTabIcon.setVisible(View.VISIBLE);
		}

		MyButton btn_control = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_control.png", 2);
		btn_control.setRelativePosition(set_bg, 110, 280);
		btn_control.setOnClickCallBackListener(new ShowControlPanelListener(this));
		addChild(btn_control);

		MyButton btn_graphic = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_graphic.png", 2);
		btn_graphic.setRelativePosition(set_bg, 110, 475);
		btn_graphic.setOnClickCallBackListener(new ShowPicPanelListener(this));
		addChild(btn_graphic);

		// The default button is centred at the bottom and shown only with the graphics page.
		defaultButton = MyButton.create(context, "/screens/TincoreKaymapper/set/a090_btn_default.png", 2);
		defaultButton.setPosScaleType(4);
		defaultButton.setScaledPosition(ScreenMetrics.designWidth / 2, 1000);
		defaultButton.setOnClickCallBackListener(new ClosePanelListener(this));
		addChild(defaultButton);

		if (graphicsPage.getVisibility() == View.GONE) {
			defaultButton.setVisible(View.GONE);
		} else if (graphicsPage.getVisibility() == View.VISIBLE) {
			defaultButton.setVisible(View.VISIBLE);
		}

	}

	/**
	 * Returns the whole per-game sensitivity file as UTF-8 text, or an empty string when the file
	 * is missing or any read fails. The size comes from available() and the bytes from one read
	 * call.
	 */
	public String readCustomFile() {
		String gamename = GameConfig.session.gameId;
		String phoneInfo = "";
		try {
			File f = new File(context.getFilesDir(), gamename  + "LingMing.json");
			FileInputStream in = new FileInputStream(f);

			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			phoneInfo = new String(buffer, "utf-8");
			in.close();
			Log.e("999 read custom file", phoneInfo);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("999 read custom file", "failed");
		}
		return phoneInfo;
	}

	/**
	 * Writes {"set_progress": opacity} to one shared file, replacing its contents; the game id is
	 * only printed.
	 */
	public void saveOpacity(int opacity) {
		String gamename = GameConfig.session.gameId;
		System.out.println("gameid ======== " + gamename);
		try {
			JSONObject jo = new JSONObject();
			jo.put("set_progress", opacity);
			File f = new File(context.getFilesDir(), "myOpacity.json");
			FileOutputStream fs = new FileOutputStream(f);
			fs.write(jo.toString().getBytes());
			fs.close();
			Log.e("999 write game file", jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("999 write game file", "failed");
		}

	}

	/**
	 * Writes {"set_progress_value": value} to the per-game file that readCustomFile returns and
	 * buildView clamps on the next opening, replacing any earlier content.
	 */
	public void saveRockerValue(float rockerValue) {

		String gamename = GameConfig.session.gameId;
		System.out.println("gameid ======== " + gamename);
		try {
			JSONObject jo = new JSONObject();
			jo.put("set_progress_value", rockerValue);
			File f = new File(context.getFilesDir(),  gamename  + "LingMing.json");
			FileOutputStream fs = new FileOutputStream(f);
			fs.write(jo.toString().getBytes());
			fs.close();
			Log.e("999 write game file", jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("999 write game file", "failed");
		}

	}

	/**
	 * Steps run in order and any exception skips the rest, so a null button field leaves later
	 * settings unchanged.
	 */
	public void restoreDefaults() {
		try {
			shakeEnabled = true;
			shakeSwitch.setImage("/screens/TincoreKaymapper/set/a090_turnon.png");
			// Requests code rate 7 through LevelSwitchCallback, which is handed the same number.
			CloudGameManager.getInstance().setCodeRate(7, new LevelSwitchCallback(this, 7));
			GameConfig.debugMode = false;
			GameConfig.fullScreenMode = 1;
			displayButton.setImage("/screens/TincoreKaymapper/set/display_r.png");
			concealButton.setImage("/screens/TincoreKaymapper/set/conceal.png");
			CloudGameManager.getInstance().applySettingChange(GameConfig.debugMode);
			originalButton.setImage("/screens/TincoreKaymapper/set/original_r.png");
			fullscreenButton.setImage("/screens/TincoreKaymapper/set/fullscreen.png");
			CloudGameManager.getInstance().toggleFullScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns design-unit offsets into screen units by multiplying x by scaleX and y by scaleY: with
	 * both at 0.5, (-108, -12) becomes (-54, -6).
	 */
	private float[] scaleOffset(float x, float y) {
		float[] result = new float[2];
		float scaledX = x = x * ScreenMetrics.scaleX;
		float scaledY = y = y * ScreenMetrics.scaleY;
		result[0] = scaledX;
		result[1] = scaledY;

		return result;
	}

}
