/*
 * Handles the positive button of the download prompt built by DownloadStartListener: it shows a
 * toast on the owner's activity and reports the click to the Sensors Data tracking helper.
 */
package com.tordedex.cloud.platform.X5utils;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DownloadAcceptListener implements DialogInterface.OnClickListener {
    final DownloadStartListener owner;
    DownloadAcceptListener(DownloadStartListener _owner)
    {
        owner = _owner;
    }

    @SuppressLint("WrongConstant")
    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int which)
    {
        Toast.makeText(owner.activity, "fake message: i'll download...",1000).show() ;
        // Tracking runs after the toast, with the same dialog and button index that the click
        // delivered.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
