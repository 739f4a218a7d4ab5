// Stand-in for the AppLovin SDK: its privacy settings.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    /**
     * Only logs; AppLovin's version stores the flag.
     */
    public static void setDoNotSell(boolean doNotSell, Context context) {
        Log.d("AppLovinPrivacySettings", "setDoNotSell " + doNotSell);
    }
}
