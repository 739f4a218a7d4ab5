/*
 * Sets the privacy.consent key in Unity Ads metadata to true or false. Each call builds a new
 * MetaData bound to the activity, sets the key and commits it before logging the outcome.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.unity3d.ads.metadata.MetaData;

class UnityAdsPrivacy extends BasePrivacy {
    private static final String LIBRARY_CLASS = "com.unity3d.ads.metadata.MetaData";
    /**
     * This key is shared by both methods, so allowShareData and preventShareData overwrite the
     * same entry.
     */
    private static final String UNITY_PRIVACY_CONSENT = "privacy.consent";

    UnityAdsPrivacy(@NonNull Activity activity) {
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
            MetaData gdprConsentMetaData = new MetaData(activity);
            gdprConsentMetaData.set(UNITY_PRIVACY_CONSENT, true);
            // The MetaData object is local and discarded after this method, so this commit is the
            // only one made for the value set above.
            gdprConsentMetaData.commit();
            logSuccessCall(true);
        } catch (Throwable t) {
            logFailedCall(true, t);
        }
    }

    @Override
    public void preventShareData() {
        try {
            MetaData gdprConsentMetaData = new MetaData(activity);
            gdprConsentMetaData.set(UNITY_PRIVACY_CONSENT, false);
            gdprConsentMetaData.commit();
            logSuccessCall(false);
        } catch (Throwable t) {
            logFailedCall(false, t);
        }
    }
}
