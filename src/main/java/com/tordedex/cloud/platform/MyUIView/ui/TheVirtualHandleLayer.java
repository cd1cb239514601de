/*
 * Builds and drives the full-screen touch overlay for a game session. create runs initLayer, which
 * resets the static popup flags, loads the saved opacity and requests the game settings with a
 * GameSettingResponseHandler that holds this layer. initLayout takes either that JSON or the empty
 * object from refresh. It reads and rewrites keyBtnConfig.json, builds the gamepad and keyboard
 * layers, status icons, side menu and hidden layout editor, then sets ready so onDraw can refresh
 * the ping and signal icons on every frame. Popups are hosted by CloudGameManager or
 * FullScreenManager, chosen by platform, and much of the state is static and so shared by every
 * instance.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.MyUIView.ImageUtil;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyKeyboard;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.MyUIView.WrapContentTextView;
import com.tordedex.cloud.platform.network.ServerApi;
import com.briteto.jyengine.GameController;
import com.briteto.jyengine.input.GamepadState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Root overlay view; everything else in this file is either a child it creates or a popup it hands
 * to the platform's manager.
 */
public class TheVirtualHandleLayer extends MyLayout{
    public MyButton wifiButton;
    public MyButton signalButton;
    public WrapContentTextView pingText;
    public MyButton menuTurnOnButton;
    public MyButton menuTurnOffButton;
    public MyButton debugButton;

    /**
     * Created once by addTimeOutLayer and kept, so later calls neither rebuild nor rebind it.
     */
    public TimeOutLayer timeOutLayer = null;


    public Context context;
    /**
     * Holds the gamepad layer (tag 1001) and the virtual keyboard layer (tag 1002) in the order
     * they were added; setLayerShown walks this list and picks by tag.
     */
    public Vector<View> layers = new Vector<>();
    /**
     * Only "Cloud" and "Live" attach popups; with any other value the show* methods create a popup
     * that is never bound to a host.
     */
    public String platform = "";
    /**
     * Placeholder only: addVirtualHandle replaces it with the gamepad layer's own state, so
     * BACK/START and the pad write into one object.
     */
    GamepadState inputState = new GamepadState((byte) 0);
    /**
     * Gates onDraw; set by initLayout and setLayerShown, cleared by initLayer.
     */
    boolean ready = false;
    public static boolean layerShown = true;
    public boolean hidden = false;

    public VirtualKeyboardLayer virtualKeyboardLayer = null;

    /**
     * Slide distance for playSlideAnimation; stays 0 until initMenu measures menuBackground.
     */
    public float menuWidth = 0;

