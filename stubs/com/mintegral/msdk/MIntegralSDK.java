// Stand-in for the Mintegral SDK: do-not-track status.
package com.mintegral.msdk;

import android.util.Log;

public class MIntegralSDK {
    /**
     * Only logs the status.
     */
    public void setDoNotTrackStatus(boolean doNotTrack) {
        Log.d("MIntegralSDK", "setDoNotTrackStatus " + doNotTrack);
    }
}
