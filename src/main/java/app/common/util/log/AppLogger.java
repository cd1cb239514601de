/*
 * Static wrappers over android.util.Log that write every message under one fixed tag, at debug,
 * info, warn, error and verbose level.
 */
package app.common.util.log;

import android.util.Log;

/** The engine's static logger (one class; the engine's files import it from here). */
public class AppLogger {
    private static final String TAG = "jyengine";

    /**
     * String.valueOf turns a null message into the text "null", so a null never reaches Log.
     */
    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    /**
     * Writes at verbose level, the lowest of the levels offered here.
     */
    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
