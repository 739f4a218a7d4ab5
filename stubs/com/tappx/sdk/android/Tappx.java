// Stand-in for the Tappx SDK: its privacy manager.
package com.tappx.sdk.android;

import android.content.Context;

public class Tappx {
    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return new TappxPrivacyManager();
    }
}
