// Stand-in for the AppsFlyer attribution SDK: logs each call; keeps one generated id per install.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, Context context) {
        Log.i(TAG, "init " + devKey);
    }

    /**
     * Only logs, unlike AppsFlyer, which begins tracking the session.
     */
    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString("uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("uid", id).apply();
        }
        return id;
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }

    /**
     * Only logs; AppsFlyer sends the event.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void setSharingFilterForAllPartners() {
        Log.i(TAG, "setSharingFilterForAllPartners");
    }
}
