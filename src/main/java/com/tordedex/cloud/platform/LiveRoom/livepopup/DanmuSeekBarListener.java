/*
 * Turns the two danmaku setting sliders into display values, telling them apart by the tag string
 * on each SeekBar. While a slider is dragged, only the labels change. On release, the values are
 * also stored on the popup, and the opacity is pushed to the popup's father.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DanmuSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final DanmuSettingPopup popup;

    DanmuSeekBarListener(DanmuSettingPopup settingPopup) {
        this.popup = settingPopup;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean isFromUser) {
        String cc = (String)sb.getTag();
        if(cc.equals("sbOpacity")){
            // Opacity runs linearly from popup.lineSpacing at progress 0 to 100 at progress 100.
            // With lineSpacing 20 and progress 50, it gives 20 + 0.5 × 80 = 60, shown as 60%; the
            // int cast truncates.
            int percent = (int)(popup.lineSpacing +progress/100f*(100- popup.lineSpacing));
            popup.opacityText.setText(percent+"%");

        }else  if(cc.equals("sbTextSize")){
            // Text size spans popup.lineNumber to 38 in the same way. With lineNumber 12 and
            // progress 50, it gives 12 + 0.5 × 26 = 25.
            int percent = (int)(popup.lineNumber +progress/100f*(38- popup.lineNumber));
            popup.lineText.setText(percent+"号");

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        System.out.println("LAAAAAAAAA 开始："+sb.getProgress());

    }
    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar sb) {
        String cc = (String)sb.getTag();

        if(cc.equals("sbOpacity")){
            int percent = (int)(popup.lineSpacing +sb.getProgress()/100f*(100- popup.lineSpacing));
            popup.opacity =percent;
            popup.opacityText.setText(percent+"%");
            popup.father.setDanmuOpacity(popup.opacity);
        }else  if(cc.equals("sbTextSize")){
            int percent = (int)(popup.lineNumber +sb.getProgress()/100f*(38- popup.lineNumber));
            // The text-size value is stored in popup.speed and, unlike opacity, is not passed on
            // to the father.
            popup.speed = percent;
            popup.lineText.setText(percent+"号");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(sb);

    }
}
