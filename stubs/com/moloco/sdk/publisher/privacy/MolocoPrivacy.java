// Stand-in for the Moloco SDK: privacy settings.
package com.moloco.sdk.publisher.privacy;

import android.util.Log;

/**
 * Only logs the three consent flags, while the Moloco SDK applies them to its ad requests.
 */
public class MolocoPrivacy {
    public static void setPrivacy(PrivacySettings settings) {
        Log.d("MolocoPrivacy", "setPrivacy isUserConsent=" + settings.isUserConsent
                + " isAgeRestrictedUser=" + settings.isAgeRestrictedUser + " isDoNotSell=" + settings.isDoNotSell);
    }

    public static class PrivacySettings {
        final Boolean isUserConsent;
        final Boolean isAgeRestrictedUser;
        final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }
    }
}
