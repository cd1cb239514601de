/*
 * Collapses the message panel: it swaps the bottom bar for the top bar, shrinks the message layout
 * to 70 dp and records the collapsed mode in the screen's tipType.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;
import android.view.ViewGroup;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CollapseMessageClickListener implements View.OnClickListener {

    final GameFullScreen screen;
    final MessageLayout layout;

    CollapseMessageClickListener(GameFullScreen fullScreen, MessageLayout messageLayout) {
        this.screen = fullScreen;
        this.layout = messageLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        screen.layoutBottom.setVisibility(View.GONE);
        screen.layoutTop.setVisibility(View.VISIBLE);

        // The params object is edited and then passed back through setLayoutParams, which makes
        // the view lay out again at the new height.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = (screen.dpToPx(70f));
        layout.setLayoutParams(params);

        layout.refreshLayout();

        screen.tipType = "yitiao";
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
