/*
 * Holds the latest config answer as a process-wide singleton and keeps its JSON in shared
 * preferences, so a later start can read it through load before the backend answers. As the
 * delegate for the "config" action, it replaces the held config on each good answer. A bad or
 * failed answer leaves the previous config in place. load, getLatestConfig and uploadFinished
 * synchronize on the one instance, because answers arrive on the main looper.
 */
package games.my.mrgs.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last config answer, also for the next start.
 */
public final class MRGSRemoteConfig implements MRGSTransferManager.MRGSTransferManagerDelegate {
    public static final String ACTION = "config";
    private static final String KEY = "latest_config";
    private static final MRGSRemoteConfig INSTANCE = new MRGSRemoteConfig();

    private SharedPreferences preferences;
    /**
     * Stays null until load finds a stored config or an answer parses.
     */
    private MRGSConfig latestConfig;

    private MRGSRemoteConfig() {
    }

    @NonNull
    public static MRGSRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the config kept by an earlier start.
     */
    public synchronized void load(@NonNull Context context) {
        preferences = context.getSharedPreferences("mrgs_remote_config", Context.MODE_PRIVATE);
        // A missing key gives null, and stored text that no longer parses also gives null instead
        // of throwing.
        latestConfig = parse(preferences.getString(KEY, null));
    }

    @Nullable
    public synchronized MRGSConfig getLatestConfig() {
        return latestConfig;
    }

    @Override
    public synchronized void uploadFinished(String response, MRGSMap requestParams) {
        JSONObject config;
        try {
            // The answer must hold a "config" object, for example {"config": {"afAdRevenue":
            // true}}. Anything else is logged and ignored.
            config = new JSONObject(response).getJSONObject(ACTION);
        } catch (JSONException e) {
            MRGSLog.error("MRGSRemoteConfig bad answer: " + e.getMessage());
            return;
        }
        latestConfig = new MRGSConfig(config);
        // Without an earlier load, the new config is held in memory but not persisted.
        if (preferences != null) {
            preferences.edit().putString(KEY, config.toString()).apply();
        }
    }

    @Override
    public void uploadFailed(MRGSMap responseMap, String errorText, MRGSMap requestParams) {
        MRGSLog.error("MRGSRemoteConfig not loaded: " + errorText);
    }

    private static MRGSConfig parse(String config) {
        try {
            return config == null ? null : new MRGSConfig(new JSONObject(config));
        } catch (JSONException e) {
            return null;
        }
    }
}
