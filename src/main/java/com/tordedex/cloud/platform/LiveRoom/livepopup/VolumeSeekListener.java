/*
 * Handles drags for several seek bars of a TiaoYinTaiPopup, told apart by their String tag. When a
 * drag ends, it shows the red icon variant at progress 0 and the normal one otherwise. It then
 * stores the level in the popup where a field exists and passes the level to the popup's
 * parentCallback. volumeChanged is cleared when a drag starts; if it is true when an sbChatListen
 * drag ends, that release is ignored.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.widget.SeekBar;

import com.tordedex.cloud.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TiaoYinTaiPopup popup;

    VolumeSeekListener(TiaoYinTaiPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.popup.volumeChanged = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The tag must be a String, and a null tag throws on equals; a bar with any other tag is
        // only tracked.
        String tag = (String) seekBar.getTag();
        if (tag.equals("sbChatTalk")) {
            if (seekBar.getProgress() == 0) {
                this.popup.mainMuteIcon.setImageResource(R.drawable.btn_voice_r);
            } else {
                this.popup.mainMuteIcon.setImageResource(R.drawable.btn_voice);
            }
            this.popup.volume = seekBar.getProgress();
            this.popup.parentCallback.setMicVolume(seekBar.getProgress());
        } else if (tag.equals("sbChatListen")) {
            // The flag is true here only if something set it after onStartTrackingTouch cleared
            // it. The release then changes nothing and the flag is reset, but the tracking call
            // still runs before returning.
            if (this.popup.volumeChanged) {
                this.popup.volumeChanged = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                return;
            }
            if (seekBar.getProgress() == 0) {
                this.popup.secondMuteIcon.setImageResource(R.drawable.btn_laba_r);
            } else {
                this.popup.secondMuteIcon.setImageResource(R.drawable.btn_laba);
            }
            this.popup.sysVolume = seekBar.getProgress();
            this.popup.parentCallback.setSystemVolume(seekBar.getProgress());
        } else if (tag.equals("sbGameVolume")) {
            if (seekBar.getProgress() == 0) {
                this.popup.extraIcon.setImageResource(R.drawable.btn_laba_r);
            } else {
                this.popup.extraIcon.setImageResource(R.drawable.btn_laba);
            }
            // The game volume level goes to setPlayerMode and, unlike the other two bars, is not
            // stored in the popup.
            this.popup.parentCallback.setPlayerMode(seekBar.getProgress());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
