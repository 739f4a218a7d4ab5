// Stand-in for the Chartboost SDK (v8): CCPA consent.
package com.chartboost.sdk.Privacy.model;

import android.util.Log;

public class CCPA extends DataUseConsent {
    public enum CCPA_CONSENT {
        OPT_IN_SALE, OPT_OUT_SALE
    }

    /**
     * Logs the consent rather than keeping it.
     */
    public CCPA(CCPA_CONSENT consent) {
        Log.d("CCPA", "v8 CCPA " + consent);
    }
}
