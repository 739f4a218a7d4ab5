/*
 * Base for per-SDK privacy adapters. Each adapter names a marker class whose presence signals its
 * SDK, implements allowing and preventing data sharing, and shares success and failure logging.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;

abstract class BasePrivacy {
    protected final Activity activity;

    BasePrivacy(@NonNull Activity activity) {
        this.activity = activity;
    }

    /** Class whose presence means the SDK is in the app. */
    @NonNull
    abstract String getLibraryName();

    public abstract void allowShareData();

    public abstract void preventShareData();

    void logSuccessCall(boolean allow) {
        MRGSLog.d(getClass().getSimpleName() + " " + action(allow) + " success");
    }

    void logFailedCall(boolean allow, Throwable t) {
        // Logs only the throwable's toString, not its stack.
        MRGSLog.error(getClass().getSimpleName() + " " + action(allow) + " failed: " + t);
    }

    private static String action(boolean allow) {
        return allow ? "allowShareData" : "preventShareData";
    }
}
