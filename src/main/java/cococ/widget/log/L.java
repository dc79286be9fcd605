/*
 * Sends debug-level log lines, under the fixed tag cococ or under a caller's tag. String.valueOf
 * turns a null message into the text null before it reaches Log.
 */
package cococ.widget.log;

import android.util.Log;

/**
 * Debug log.
 */
public class L {

    private static final String TAG = "cococ";

    public static void showLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
