// Stand-in for the myTarget SDK: CCPA consent.
package com.my.target.common;

import android.util.Log;

/**
 * Only logs the consent, which the myTarget SDK would keep for its ads.
 */
public class MyTargetPrivacy {
    public static void setCcpaUserConsent(boolean consent) {
        Log.d("MyTargetPrivacy", "setCcpaUserConsent " + consent);
    }
}
