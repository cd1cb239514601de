/*
 * Stores each danmaku switch's checked state in a static flag on DanmuSettingPopup, chosen by the
 * switch's tag. Because the flags are static, every popup instance shares them.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import com.suke.widget.SwitchButton;

class DanmuSwitchListener implements SwitchButton.OnCheckedChangeListener {

    final DanmuSettingPopup popup;

    DanmuSwitchListener(DanmuSettingPopup settingPopup) {
        this.popup = settingPopup;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        String tag = (String)view.getTag();
        // The checked value is stored as is, so a checked hide switch sets its hide flag to true.
        // A tag that matches none of the four names changes nothing.
        if (tag.equals("switchDanMu")) {
            DanmuSettingPopup.danmuEnabled = isChecked;
        } else if (tag.equals("switchGiftNotice")) {
            DanmuSettingPopup.hideGiftDanmu = isChecked;
        } else if (tag.equals("switchGiftAnimate")) {
            DanmuSettingPopup.hideGiftEffects = isChecked;
        } else if (tag.equals("switchComeInNotice")) {
            DanmuSettingPopup.hideEnterDanmu = isChecked;
        }

    }
}
