/*
 * Report callback for FullScreenManager. A result with code 200 stops the owner's tasks, any other
 * code shows the returned message, and an exception shows a fixed failure text.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.PlatformHelper;
import com.briteto.jyengine.report.ReportCallback;

class QueueCallback2 implements ReportCallback {
    final FullScreenManager owner;

    QueueCallback2(FullScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String requestId, int code, String message) {
        // Only exactly 200 counts as success; for example, 201 still shows the message.
        if (code == 200) {
            owner.stopTasks();
        } else {
            PlatformHelper.showError(message);
        }
    }

    @Override
    public void onError(Exception exception) {
        PlatformHelper.showError("取消排队失败");
    }
}
