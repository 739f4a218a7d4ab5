/*
 * Enum singleton that turns an ad revenue report into an af_ad_revenue event and sends it through
 * the public AppsFlyer sender.
 */
package games.my.mrgs.analytics.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.analytics.MRGSAnalytics;

import java.util.HashMap;
import java.util.Map;

enum AppsFlyerAdRevenue {
    INSTANCE;

    static final String AD_REVENUE_EVENT = "af_ad_revenue";

    void logAdRevenue(@NonNull String monetizationNetwork, @Nullable String mediationNetwork,
                      @NonNull String currencyIso, double revenue, @Nullable Map<String, String> customParameters) {
        final Map<String, String> values = new HashMap<>();
        // Custom params go in first, so the four fixed keys overwrite any custom entry with the
        // same name.
        if (customParameters != null) {
            values.putAll(customParameters);
        }
        values.put("monetization_network", monetizationNetwork);
        // A null mediation network becomes the string "null".
        values.put("mediation_network", String.valueOf(mediationNetwork));
        values.put("af_currency", currencyIso);
        // String.valueOf formats the double, e.g. 1.5 gives "1.5" and 0.0001 gives "1.0E-4".
        values.put("af_revenue", String.valueOf(revenue));
        MRGSAnalytics.getInstance().getAppsFlyer().sendEvent(AD_REVENUE_EVENT, values);
    }
}
