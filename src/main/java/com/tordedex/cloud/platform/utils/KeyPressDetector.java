/*
 * Turns key events that the caller feeds in with timestamps into a long-press notification.
 * pressType is never changed in this class, so only the long-press branch runs: the first down of
 * a watched key records the time and starts a LongPressTimer, and the later key up moves
 * lastPressTime. The timer reads these times and calls the listener, so the listener must be set
 * before the timer finishes or the press goes unreported. The combination branch only gathers held
 * key codes.
 */
package com.tordedex.cloud.platform.utils;

import java.util.Vector;

public class KeyPressDetector
{
    private static final int[] watchedKeyCodes = {108};
    private static boolean enabled = true;
    /**
     * Package-private because LongPressTimer uses it both as the polling limit and as the hold
     * threshold.
     */
    static int timeoutMs = 2000;
    private static enum PressType
    {
        COMBINATION_TYPE,
        LONG_PRESS_TYPE
    }
    private static PressType pressType = PressType.LONG_PRESS_TYPE;

    private Vector<Integer> pressedKeys = new Vector<Integer>();
    /**
     * Package-private so LongPressTimer can read them; while the key is held both times are equal,
     * which the timer takes to mean the key is still down.
     */
    long firstPressTime = 0, lastPressTime = 0;
    private boolean pressing = false;
    LongPressListener listener = null;

    public KeyPressDetector()
    {
        reset();
    }

    /**
     * Does not clear pressing, so calling it while a key is held does not allow a second timer to
     * start.
     */
    public void reset()
    {
        firstPressTime = 0;
        lastPressTime = 0;
        pressedKeys.clear();
    }

    public void onKeyDown(int keyCode, long time)
    {
        if(pressType == PressType.LONG_PRESS_TYPE)
        {
            // The pressing flag ignores repeated downs while the key is held, so only one timer
            // starts per press.
            if(!pressing && isWatchedKey(keyCode))
            {
                pressing = true;
                firstPressTime = time;
                //首次按下时，最后按下时间等于首次按下时间
                lastPressTime = time;
                // The timer runs on its own thread and never blocks key handling.
                new LongPressTimer(this).start();
            }
        }
        else
        {
            if(pressedKeys.isEmpty())
            {
                firstPressTime = time;
            }
            pressedKeys.add(keyCode);
            lastPressTime = time;
        }
    }

    public void onKeyUp(int keyCode, long time)
    {
        if(pressType == PressType.LONG_PRESS_TYPE)
        {
            if(isWatchedKey(keyCode))
            {
                // Setting the release time makes lastPressTime differ from firstPressTime, which
                // is how the timer notices the key went up.
                pressing = false;
                lastPressTime = time;
            }
        }
        else
        {
            // Boxing to Integer removes by value; Vector.remove(int) would treat the key code as
            // an index.
            pressedKeys.remove(Integer.valueOf(keyCode));
        }
    }

    public boolean isWatchedKey(int keyCode)
    {
        for(int i = 0; i < watchedKeyCodes.length; ++i)
        {
            if(watchedKeyCodes[i] == keyCode)
            {
                return true;
            }
        }
        return false;
    }

    public void setListener(LongPressListener listener)
    {
        this.listener = listener;
    }

    public interface LongPressListener
    {
        void onLongPress();
    }
}
