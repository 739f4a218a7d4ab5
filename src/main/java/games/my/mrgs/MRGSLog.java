/*
 * Static wrappers over android.util.Log that write every message under the tag MRGS, at debug,
 * verbose or error level.
 */
package games.my.mrgs;

import android.util.Log;

/**
 * SDK log, one tag for every line.
 */
public final class MRGSLog {
    public static final String TAG = "MRGS";

    private MRGSLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * Verbose line for private details.
     */
    public static void vp(String message) {
        Log.v(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
