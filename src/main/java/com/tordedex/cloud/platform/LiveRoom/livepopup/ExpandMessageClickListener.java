/*
 * Expands the message panel, the reverse of the collapse listener: it shows the bottom bar, hides
 * the top bar, grows the message layout to 275 dp and records the expanded mode in tipType.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ExpandMessageClickListener implements View.OnClickListener {

    final GameFullScreen screen;
    final MessageLayout layout;

    ExpandMessageClickListener(GameFullScreen fullScreen, MessageLayout messageLayout) {
        this.screen = fullScreen;
        this.layout = messageLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        screen.layoutTop.setVisibility(View.GONE);
        screen.layoutBottom.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = (screen.dpToPx(275f));
        layout.setLayoutParams(params);

        // refreshLayout runs only after the new height is applied, so it works from the expanded
        // size.
        layout.refreshLayout();

        screen.tipType = "duotiao";
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
