/*
 * Wraps the backend's config JSON and reads two flags from it; each flag is false when its key is
 * missing.
 */
package games.my.mrgs.internal.config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The backend's config answer.
 */
public final class MRGSConfig {
    private final JSONObject json;

    MRGSConfig(@NonNull JSONObject json) {
        this.json = json;
    }

    public boolean isNewBillingAvailable() {
        return json.optBoolean("newBilling", false);
    }

    public boolean isAfAdRevenueReportingEnabled() {
        return json.optBoolean("afAdRevenue", false);
    }
}
