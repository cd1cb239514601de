/*
 * Handles the negative button of the download prompt: shows a short refusal toast on the owner's
 * activity and passes the click to the Sensors Data tracking helper.
 */
package com.tordedex.cloud.platform.X5utils;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DownloadRefuseListener implements DialogInterface.OnClickListener {
    final DownloadStartListener owner;
    DownloadRefuseListener(DownloadStartListener _owner)
    {
        owner = _owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(owner.activity, "fake message: refuse download...", Toast.LENGTH_SHORT).show();
        // The button index i is passed through unchanged for tracking.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
