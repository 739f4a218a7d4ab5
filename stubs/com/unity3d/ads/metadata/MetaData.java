// Stand-in for the Unity Ads SDK: metadata.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

/**
 * The context is ignored, and set and commit only log, while Unity Ads applies the committed
 * values.
 */
public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        Log.d("MetaData", "set " + key + "=" + value);
    }

    public void commit() {
        Log.d("MetaData", "commit");
    }
}
