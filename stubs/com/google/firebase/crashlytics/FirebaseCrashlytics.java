// Stand-in for the Crashlytics crash reporter: logs each recorded exception.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; Crashlytics queues a non-fatal report.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recordException " + throwable.getMessage(), throwable);
    }
}
