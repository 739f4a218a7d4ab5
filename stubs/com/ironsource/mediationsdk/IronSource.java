// Stand-in for the ironSource SDK: metadata.
package com.ironsource.mediationsdk;

import android.util.Log;

public class IronSource {
    /**
     * Only logs the pair.
     */
    public static void setMetaData(String key, String value) {
        Log.d("IronSource", "setMetaData " + key + "=" + value);
    }
}
