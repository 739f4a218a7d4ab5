// Stand-in for the Chartboost SDK: data use consent, for both the v9 and the v8 consent types.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class Chartboost {
    /**
     * Only logs; Chartboost stores the consent for its ads.
     */
    public static void addDataUseConsent(Context context, com.chartboost.sdk.privacy.model.DataUseConsent consent) {
        Log.d("Chartboost", "addDataUseConsent " + consent.getClass().getName());
    }

    public static void addDataUseConsent(Context context, com.chartboost.sdk.Privacy.model.DataUseConsent consent) {
        Log.d("Chartboost", "addDataUseConsent " + consent.getClass().getName());
    }
}
