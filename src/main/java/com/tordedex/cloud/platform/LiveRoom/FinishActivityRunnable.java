/*
 * When run, finishes the audience activity, so the close can be posted and executed later.
 */
package com.tordedex.cloud.platform.LiveRoom;

/**
 * 关闭观众房间
 */
final class FinishActivityRunnable implements Runnable {
    private final AudienceActivity activity;
    FinishActivityRunnable(AudienceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.finish();
    }
}
