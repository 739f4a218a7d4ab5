/*
 * Passes a US privacy string to the Tappx privacy manager for the activity, "1YN-" to allow and
 * "1YY-" to prevent, and logs the outcome with the direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tappx.sdk.android.Tappx;

public class TappxPrivacy extends BasePrivacy {
    private static final String LIBRARY_CLASS = "com.tappx.sdk.android.Tappx";


    TappxPrivacy(@NonNull Activity activity) {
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
            // A privacy manager is obtained for the activity on each call. If getting it or
            // setting the value throws, the failure is logged instead.
            Tappx.getPrivacyManager(activity).setUSPrivacy("1YN-");
            logSuccessCall(true);
        } catch (Throwable t) {
            logFailedCall(true, t);
        }
    }

    @Override
    public void preventShareData() {
        try {
            Tappx.getPrivacyManager(activity).setUSPrivacy("1YY-");
            logSuccessCall(false);
        } catch (Throwable t) {
            logFailedCall(false, t);
        }
    }
}
