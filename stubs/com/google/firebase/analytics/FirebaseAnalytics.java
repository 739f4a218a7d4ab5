// Stand-in for the Firebase Analytics SDK: user properties and collection.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    /**
     * Returns a new object on each call, unlike Firebase, which returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setUserProperty(String name, String value) {
        Log.d("FirebaseAnalytics", "setUserProperty " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.d("FirebaseAnalytics", "setAnalyticsCollectionEnabled " + enabled);
    }
}
