/*
 * Polls a KeyPressDetector every 100 ms for up to timeoutMs, then fires its listener if the
 * watched key is still held or was held at least timeoutMs. Example with timeoutMs 2000: up to 20
 * sleeps; a release at 800 ms ends the loop early with a gap of 800, so the listener is not
 * called, but a key still down leaves both times equal and it is called.
 */
package com.tordedex.cloud.platform.utils;

class LongPressTimer extends Thread
{
    final KeyPressDetector detector;

    LongPressTimer(KeyPressDetector f)
    {
        detector = f;
    }

    @Override
    public void run()
    {
        int count = 0;
        while(count * 100 < KeyPressDetector.timeoutMs)
        {
            ++count;
            try
            {
                sleep(100);
                // Stops polling as soon as the detector records a release.
                if(detector.lastPressTime != detector.firstPressTime) break;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if((detector.lastPressTime == detector.firstPressTime)
                || (detector.lastPressTime - detector.firstPressTime) >= KeyPressDetector.timeoutMs)
        {
            if(detector.listener != null)
            {
                detector.listener.onLongPress();
            }
        }
    }
}
