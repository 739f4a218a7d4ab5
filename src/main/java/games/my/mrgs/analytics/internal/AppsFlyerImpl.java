/*
 * AppsFlyer sender backed by the library's singleton. It keeps the context and params from init in
 * volatile fields, so calls on any thread see the latest values.
 */
package games.my.mrgs.analytics.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;

import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;

import java.util.HashMap;
import java.util.Map;

final class AppsFlyerImpl implements MRGSAppsFlyer {
    private volatile Context context;
    private volatile MRGSAppsFlyerParams params;

    void init(@Nullable Context context, @Nullable MRGSAppsFlyerParams params) {
        this.context = context;
        this.params = params;
    }

    boolean isForwardPaymentsEnabled() {
        // False until init receives non-null params.
        return params != null && params.isForwardPayments();
    }

    boolean isForwardMetricsEnabled() {
        return params != null && params.isForwardMetrics();
    }

    @NonNull
    String getAppsFlyerId() {
        // Uses whatever context init stored, which is null if init got none.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    void setCustomerUserId(@Nullable String customerUserId) {
        AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
    }

    @Override
    public void sendEvent(@NonNull String eventName, @Nullable Map<String, String> eventValues) {
        // Copies into a Map<String, Object>, the value type logEvent takes. A null eventValues
        // sends an empty map.
        final Map<String, Object> values = new HashMap<>();
        if (eventValues != null) {
            values.putAll(eventValues);
        }
        AppsFlyerLib.getInstance().logEvent(context, eventName, values);
    }
}