    /**
     * setWillNotDraw(false) is needed for a ViewGroup to receive onDraw at all, and onDraw is
     * where the status icons are updated.
     */
    public TheVirtualHandleLayer(Context context, String name) {
        super(context);
        this.context = context;
        platform = name;
        this.setWillNotDraw(false);
        this.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.layoutWidth, ScreenMetrics.layoutHeight));
    }

    /**
     * 初始化手柄布局
     */
    @Override
    public void initLayer(Context context) {
        // Runs before any layer exists, so the opacity it loads is the one applied when the
        // gamepad and keyboard layers are built.
        readOpacityConfig();
        // These static flags make each show* method return early; clearing them keeps a flag left
        // over from an earlier overlay from blocking the popups of this one.
        GameSetPopLayer.isShowing = false;
        FloatPopLayer.isShowing = false;
        TimeOutLayer.isShowing = false;
        BeautifulShopLayer.isShowing = false;
        GameKeyboardPopLayer.visible = false;
        ExitGamePopLayer.isShowing  = false;
        MenuTurnLayer.menuShowing = false;
        // Drawing stays idle until initLayout (or setLayerShown) marks the layer ready.
        ready = false;
        // The handler gets this layer so it can continue the setup once the settings arrive.
        ServerApi api = new ServerApi("GetGameSetting", new GameSettingResponseHandler(this));
        api.fetchGameSetting();
    }

    /**
     * Consumed in onDraw together with firstDraw, so it can start DelayedUpdateThread at most once
     * per instance.
     */
    public static boolean startRequested = false;

    public static boolean debugEnabled = false;

    /**
     * True only while the editor is open (applyLayout); ButtonTouchListener.onMove ignores drags
     * otherwise.
     */
    public static boolean layoutEditing = false;

    public MyLayout editLayout;
    public MyButton rightToggleButton;
    public MyButton addButton;
    public MyButton shortcutsButton;

    /**
     * Static, so it is shared by all instances; addVirtualKeyboard empties it after loading the
     * keyboards.
     */
    public static Vector<MyKeyboard> keyboards = new Vector<>();

    public SelfKetboardLayer selfKeyboardLayer;

    public MyButton concealButton;
    /**
     * Loaded from keyBtnConfig.json in initLayout and written back with the mode; savedRightClose
     * keeps the value seen at load time.
     */
    public static boolean rightButtonClosed = false;
    public static boolean savedRightClose = true;
    /**
     * Set by any drag in the editor.
     */
    public static boolean dragged = false;

    public MyButton tipsButton;

    public MyButton menuBackground;
    public boolean paused = false;

    /**
     * The first call creates the layer hidden with tag 1003; later calls keep it, clear its
     * children, rebuild its content and show it. initLayout nulls the field first, so layout
     * always takes the create path.
     */
    public void addSelfKeyboard(Context context) {
        if(selfKeyboardLayer == null) {
            selfKeyboardLayer = SelfKetboardLayer.create(context, this);
            selfKeyboardLayer.setViewChangMsgListener(new HandleLayerForwarder(this));
            selfKeyboardLayer.setTag(1003);
            selfKeyboardLayer.setVisibility(View.GONE);
            addChild(selfKeyboardLayer);
        } else {
            selfKeyboardLayer.removeAllViews();
            selfKeyboardLayer.setVisibility(View.VISIBLE);
            selfKeyboardLayer.buildContent(context);
        }
    }

    /**
     * A missing file leaves GameSetPopLayer.opacity at its current value; any read or parse error
     * is logged and also leaves it unchanged.
     */
    public void readOpacityConfig () {

        try {
            File fileIn = new File(context.getFilesDir(),"myOpacity.json");
            if(!fileIn.exists()) {
                return;
            }
            FileInputStream in = new FileInputStream(fileIn);
            byte[] buffer = new byte[in.available()];

            in.read(buffer);
            String res = new String(buffer,"utf-8");
            in.close();
            Log.e("999 read custom file",res);

            JSONObject object = new JSONObject(res);
            // set_progress is a percentage: 80 becomes an alpha of 0.8 when the layers divide it
            // by 100.
            GameSetPopLayer.opacity = object.getInt("set_progress");
            System.out.println("progressssssss 444 = " +object.getInt("set_progress"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("999 read custom file","failed");
        }


    }

    /**
     * Cleared by the first onDraw that sees startRequested, so the delayed update starts only
     * once.
     */
    public boolean firstDraw = true;
    /**
     * Must run before the BACK/START listeners are used, because it swaps inputState for the pad's
     * shared state.
     */
    public void addVirtualHandle(Context context) {
        // 添加手柄的触控区域
        handleLayer = VirtualHandleLayer.create(context);
        // BACK and START are buttons of the same pad: their packets carry its whole state.
        inputState = handleLayer.inputState;
        // Example: opacity 60 gives alpha 0.6; a value of 0 makes the pad fully transparent though
        // still laid out.
        handleLayer.setAlpha(GameSetPopLayer.opacity / 100f);
        handleLayer.setTag(1001);
        handleLayer.setViewChangMsgListener(new HandleEventForwarder(this));
        attachChild(handleLayer);
        // Registered with tag 1001 so setLayerShown can find it when hiding or showing.
        layers.add(handleLayer);
        // Only mode 1 shows the pad; any other mode, including 3, starts it hidden.
        if(virtualMode == 1) {
            handleLayer.setVisibility(View.VISIBLE);
        } else {
            handleLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Not put in layers, so setLayerShown never changes its visibility; tag 1004 identifies it.
     */
    public void addShortcuts(Context context) {
        shortcutsLayer = ShortcutsLayer.create(context, this);
        shortcutsLayer.setTag(1004);
        shortcutsLayer.setVisibility(View.GONE);
        addChild(shortcutsLayer);
    }

    /**
     * 1 selects the gamepad layer and 3 the keyboard layer, as switchMode and initLayout set them;
     * static, so the value persists across instances.
     */
    public static int virtualMode = 1;

    /**
     * Visibility is the inverse of the pad's: mode 1 hides this layer and any other mode shows it.
     */
    public void addVirtualKeyboard(Context context) {
        virtualKeyboardLayer = VirtualKeyboardLayer.create(context);
        virtualKeyboardLayer.setViewChangMsgListener(new HandleLayerForwarder(this));
        virtualKeyboardLayer.loadKeyboards();
        virtualKeyboardLayer.setAlpha(GameSetPopLayer.opacity / 100f);
        virtualKeyboardLayer.setTag(1002);
        attachChild(virtualKeyboardLayer);
        layers.add(virtualKeyboardLayer);
        if(virtualMode == 1) {
            virtualKeyboardLayer.setVisibility(View.GONE);
        } else {
            virtualKeyboardLayer.setVisibility(View.VISIBLE);
        }
        // 清空暂存键盘信息
        keyboards.clear();
    }

    /**
     * Repeated calls do nothing once the layer exists.
     */
    public void addTimeOutLayer (Context context) {
        if(timeOutLayer == null) {
            timeOutLayer = TimeOutLayer.create(context, this);
            if(platform.equals("Cloud")) {
                CloudGameManager.getInstance().bindView(timeOutLayer);
            } else if (platform.equals("Live")) {
                FullScreenManager.getInstance().enterFullScreenView(timeOutLayer);
            }
        }
    }

    /**
     * Does nothing until initMenu has created menuTurnLayer.
     */
    public void showMenu() {
        if(menuTurnLayer != null) {
            menuTurnLayer.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // ready is cleared in initLayer and set at the end of initLayout and of setLayerShown. Until then the
        // status views may still be null, so this early return has to stay ahead of every use of
        // them.
        if(!ready) {
            return;
        }
        // debugState moves from 1 to 2 here, so the debug button is revealed and reset to the off
        // icon only once.
        if(debugEnabled && debugState == 1) {
            debugButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/debug_off.png");
            debugButton.setVisible(View.VISIBLE);
            debugState = 2;
        }
        // debugToggleRequested is static and set from outside; the draw pass applies it to the
        // session flag and the icon, then clears it so it runs once per request.
        if(debugToggleRequested) {
            if (GameConfig.session.debugEnabled) {
                CloudGameManager.getInstance().setSessionFlag(true);
                debugButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/debug_on.png");
            } else {
                CloudGameManager.getInstance().setSessionFlag(false);
                debugButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/debug_off.png");
            }
            debugToggleRequested = false;
        }
        // retryCount is shown as milliseconds: up to 61 is green level 1, 62 to 130 orange level
        // 2, above 130 red level 3. Example: 100 gives signal_2, wifi_2 and "100ms" in orange.
        if(GameConfig.retryCount > 61 && GameConfig.retryCount <= 130) {
            signalButton.loadClickTextureAsync("/screens/TincoreKaymapper/signal_2.png");
            wifiButton.loadClickTextureAsync("/screens/TincoreKaymapper/wifi_2.png");
            String text = GameConfig.retryCount + "ms";
            pingText.setStyledText(text, 30, Color.parseColor("#FF9431"));
        } else if(GameConfig.retryCount > 130) {
            signalButton.loadClickTextureAsync("/screens/TincoreKaymapper/signal_3.png");
            wifiButton.loadClickTextureAsync("/screens/TincoreKaymapper/wifi_3.png");
            String text = GameConfig.retryCount + "ms";
            pingText.setStyledText(text, 30, Color.parseColor("#FF2020"));
        } else {
            signalButton.loadClickTextureAsync("/screens/TincoreKaymapper/signal_1.png");
            wifiButton.loadClickTextureAsync("/screens/TincoreKaymapper/wifi_1.png");
            String text = GameConfig.retryCount + "ms";
            pingText.setStyledText(text, 30, Color.parseColor("#90FF7E"));
        }
        // If firstDraw is already false, startRequested stays true and is never cleared here.
        if(startRequested) {
            if (firstDraw) {
                startRequested = false;
                firstDraw = false;
                new DelayedUpdateThread(this).start();
            }
        }
        // Schedules the next onDraw, so the icons are refreshed continuously while the view is
        // attached.
        invalidate();

    }

    /**
     * After create only initLayer has run; buttons, status views and the menu appear once
     * initLayout runs.
     */
    public static TheVirtualHandleLayer create(Context context, String name) {
        TheVirtualHandleLayer layer = new TheVirtualHandleLayer(context, name);
        Log.e("999","TheVirtualHandleLayer create");
        layer.initLayer(context);
        Log.e("999","TheVirtualHandleLayer init");
        return layer;
    }

    /**
     * Builds the side menu; called from initLayout before ready is set, since onDraw and
     * playSlideAnimation use debugButton and menuBackground.
     */
    private void initMenu(Context context) {
        menuBackground = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_menu_bg.png", 2);
        // Starts 200 past the right edge of the screen; playSlideAnimation moves it by menuWidth.
        menuBackground.setPositionAligned(ScreenMetrics.screenWidth+200,185,false);
        attachChild(menuBackground);
        menuWidth = menuBackground.getViewWidth();

        // Hidden until showMenu; added with addView rather than attachChild.
        menuTurnLayer = MenuTurnLayer.create(this.context, this);
        menuTurnLayer.setVisibility(View.GONE);
        addView(menuTurnLayer);

        menuTurnOnButton = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_btn_menu_turnon.png", 2);
        menuTurnOnButton.setPositionAligned(ScreenMetrics.screenWidth - menuTurnOnButton.getViewWidth() - 100, 100, false);
        menuTurnOnButton.setOnClickCallBackListener(new VirtualHandleDragListener(this));
        attachChild(menuTurnOnButton);

        // Occupies the same spot as menuTurnOnButton and starts hidden, so only one of the pair
        // shows at a time.
        menuTurnOffButton = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_btn_menu_turnoff.png", 2);
        menuTurnOffButton.setPositionAligned(ScreenMetrics.screenWidth - menuTurnOffButton.getViewWidth() - 100, 100, false);
        menuTurnOffButton.setVisible(View.GONE);
        menuTurnOffButton.setOnClickCallBackListener(new MenuButtonDragListener(this));
        attachChild(menuTurnOffButton);

        // debug
        debugButton = MyButton.create(context, "/screens/TincoreKaymapper/set/debug_off.png", 2);
        // Placed relative to menuTurnOnButton, so that button has to be positioned first.
        debugButton.placeRelativeTo(menuTurnOnButton, -200, 25);
        debugButton.setOnClickCallBackListener(new DebugToggleListener(this));
        // debugEnabled is static; if it is turned on later, onDraw reveals the button while
        // debugState is still 1.
        if(debugEnabled == false) {
            debugButton.setVisible(View.GONE);
        } else if(debugEnabled == true) {
            debugButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/debug_off.png");
            debugButton.setVisible(View.VISIBLE);
        }
        attachChild(debugButton);

    }

    /**
     * Builds the whole overlay. object is the server settings, or an empty object from refresh.
     */
    void initLayout(JSONObject object) {
        // An empty string (no file or read failure) skips parsing and keeps the current static
        // values.
        String str = readKeyConfig();
        if (!str.equals("")) {
            try {
                JSONObject object2 = new JSONObject(str);
                // getInt throws on a missing key, and then btn_right_close is not read either; the
                // catch keeps whatever was already set.
                virtualMode = object2.getInt("virtual_mode");
                rightButtonClosed = object2.getBoolean("btn_right_close");
                System.out.println("defulttttttt" + " = "+rightButtonClosed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Forces addSelfKeyboard below to create a fresh layer instead of rebuilding the old one.
        selfKeyboardLayer = null;

        // 根据网络进行布局的调整
        try {
            // Missing keys throw, as with the empty object from refresh, which skips both the
            // override and the write-back so the saved mode stays.
            boolean isGameInput = object.getBoolean("IsGameInput");
            boolean isKeyBoard = object.getBoolean("IsKeyBoard");
            // Only one flag set picks a mode: IsGameInput alone gives 1, IsKeyBoard alone gives 3;
            // both true or both false keep the saved mode.
            if (isGameInput && !isKeyBoard) {
                virtualMode = 1;
            } else if(!isGameInput && isKeyBoard) {
                virtualMode = 3;
            }
            // Same two keys as switchMode writes, so the file always holds the latest mode and
            // right-close state.
            JSONObject object2 = new JSONObject();
            object2.put("btn_right_close",rightButtonClosed);
            object2.put("virtual_mode",virtualMode);

            writeKeyConfig(object2.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the loaded value apart from rightButtonClosed, which the editor can change.
        savedRightClose = rightButtonClosed;

        System.out.println("virtualHandle_selected ===== "+virtualMode);


        // 添加手柄，虚拟键盘
        addVirtualHandle(context);
        addVirtualKeyboard(context);
        addSelfKeyboard(context);

        // Static, so any earlier hidden state is reset before the conceal button is built.
        layerShown = true;

        // Must exist before setLayerShown runs below, since that method swaps its icon.
        concealButton = MyButton.create(context, "/screens/TincoreKaymapper/conceal.png", 2);
        concealButton.setPosScaleType(4);
        concealButton.setScaledPosition(ScreenMetrics.designWidth / 2, 48);
        concealButton.setOnClickCallBackListener(new VirtualHandleToggleListener(this));
        attachChild(concealButton);

        // BACK sends key 32 and START key 16 through ButtonTouchListener; both are placed by
        // offsets from concealButton.
        MyButton backButton = MyButton.create(context, "/screens/TincoreKaymapper/back.png", "/screens/TincoreKaymapper/BACK_2.png", 2);
        backButton.setPosScaleType(2);
        backButton.placeRelativeTo(concealButton, -180, 0);
        // 设置回调监听
        backButton.setOnClickCallBackListener(this.new ButtonTouchListener((short) 32, backButton));
        addChild(backButton);

        MyButton startButton = MyButton.create(context, "/screens/TincoreKaymapper/start.png", "/screens/TincoreKaymapper/START_2.png", 2);
        startButton.setPosScaleType(2);
        startButton.placeRelativeTo(concealButton, 215, 0);
        // 设置回调监听
        startButton.setOnClickCallBackListener(this.new ButtonTouchListener((short) 16, startButton));
        addChild(startButton);

        // Same position as concealButton, hidden.
        tipsButton = MyButton.create(context,"/screens/TincoreKaymapper/a076_tips.png",2);
        tipsButton.setPosScaleType(4);
        tipsButton.setScaledPosition(ScreenMetrics.designWidth / 2,48);
        tipsButton.setVisible(View.GONE);
        attachChild(tipsButton);

        String ping = GameConfig.retryCount + "ms";
        // Hidden until something else shows it; onDraw keeps its text and colour current anyway.
        pingText  = new WrapContentTextView(context,108,63,2);
        pingText.setWrapContent(false);
        pingText.setVisibility(View.GONE);
        pingText.setStyledText(ping, 30, Color.parseColor("#90FF7E"));
        // Right-aligned 69 from the edge. Example: width 1280, layout width 108 gives 1103; when
        // the screen is narrower than the design width, the 177 gap is scaled by scaleX, so 0.5
        // gives 1191.5.
        float textX = ScreenMetrics.screenWidth-69-pingText.getLayoutParams().width;
        if(ScreenMetrics.screenWidth < ScreenMetrics.designWidth) {
            textX = ScreenMetrics.screenWidth - (ScreenMetrics.screenWidth - textX) * ScreenMetrics.scaleX;
        }
        pingText.setX(textX);
        pingText.setY(ScreenMetrics.scaleY * 48);
        attachChild(pingText);
        System.out.println("text:"+pingText.getWidth());
        // wifi and signal icons share one position, computed from wifiButton's width, and start
        // hidden; onDraw swaps both textures by ping level.
        wifiButton = MyButton.create(context,"/screens/TincoreKaymapper/wifi_1.png",2);
        wifiButton.setPositionAligned(ScreenMetrics.screenWidth-186-wifiButton.getViewWidth(), 48,false);
        wifiButton.setVisible(View.GONE);
        attachChild(wifiButton);
        signalButton = MyButton.create(context,"/screens/TincoreKaymapper/signal_1.png",2);
        signalButton.setPositionAligned(ScreenMetrics.screenWidth-186-wifiButton.getViewWidth(), 48,false);
        signalButton.setVisible(View.GONE);
        attachChild(signalButton);



        // The menu must exist before ready is set, because onDraw uses debugButton.
        initMenu(context);

        // When selectInputDevice returns true the overlay starts hidden; setLayerShown also sets
        // ready here, before the editor is built.
        boolean isDevice = CloudGameManager.getInstance().selectInputDevice();

        if(isDevice) {
            setLayerShown(false);
        }

        // Editor panel, hidden until applyLayout opens it; tag 1005.
        editLayout = new MyLayout(context);
        editLayout.setTag(1005);

        MyButton editTopButton = MyButton.create(context,"/screens/TincoreKaymapper/custom_top_bg.png",2);
        editTopButton.setScaledPosition(0,0);
        editLayout.addChild(editTopButton);

        MyButton editDelButton = MyButton.create(context,"/screens/TincoreKaymapper/tips_del.png",2);
        editDelButton.setPosScaleType(4);
        editDelButton.setScaledPosition(ScreenMetrics.designWidth / 2,170);
        editLayout.addChild(editDelButton);

        MyButton cancelButton = MyButton.create(context,"/screens/TincoreKaymapper/btn_cancel.png",2);
        cancelButton.setScaledPosition(40,35);
        // Cancel closes the editor through BackButtonListener.
        cancelButton.setOnClickCallBackListener(new BackButtonListener(this));
        editLayout.addChild(cancelButton);

        MyButton textButton = MyButton.create(context,"/screens/TincoreKaymapper/set/set_img.png",2);
        textButton.setScaledPosition(230,30);
        editLayout.addChild(textButton);

        MyButton tipsButton = MyButton.create(context,"/screens/TincoreKaymapper/tips_button.png",2);
        tipsButton.setScaledPosition(270,50);
        editLayout.addChild(tipsButton);


        // 保存
        MyButton saveButton = MyButton.create(context,"/screens/TincoreKaymapper/btn_save.png",2);
        // The editor's top-bar buttons are laid out right to left from the screen edge with 30
        // gaps: save first, then default, then the toggle, shortcut or add button.
        saveButton.setOnClickCallBackListener(new SaveButtonListener(this));
        saveButton.setPositionXYScaled(ScreenMetrics.screenWidth - saveButton.getViewWidth() - 30, 15, false);
        editLayout.addChild(saveButton);

        MyButton defaultButton = MyButton.create(context,"/screens/TincoreKaymapper/btn_default.png",2);
        defaultButton.setOnClickCallBackListener(new ResetButtonListener(this));
        // Example: width 1280 with save and default 100 wide each gives save at 1150 and default
        // at 1020.
        defaultButton.setPositionXYScaled(ScreenMetrics.screenWidth - saveButton.getViewWidth() - 30 - defaultButton.getViewWidth() - 30, 15, false);
        editLayout.addChild(defaultButton);

        // right toggle button
        String rightResource;

        // The icon reflects the loaded right-close state; HandleToggleListener handles later
        // flips.
        if (!rightButtonClosed) {
            rightResource = "/screens/TincoreKaymapper/btn_right_open.png";
        } else {
            rightResource = "/screens/TincoreKaymapper/btn_right_close.png";
        }

        rightToggleButton = MyButton.create(context, rightResource, 2);
        rightToggleButton.setPositionXYScaled(ScreenMetrics.screenWidth - saveButton.getViewWidth() - 30 - defaultButton.getViewWidth() - 30 - rightToggleButton.getViewWidth() - 30, 15, false);
        editLayout.addChild(rightToggleButton);

        rightToggleButton.setOnClickCallBackListener(new HandleToggleListener(this));

        // add keyboard button
        shortcutsButton = MyButton.create(context,"/screens/TincoreKaymapper/btn_shortcuts.png",2);
        System.out.println("btn_add_shortcuts.getViewWidth "+shortcutsButton.getViewWidth());
        shortcutsButton.setPositionXYScaled(ScreenMetrics.screenWidth - saveButton.getViewWidth() - 30 -
                defaultButton.getViewWidth() -30 -
                shortcutsButton.getViewWidth() -30,
                15, false);
        shortcutsButton.setOnClickCallBackListener(new ShortcutButtonListener(this));
        editLayout.addChild(shortcutsButton);
        addButton = MyButton.create(context,"/screens/TincoreKaymapper/btn_add.png",2);
        addButton.setPositionXYScaled(ScreenMetrics.screenWidth - saveButton.getViewWidth() - 30 -
                defaultButton.getViewWidth() -30 -
                addButton.getViewWidth() -30,
                15, false);
        editLayout.addChild(addButton);

        addButton.setOnClickCallBackListener(new VirtualButtonListener(this));

        addChild(editLayout);
        // the shortcut slots (and their X buttons) lie over the editor's top bar
        addShortcuts(context);

        // The editor always starts closed, even if it was open in a previous instance.
        layoutEditing = false;
        editLayout.setVisibility(View.GONE);

        // Pad only: show the right toggle and hide add; any other combination shows add instead.
        // shortcutsButton visibility is not set here.
        if(handleLayer.getVisibility() == View.VISIBLE && virtualKeyboardLayer.getVisibility() == View.GONE) {
            rightToggleButton.setVisible(View.VISIBLE);
            addButton.setVisible(View.GONE);
        } else {
            rightToggleButton.setVisible(View.GONE);
            addButton.setVisible(View.VISIBLE);
        }
        Log.e("999 init","virtualHandlerLayer");
        // Loads the user's saved arrangement for the active mode; other modes load neither.
        if(virtualMode == 1) {
            handleLayer.applyCustomConfig();
        } else if(virtualMode == 3) {
            virtualKeyboardLayer.loadCustomKeyboards();
        }
        // From here onDraw may use pingText, signalButton, wifiButton and debugButton.
        ready = true;
    }


    /**
     * Each popup method follows one pattern: return if that popup's static flag is set, create it,
     * then hand it to the host for the platform.
     */
    public void showExitPop() {
        if(ExitGamePopLayer.isShowing) {
            return;
        }
        ExitGamePopLayer layer = ExitGamePopLayer.create(context,platform);
        if(platform.equals("Cloud")) {
            CloudGameManager.getInstance().bindView(layer);
        } else if (platform.equals("Live")) {
            FullScreenManager.getInstance().enterFullScreenView(layer);
        }
    }

    public void showFloatPop() {
        if(FloatPopLayer.isShowing) {
            return;
        }
        FloatPopLayer layer = FloatPopLayer.create(context);
        // The popup reports visibility changes back to this layer through
        // VirtualHandleVisibilityUpdater.
        layer.setvirtualHandleChangeListener(new VirtualHandleVisibilityUpdater(this));
        if(platform.equals("Cloud")) {
            CloudGameManager.getInstance().bindView(layer);
        } else if (platform.equals("Live")) {
            FullScreenManager.getInstance().enterFullScreenView(layer);
        }

    }


    /**
     * Reads byte by byte, one char per byte, so only single-byte text survives intact. A missing
     * file returns "", and a mid-read failure returns what was read so far.
     */
    public String readKeyConfig() {
        StringBuilder res = new StringBuilder();
        try {
            File fileIn = new File(context.getFilesDir(),"keyBtnConfig.json");

            FileInputStream in = new FileInputStream(fileIn);
            int by;
            while ((by = in.read()) != -1) {
                res.append((char)by);
            }
            in.close();
            Log.e("999 read config file",res.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("999 read config file","failed");
        }

        return res.toString();
    }


    /**
     * Created by addVirtualHandle; applyLayout, switchMode and the drag code assume it exists.
     */
    public VirtualHandleLayer handleLayer;

    // vars
    public int debugState = 1;



    /**
     * Removes a keyboard by name; the popup reports back through HandleViewListener.
     */
    public void showDeleteKeyboardPop(String name) {
        if(DeleteKeyboardPopLayer.isShowing) {
            return;
        }
        DeleteKeyboardPopLayer layer = DeleteKeyboardPopLayer.create(context,name);
        layer.setvirtualKeyboardChangeListener(new HandleViewListener(this));
        if(platform.equals("Cloud")) {
            CloudGameManager.getInstance().bindView(layer);
        } else if (platform.equals("Live")) {
            FullScreenManager.getInstance().enterFullScreenView(layer);
        }

    }

    /**
     * The shop popup receives this layer as well as the context.
     */
    public void showBeautifulShop() {
        if(BeautifulShopLayer.isShowing) {
            return;
        }
        BeautifulShopLayer gameShopLayer = BeautifulShopLayer.create(context,this);
        if(platform.equals("Cloud")) {
            CloudGameManager.getInstance().bindView(gameShopLayer);
        } else if (platform.equals("Live")) {
            FullScreenManager.getInstance().enterFullScreenView(gameShopLayer);
        }

    }

    // 手柄按键的触摸回调：按下、松开，以及编辑时拖拽
    public class ButtonTouchListener implements MyButton.TouchCallback {

        // vars
        private short keyCode = 0;
        /**
         * Used for haptic feedback on press and as the view moved by drags in the editor.
         */
        private MyButton button;

        public ButtonTouchListener(short keyCode,MyButton button){
            this.keyCode = keyCode;
            this.button = button;
        }

        @Override
        public void onPress() {
            try {
                // 1024 / 2048: 左右扳机
                if(keyCode == 1024) {
                    // -1 as a byte is 0xFF, the fully pressed trigger value; release writes 0.
                    inputState.leftTrigger = (byte)-1;
                } else if(keyCode == 2048) {
                    inputState.rightTrigger = (byte)-1;
                }else {
                    // inputState is the pad's (shared with the handle layer), so each dispatch
                    // carries the combined state of every key currently held.
                    inputState.setButton(keyCode, true);
                }
                // Sent after every change; exceptions are only printed, so vibration and the idle
                // report below still run.
                GameController.getInstance().dispatchInput(inputState);
            }catch (Exception e) {
                e.printStackTrace();
            }

            if(GameSetPopLayer.shakeEnabled) {
                ImageUtil.vibrate(button);
            }

            // 按下手柄按键（START 上报为 108）
            CloudGameManager.getInstance().updateIdleMonitor((keyCode == 16 ?108:keyCode),true);

        }

        /**
         * Acts as the release: it clears the key or trigger and reports the key as released to the
         * idle monitor.
         */
        @Override
        public void onClick() {
            try {
                if(keyCode == 1024) {
                    inputState.leftTrigger = (byte)0;
                } else if (keyCode == 2048) {
                    inputState.rightTrigger = (byte)0;
                } else {
                    inputState.setButton(keyCode, false);
                }
                // Resends the whole state so the release reaches the game together with any keys
                // still held.
                GameController.getInstance().dispatchInput(inputState);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 放开手柄按键
            CloudGameManager.getInstance().updateIdleMonitor((keyCode == 16 ?108:keyCode),false);
        }

        @Override
        public void onMove(float x, float y) {

            // 在编辑界面才支持拖拽手柄
            if(!layoutEditing) {
                return;
            }

            // Recorded for the editor before the button is moved.
            dragged = true;

            // Centres the button on the finger: x 500 with width 100 gives tx 450.
            float tx = x - button.getViewWidth() / 2f;
            float ty = y - button.getViewHeight() / 2f;
            // The pair from toNormalized is what setScaledPosition is given, both here and for the
            // other arrows.
            float f[] = this.button.toNormalized(tx, ty);
            this.button.setScaledPosition(f[0], f[1]);
            System.out.println("xxxxxxxx = " +f[0]);
            System.out.println("yyyyyyyy = " + f[1]);

            // 1 / 2 / 4 / 8: 方向键上 / 下 / 左 / 右，其余方向键跟随移动
            if(keyCode == 1) {
                // Offsets keep the cross shape around the dragged arrow. Example: up at (300,200)
                // puts the background at (189,200), down at (300,365), left at (189,311) and right
                // at (354,311).
                handleLayer.bgButton.setScaledPosition(f[0] - 111, f[1]);
                handleLayer.downButton.setScaledPosition(f[0],f[1] + 165);
                handleLayer.leftButton.setScaledPosition(f[0] - 111,f[1] + 111);
                handleLayer.rightButton.setScaledPosition(f[0] + 54,f[1] + 111);
            } else if(keyCode == 2) {
                handleLayer.bgButton.setScaledPosition(f[0] - 111,f[1] - 165);
                handleLayer.upButton.setScaledPosition(f[0],f[1] - 165);
                handleLayer.leftButton.setScaledPosition(f[0] - 111,f[1] - 54);
                handleLayer.rightButton.setScaledPosition(f[0] + 54,f[1] - 54);
            } else if(keyCode == 4) {
                handleLayer.bgButton.setScaledPosition(f[0],f[1] - 111);
                handleLayer.rightButton.setScaledPosition(f[0] + 165,f[1]);
                handleLayer.upButton.setScaledPosition(f[0] + 111,f[1] - 111);
                handleLayer.downButton.setScaledPosition(f[0] + 111,f[1] + 54);
            } else if(keyCode == 8) {
                handleLayer.bgButton.setScaledPosition(f[0] - 165,f[1] - 111);
                handleLayer.leftButton.setScaledPosition(f[0] - 165,f[1]);
                handleLayer.upButton.setScaledPosition(f[0] - 54,f[1] - 111);
                handleLayer.downButton.setScaledPosition(f[0] - 54,f[1] + 54);
            }
        }

    }



    /**
     * This also sets ready (as initLayout does), which lets onDraw work. concealButton must exist
     * before this is called.
     */
    public void setLayerShown(boolean show) {
        layerShown = show;
        // Hiding in mode 1 touches only the pad layer; in mode 3 the keyboard layer gets
        // setKeyboardsVisible and every other listed layer is set GONE. Other modes change nothing
        // but the icon.
        if(show == false) {
            concealButton.loadClickTextureAsync("/screens/TincoreKaymapper/display.png");
            // 隐藏手柄
            for (int i = 0; i < layers.size(); i++) {
                int mode = virtualMode;
                if(mode == 1) {
                    if((int)layers.get(i).getTag() == 1001) {
                        layers.get(i).setVisibility(View.GONE);
                    }
                } else if(mode == 3){
                    if((int)layers.get(i).getTag() == 1002) {
                        virtualKeyboardLayer.setKeyboardsVisible(!show);
                    } else {
                        layers.get(i).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            concealButton.loadClickTextureAsync("/screens/TincoreKaymapper/conceal.png");
            // 显示手柄
            for (int i = 0; i < layers.size(); i++) {
                // Showing in mode 1 makes the pad visible; in mode 3 the keyboard layer gets
                // setKeyboardsVisible, tag-0 layers are shown and the rest hidden.
                System.out.println("showOrHind tagggggg = " + (int) layers.get(i).getTag());
                int mode = virtualMode;
                if(mode == 1) {
                    if((int)layers.get(i).getTag() == 1001) {
                        layers.get(i).setVisibility(View.VISIBLE);
                    }
                } else if(mode == 3){
                    if((int)layers.get(i).getTag() == 1002) {
                        virtualKeyboardLayer.setKeyboardsVisible(!show);
                    } else if((int)layers.get(i).getTag() == 0){
                        layers.get(i).setVisibility(View.VISIBLE);
                    }else {
                        layers.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
        // Set regardless of show, so a hide before initLayout finishes still enables onDraw.
        ready = true;
    }





    /**
     * Callback contract for a generic action plus a changed view.
     */
    public interface OnVirtualChangeListener {
        void onAction();

        void onViewChanged(View view);
    }

    /**
     * Static request flag; onDraw applies it and clears it.
     */
    public static boolean debugToggleRequested = false;



    public void showDeleteButtonPop(MyButton button) {
        if(DeleteKeyboardPopLayer.isShowing) {
            return;
        }
        // Same popup type as showDeleteKeyboardPop, but built for a single button and answered
        // through HandleOverlayListener.
        DeleteKeyboardPopLayer layer = DeleteKeyboardPopLayer.create(context,button);
        layer.setvirtualKeyboardChangeListener(new HandleOverlayListener(this));
        if(platform.equals("Cloud")) {
            CloudGameManager.getInstance().bindView(layer);
        } else if (platform.equals("Live")) {
            FullScreenManager.getInstance().enterFullScreenView(layer);
        }
    }

    public interface OnModeChangeListener {
        void onModeChanged(int virtualMode);
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardAction();

        void onKeyboardButton(MyButton button);

        void onKeyboardRemoved(String name);

        void onKeyboardSelected(String name);
    }


    /**
     * Builds the overlay without server flags (the saved mode is kept), so a failed GetGameSetting
     * still leaves usable controls.
     */
    public void refresh() {
        initLayout(new JSONObject());
    }

    public MenuTurnLayer menuTurnLayer = null;

    public ShortcutsLayer shortcutsLayer;

    /**
     * An unrecognised mode string changes nothing on screen, yet still rewrites the config and
     * plays the slide.
     */
    public void switchMode(String mode) {
        System.out.println("mode ======= "+mode);
        if(mode.equals("layout_virtualKeyboard")) {
            virtualKeyboardLayer.loadKeyboards();
            virtualKeyboardLayer.setVisibility(View.VISIBLE);
            handleLayer.setVisibility(View.GONE);
            virtualMode = 3;
        } else if (mode.equals("layout_virtualHandle")) {
            handleLayer.setVisibility(View.VISIBLE);
            virtualKeyboardLayer.setVisibility(View.GONE);
            virtualMode = 1;
        }
        // Persists at once, so the next initLayout starts in the newly chosen mode unless server
        // flags override it.
        try {
            JSONObject object2 = new JSONObject();
            object2.put("btn_right_close",rightButtonClosed);
            object2.put("virtual_mode",virtualMode);
            writeKeyConfig(object2.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        playSlideAnimation();
    }

    /**
     * Opens the editor for the pad ("right_close") or the keyboards ("mybtn"); any other key opens
     * it without changing which layer or buttons show. lastMode records 1 or 3.
     */
    public void applyLayout(String key) {
        if(key.equals("right_close")) {
            rightToggleButton.setVisible(View.VISIBLE);
            addButton.setVisible(View.GONE);
            shortcutsButton.setVisible(View.GONE);
            handleLayer.setVisibility(View.VISIBLE);
            virtualKeyboardLayer.setVisibility(View.GONE);
            lastMode = 1;
        } else if(key.equals("mybtn")){
            addButton.setVisible(View.VISIBLE);
            rightToggleButton.setVisible(View.GONE);
            shortcutsButton.setVisible(View.GONE);
            virtualKeyboardLayer.setVisibility(View.VISIBLE);
            handleLayer.setVisibility(View.GONE);
            lastMode = 3;
        }
        // Static fields of VirtualHandleLayer; the add button takes whatever visibility
        // hideVisible holds.
        VirtualHandleLayer.handleAddButton.setVisibility(VirtualHandleLayer.hideVisible);
        layoutEditing = true;
        editLayout.setVisibility(View.VISIBLE);
        playSlideAnimation();
    }

    public static boolean initialized = false;

    public static int lastMode = 0;

    /**
     * Overwrites the whole file each time and encodes with the platform's default charset;
     * try-with-resources closes the stream even when the write fails.
     */
    public void writeKeyConfig(String text) {

        try {
            File fileIn = new File(context.getFilesDir(),"keyBtnConfig.json");

            try (FileOutputStream out = new FileOutputStream(fileIn)) {
                out.write(text.getBytes());
            }

            Log.e("999 write config file",text);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("999 write config file","failed");
        }
    }

    public void playSlideAnimation() {
        // slide menu
        Animation animation = new TranslateAnimation(0, menuWidth, 0, 0);
        animation.setDuration(300);
        animation.startNow();
        menuBackground.startAnimation(animation);
        // debug toggle
        debugButton.startAnimation(animation);
        ImageUtil.vibrate(menuTurnOffButton);
        // The listener is attached after the animation has started.
        animation.setAnimationListener(new VirtualHandleAnimationListener(this));
    }

}
