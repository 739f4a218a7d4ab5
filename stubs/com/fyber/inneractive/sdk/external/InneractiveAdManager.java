// Stand-in for the Fyber SDK: US privacy string.
package com.fyber.inneractive.sdk.external;

import android.util.Log;

public class InneractiveAdManager {
    /**
     * Only logs the string.
     */
    public static void setUSPrivacyString(String privacy) {
        Log.d("InneractiveAdManager", "setUSPrivacyString " + privacy);
    }
}
