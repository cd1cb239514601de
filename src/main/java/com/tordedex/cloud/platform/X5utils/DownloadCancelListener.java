/*
 * Handles a cancel of the download prompt, such as the back key or a touch outside, by showing the
 * same short refusal toast as the negative button, without click tracking.
 */
package com.tordedex.cloud.platform.X5utils;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadStartListener owner;
    DownloadCancelListener(DownloadStartListener _owner)
    {
        owner = _owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Toast.makeText(owner.activity, "fake message: refuse download...", Toast.LENGTH_SHORT).show();
    }
}
