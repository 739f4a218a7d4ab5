// Stand-in for the Flurry SDK: data sale opt-out.
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
    /**
     * Only logs the flag.
     */
    public static void setDataSaleOptOut(boolean optOut) {
        Log.d("FlurryAgent", "setDataSaleOptOut " + optOut);
    }
}
