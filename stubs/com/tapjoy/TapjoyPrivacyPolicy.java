// Stand-in for the Tapjoy SDK: US privacy string.
package com.tapjoy;

import android.util.Log;

/**
 * Only logs the string, which Tapjoy would apply to its ads.
 */
public class TapjoyPrivacyPolicy {
    public void setUSPrivacy(String privacy) {
        Log.d("TapjoyPrivacyPolicy", "setUSPrivacy " + privacy);
    }
}
