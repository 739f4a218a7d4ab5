/*
 * Sets Moloco privacy settings by combining the user's sharing choice with the underage status
 * from the COPPA module. Both methods work out that status from the application context, build a
 * PrivacySettings object and pass it to MolocoPrivacy.setPrivacy.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.moloco.sdk.publisher.privacy.MolocoPrivacy;

import games.my.mrgs.coppa.MRGSCOPPA;
import games.my.mrgs.coppa.internal.CoppaIml;

public class MolocoLibPrivacy extends BasePrivacy {
    private static final String LIBRARY_CLASS = "com.moloco.sdk.publisher.privacy.MolocoPrivacy";


    MolocoLibPrivacy(@NonNull Activity activity) {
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
            Context context = activity.getApplicationContext();
            // The cast expects MRGSCOPPA.getInstance() to return a CoppaIml. If it returns
            // anything else, the ClassCastException is caught below and logged as a failure.
            boolean isUnderage = ((CoppaIml)MRGSCOPPA.getInstance()).isUnderageUser(context);
            // Of the three constructor arguments, only the third differs between the two methods:
            // false here and true in preventShareData. The first is true in both, and the second
            // is the underage flag.
            MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(true, isUnderage, false));
            logSuccessCall(true);
        } catch (Throwable t) {
            logFailedCall(true, t);
        }
    }

    @Override
    public void preventShareData() {
        try {
            Context context = activity.getApplicationContext();
            boolean isUnderage = ((CoppaIml)MRGSCOPPA.getInstance()).isUnderageUser(context);
            MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(true, isUnderage, true));
            logSuccessCall(false);
        } catch (Throwable t) {
            logFailedCall(false, t);
        }
    }
}
