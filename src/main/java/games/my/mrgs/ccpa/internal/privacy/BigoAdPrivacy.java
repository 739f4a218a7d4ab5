/*
 * Sets consent in the Bigo ads SDK for two ConsentOptions values, GDPR and CCPA, with one call
 * each, then logs the outcome.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;

public class BigoAdPrivacy extends BasePrivacy {
    private static final String LIBRARY_CLASS = "sg.bigo.ads.BigoAdSdk";

    BigoAdPrivacy(@NonNull Activity activity) {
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
            // The two calls run in order. If the first throws, the CCPA call is skipped and one
            // failure is logged for the whole method.
            BigoAdSdk.setUserConsent(activity, ConsentOptions.GDPR, true);
            BigoAdSdk.setUserConsent(activity, ConsentOptions.CCPA, true);
            logSuccessCall(true);
        } catch (Throwable t) {
            logFailedCall(true, t);
        }
    }

    @Override
    public void preventShareData() {
        try {
            // GDPR consent is true here, as it is in allowShareData. Only the CCPA value follows
            // the user's choice.
            BigoAdSdk.setUserConsent(activity, ConsentOptions.GDPR, true);
            BigoAdSdk.setUserConsent(activity, ConsentOptions.CCPA, false);
            logSuccessCall(false);
        } catch (Throwable t) {
            logFailedCall(false, t);
        }
    }
}
