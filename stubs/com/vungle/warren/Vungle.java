// Stand-in for the Vungle SDK: CCPA status.
package com.vungle.warren;

import android.util.Log;

/**
 * The CCPA status is only logged, not applied as in Vungle.
 */
public class Vungle {
    public enum Consent {
        OPTED_IN, OPTED_OUT
    }

    public static void updateCCPAStatus(Consent consent) {
        Log.d("Vungle", "updateCCPAStatus " + consent);
    }
}
