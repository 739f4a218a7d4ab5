package games.my.mrgs.internal.appsflyer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * What the analytics module offers the other modules and the game through the service.
 */
public interface AppsFlyerProvider {
    @NonNull
    String getAppsFlyerId();

    void setCustomerUserId(@Nullable String customerUserId);

    void dispatchMetricEvent(int metricId, int value, int level, int objectId);

    void dispatchMetricEvent(@NonNull String metricCode, int value, int level, int objectId);

    void logAdRevenue(@NonNull String monetizationNetwork, @Nullable String mediationNetwork,
                      @NonNull String currencyIso, double revenue, @Nullable Map<String, String> customParameters);
}
