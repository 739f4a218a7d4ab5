/*
 * Public face of analytics. getInstance always returns the single AnalyticsImpl, which exposes the
 * AppsFlyer event sender.
 */
package games.my.mrgs.analytics;

import androidx.annotation.NonNull;

import games.my.mrgs.analytics.internal.AnalyticsImpl;

public abstract class MRGSAnalytics {
    @NonNull
    public static MRGSAnalytics getInstance() {
        return AnalyticsImpl.INSTANCE;
    }

    @NonNull
    public abstract MRGSAppsFlyer getAppsFlyer();
}
