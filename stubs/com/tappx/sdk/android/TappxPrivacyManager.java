// Stand-in for the Tappx SDK: US privacy string.
package com.tappx.sdk.android;

import android.util.Log;

/**
 * Only logs the string, which Tappx would keep for its ads.
 */
public class TappxPrivacyManager {
    public void setUSPrivacy(String privacy) {
        Log.d("TappxPrivacyManager", "setUSPrivacy " + privacy);
    }
}
