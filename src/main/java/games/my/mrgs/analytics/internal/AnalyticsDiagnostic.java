/*
 * Collects AppsFlyer setup flags in a map. As an integration interceptor, it adds each flag as a
 * POST parameter to the integration check request. Results of the check are ignored.
 */
package games.my.mrgs.analytics.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;
import games.my.mrgs.internal.integration.CheckIntegrationResult;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsDiagnostic implements OnIntegrationInterceptor {
    /**
     * A ConcurrentHashMap lets setters on other threads run while onInterceptRequest iterates. An
     * entry not yet written at that moment is simply not sent.
     */
    private final Map<String, Boolean> values = new ConcurrentHashMap<>();

    void setParams(@Nullable MRGSAppsFlyerParams params) {
        // This resets both forward flags to false. setParams must therefore run before
        // forwardPaymentsEnabled and forwardMetricsEnabled, or it undoes them.
        values.put("appsflyer_params", params != null);
        values.put("appsflyer_forward_payments", false);
        values.put("appsflyer_forward_metrics", false);
    }

    void setEnabled(boolean enabled) {
        values.put("appsflyer_enabled", enabled);
    }

    void forwardPaymentsEnabled() {
        values.put("appsflyer_forward_payments", true);
    }

    void forwardMetricsEnabled() {
        values.put("appsflyer_forward_metrics", true);
    }

    @Override
    public void onInterceptRequest(@NonNull CheckIntegrationRequest request) {
        // Sends only the keys set so far, e.g. appsflyer_enabled is absent if setEnabled was never
        // called.
        for (Map.Entry<String, Boolean> value : values.entrySet()) {
            request.addPostParam(value.getKey(), value.getValue());
        }
    }

    @Override
    public void onIntegrationResult(@NonNull CheckIntegrationResult result) {
    }
}
