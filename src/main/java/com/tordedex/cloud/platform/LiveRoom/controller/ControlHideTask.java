/*
 * Runnable posted with a delay that hides an AutoHidable's controls, holding the target only
 * weakly.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import java.lang.ref.WeakReference;

public class ControlHideTask implements Runnable {

    public WeakReference<AutoHidable> targetRef;

    public ControlHideTask(AutoHidable target)
    {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void run() {
        // Does nothing once the target is collected.
        if (targetRef == null || targetRef.get() == null) return;
        targetRef.get().hideControls();
    }
}
