/*
 * Builds the side menu panel of the virtual handle layer: a background image placed in from the
 * content width, then buttons placed relative to it in two columns. Every button gets a listener
 * that receives this panel. The static menuShowing flag is shared by all instances; initView sets
 * it and hide clears it. Use create, which links the owning TheVirtualHandleLayer before initView
 * builds the buttons.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

/**
 * Side menu panel of the virtual handle layer.
 * Contains quick-access buttons: settings, keyboard, return,
 * screen settings, game controls, and exit.
 */
public class MenuTurnLayer extends MyLayout {
    public Context context;
    /**
     * Static, so it reflects whichever panel last ran initView or hide.
     */
    public static boolean menuShowing = false;
    TheVirtualHandleLayer virtualHandleLayer = null;

    public MenuTurnLayer(Context context) {
        super(context);
        this.context = context;
        // The width leaves out the navigation bar; navBarWidth is truncated to int before it is
        // subtracted.
        setLayoutParams(new FrameLayout.LayoutParams(
                ScreenMetrics.screenWidth - (int) DisplayUtils.navBarWidth,
                ScreenMetrics.screenHeight));
    }

    @Override
    public void initView(Context context) {
        menuShowing = true;

        // Panel background
        MyButton panelBg = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_menu_bg.png", 2);
        // The background's left edge sits its own width plus 230 in from contentWidth, and its top
        // is at 250.
        panelBg.setPositionAligned(
                ScreenMetrics.contentWidth - panelBg.getViewWidth() - 230.0F, 250.0F, false);
        attachButton(panelBg);

        // Settings button
        MyButton settingsBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_shezhi.png", 2);
        settingsBtn.placeRelativeTo(panelBg, 50.0F, 50.0F);
        settingsBtn.setOnClickCallBackListener(new OpenSettingsListener(this, context));
        attachButton(settingsBtn);

        // Keyboard button
        MyButton keyboardBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_btn_keyboard.png", 2);
        // Left-column buttons stack by adding the heights of the buttons above to fixed gaps. With
        // a settings height of 120 and a keyboard height of 110, the keyboard sits at y 270 and
        // the next button at 460, relative to the background.
        keyboardBtn.placeRelativeTo(panelBg, 80.0F, settingsBtn.getActualHeight() + 150.0F);
        keyboardBtn.setOnClickCallBackListener(new OpenKeyboardListener(this, context));
        attachButton(keyboardBtn);

        // Return button
        MyButton orientationBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_return.png", 2);
        orientationBtn.placeRelativeTo(panelBg, 50.0F, settingsBtn.getActualHeight() + keyboardBtn.getActualHeight() + 230.0F);
        orientationBtn.setOnClickCallBackListener(new MenuTurnOrientationListener(this, context));
        attachButton(orientationBtn);

        // Screen settings button
        MyButton screenBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_huamianshezhi.png", 2);
        screenBtn.placeRelativeTo(panelBg, 300.0F, 60.0F);
        screenBtn.setOnClickCallBackListener(new MenuTurnGameSetListener(this, context));
        attachButton(screenBtn);

        MyButton controlsBtn;
        // skipCheck picks the control button variant. One uses an equipment listener. The other is
        // a toggle that starts on the display texture when TheVirtualHandleLayer.layerShown is
        // false, and its listener receives the button itself.
        if (GameConfig.skipCheck) {
            controlsBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/btn_huamianqiehuan_shouji.png", 2);
            controlsBtn.placeRelativeTo(panelBg, 300.0F, screenBtn.getActualHeight() + 140.0F);
            controlsBtn.setOnClickCallBackListener(new MenuTurnEquipmentListener(this));
            attachButton(controlsBtn);
        } else {
            controlsBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_btn_conceal.png", 2);
            if (!TheVirtualHandleLayer.layerShown) {
                controlsBtn.loadClickTextureAsync("/screens/TincoreKaymapper/set/a076_btn_display.png");
            }
            controlsBtn.placeRelativeTo(panelBg, 300.0F, screenBtn.getActualHeight() + 140.0F);
            controlsBtn.setOnClickCallBackListener(new MenuTurnToggleListener(this, controlsBtn));
            attachButton(controlsBtn);
        }

        // Exit button
        MyButton refreshBtn = MyButton.create(context, "/screens/TincoreKaymapper/set/a076_btn_exit.png", 2);
        // The last right-column button's y adds the heights of the two buttons above it plus 235.
        refreshBtn.placeRelativeTo(panelBg, 300.0F, screenBtn.getActualHeight() + controlsBtn.getActualHeight() + 235.0F);
        refreshBtn.setOnClickCallBackListener(new MenuTurnRefreshListener(this));
        attachButton(refreshBtn);
    }

    public static MenuTurnLayer create(Context context, TheVirtualHandleLayer layer) {
        MenuTurnLayer panel = new MenuTurnLayer(context);
        // virtualHandleLayer is assigned before initView, so it is already set while the buttons
        // and their listeners are built.
        panel.virtualHandleLayer = layer;
        panel.initView(context);
        return panel;
    }

    /**
     * Hiding only changes visibility; the panel is not removed from its parent here.
     */
    public void hide() {
        menuShowing = false;
        setVisibility(View.GONE);
    }
}
