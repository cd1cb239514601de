/*
 * Watches the system volume-change broadcast and reports the music stream's volume to a listener.
 * register creates a VolumeChangeReceiver and registers it on the given context. On each matching
 * broadcast, the receiver reads the current level through getVolume and passes it to the listener
 * set with setListener. unregister acts only after register, and it also drops the listener.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class VolumeObserver {
    private AudioManager audioManager;
    private Context context;
    private VolumeListener listener;
    private VolumeChangeReceiver receiver;
    private boolean registered = false;

    public VolumeObserver(Context context) {
        this.context = context;
        // The AudioManager comes from the application context, while the receiver is registered on
        // the context passed in.
        this.audioManager = (AudioManager)context.getApplicationContext().getSystemService("audio");
    }

    public int getVolume() {
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            // Stream 3 is the music stream, the same one the receiver filters for. The -1 return
            // marks that no AudioManager was obtained, and the receiver skips negative values.
            return audioManager.getStreamVolume(3);
        }
        return -1;
    }

    public VolumeListener getListener() {
        return this.listener;
    }

    public void register() {
        this.receiver = new VolumeChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.context.registerReceiver(this.receiver, intentFilter);
        this.registered = true;
    }

    /**
     * Does nothing unless register has run. If unregisterReceiver throws, the exception is
     * printed, registered stays true and the listener is kept.
     */
    public void unregister() {
        if (this.registered) {
            try {
                this.context.unregisterReceiver(this.receiver);
                this.setListener(null);
                this.registered = false;
                return;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void setListener(VolumeListener volumeListener) {
        this.listener = volumeListener;
    }

    public static interface VolumeListener {
        public void onVolumeChanged(int volume);
    }

    // Forwards music stream volume changes to the observer's listener.
    private static class VolumeChangeReceiver
    extends BroadcastReceiver {
        /**
         * The weak reference lets the observer be garbage-collected while the receiver is still
         * registered; after that, get returns null and broadcasts are dropped.
         */
        private WeakReference<VolumeObserver> volumeRef;

        public VolumeChangeReceiver(VolumeObserver volumeObserver) {
            this.volumeRef = new WeakReference<VolumeObserver>(volumeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // A broadcast without the stream-type extra reads as -1 and is ignored, like
                // broadcasts for other streams.
                if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3) {
                    return;
                }
                VolumeObserver observer = this.volumeRef.get();
                if (observer != null) {
                    VolumeListener listener = observer.getListener();
                    if (listener != null) {
                        int volume = observer.getVolume();
                        if (volume >= 0) {
                            listener.onVolumeChanged(volume);
                        }
                    }
                }
            }
        }
    }

}
