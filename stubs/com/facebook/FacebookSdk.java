// Stand-in for the Facebook SDK: data processing options.
package com.facebook;

import android.util.Log;

import java.util.Arrays;

public class FacebookSdk {
    public static void setDataProcessingOptions(String[] options) {
        Log.d("FacebookSdk", "setDataProcessingOptions " + Arrays.toString(options));
    }

    /**
     * Only logs; Facebook applies these options to its requests.
     */
    public static void setDataProcessingOptions(String[] options, int country, int state) {
        Log.d("FacebookSdk", "setDataProcessingOptions " + Arrays.toString(options) + " " + country + " " + state);
    }
}
