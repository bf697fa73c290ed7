package log;

import android.util.Log;

/**
 * The app's own debug log, written to logcat under one tag.
 */
public class Logger {

    private static final String TAG = "hyq";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void print(Object msg) { debug(msg); }

    public static void log(Object msg) { debug(msg); }
}
