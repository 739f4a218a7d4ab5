/*
 * Stores the user's choice as a string under the IABUSPrivacy_String key in the activity's private
 * preferences, the same way AdMobilePrivacy does. No Ogury SDK method is called here. The Ogury
 * class name is only what getLibraryName returns.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class OguryPrivacy extends BasePrivacy {
    private static final String LIBRARY_CLASS = "com.ogury.sdk.Ogury";


    OguryPrivacy(@NonNull Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    String getLibraryName() {
        return LIBRARY_CLASS;
    }

    @Override
    public void allowShareData() {
        try {
            // apply writes asynchronously, so success is logged once the edit is queued, which may
            // be before the value reaches disk.
            activity.getPreferences(Context.MODE_PRIVATE).edit().putString("IABUSPrivacy_String", "1YN-").apply();
            logSuccessCall(true);
        } catch (Throwable t) {
            logFailedCall(true, t);
        }

    }

    @Override
    public void preventShareData() {
        try {
            activity.getPreferences(Context.MODE_PRIVATE).edit().putString("IABUSPrivacy_String", "1YY-").apply();
            logSuccessCall(false);
        } catch (Throwable t) {
            logFailedCall(false, t);
        }

    }
}
