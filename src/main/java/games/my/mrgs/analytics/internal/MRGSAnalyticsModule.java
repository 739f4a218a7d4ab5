/*
 * Wires the analytics and AppsFlyer parts into the service lifecycle. init sets up the
 * AnalyticsImpl singleton with AppsFlyer params from AppsFlyerUtils and records the outcome in an
 * AnalyticsDiagnostic. Only on success does it register transfer-manager delegates for payment
 * forwarding and for the "online" action. As AppsFlyerProvider it passes the AppsFlyer id and
 * customer user id through to AppsFlyerImpl. It also turns metric events into AppsFlyer events
 * when metric forwarding is on, and logs ad revenue only when the latest remote config allows it.
 * The class has no fields and reaches all state through MRGSAnalytics.getInstance(), cast to the
 * implementation types.
 */
package games.my.mrgs.analytics.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.appsflyer.AppsFlyerProvider;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class MRGSAnalyticsModule extends MRGSLifecycleModule implements AppsFlyerProvider {
    @Override
    public boolean init(@NonNull MRGService service,
                        @NonNull MRGServiceParams params,
                        @NonNull Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> moduleParams,
                        @NonNull Map<String, JSONObject> config) {

        // Check integration is needed for MRGSAnalytics
        AnalyticsDiagnostic analyticsDiagnostic = MRGSIntegrationCheck.getDiagnosticInfo(AnalyticsDiagnostic.class);

        // Params are resolved from either the module params or the config map, and the diagnostic
        // receives them even if init then fails.
        final MRGSAppsFlyerParams appsFlyerParams = AppsFlyerUtils.findParams(moduleParams, config);
        analyticsDiagnostic.setParams(appsFlyerParams);
        final MRGServiceImpl serviceImpl = (MRGServiceImpl) service;
        final Context context = serviceImpl.getContext();
        final AnalyticsImpl analyticsImpl = (AnalyticsImpl) MRGSAnalytics.getInstance();
        // isSuccess gates everything below: on failure no delegate is registered and init returns
        // false.
        final boolean isSuccess = analyticsImpl.init(context, params, appsFlyerParams);
        analyticsDiagnostic.setEnabled(isSuccess);

        final AppsFlyerImpl appsFlyer = (AppsFlyerImpl) analyticsImpl.getAppsFlyer();
        // Short-circuiting means isForwardPaymentsEnabled is called only after a successful init.
        if (isSuccess && appsFlyer.isForwardPaymentsEnabled()) {
            analyticsDiagnostic.forwardPaymentsEnabled();
            // MRGSBillingModule also registers a delegate under "BankCheckReceipt", so which
            // handler receives receipts depends on how registerTransferManagerDelegate treats a
            // repeated action name.
            serviceImpl.registerTransferManagerDelegate("BankCheckReceipt", new BillingCheckHandler());
            serviceImpl.registerTransferManagerDelegate("payments_android_add", new PaymentCheckHandler());
        }

        // Only marks the diagnostic; the dispatchMetricEvent overloads check the flag again on
        // every call.
        if (isSuccess && isForwardMetricsEnabled()) {
            analyticsDiagnostic.forwardMetricsEnabled();
        }

        if (isSuccess) {
            // An "online" transfer action counts a session the same way onStart does.
            serviceImpl.registerTransferManagerDelegate("online", new OnlineActionListener() {
                @Override
                public void onOnline() {
                    ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackTotalSession();
                }
            });
        }

        return isSuccess;
    }

    @NonNull
    @Override
    public String getName() {
        return MRGSModules.ANALYTICS.moduleName;
    }

    @NonNull
    @Override
    public String getVersion() {
        return "6.17.2";
    }

    @NonNull
    @Override
    public String getBuild() {
        return "11407";
    }

    @NonNull
    @Override
    public String getVersionString() {
        // Joins version and build, giving "6.17.2:11407".
        return getVersion() + ":" + getBuild();
    }

    /**
     * Starts analytics with the activity from the app-start callback, while onStart below counts a
     * session on each start callback.
     */
    @Override
    public void onAppStart(@NonNull Activity context) {
        ((AnalyticsImpl) MRGSAnalytics.getInstance()).start(context);
    }

    @Override
    public void onStart(@NonNull Activity context) {
        // log application start event
        ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackTotalSession();
    }

    @NonNull
    @Override
    public String getAppsFlyerId() {
        return ((AppsFlyerImpl) MRGSAnalytics.getInstance().getAppsFlyer()).getAppsFlyerId();
    }

    @Override
    public void setCustomerUserId(@Nullable String customerUserId) {
        ((AppsFlyerImpl) MRGSAnalytics.getInstance().getAppsFlyer()).setCustomerUserId(customerUserId);
    }

    @Override
    public void dispatchMetricEvent(int metricId, int value, int level, int objectId) {
        // Checked per call because the flag lives in AppsFlyerImpl and is not cached by this
        // module.
        if (!isForwardMetricsEnabled()) {
            MRGSLog.d("Forward Metrics is disabled couldn't send metric with id: " + metricId);
            return;
        }
        // Both overloads build the same map except for the key, metricId or metricCode, and
        // processMetricAction picks whichever is present.
        final MRGSMap metricData = new MRGSMap();
        metricData.put("metricId", metricId);
        metricData.put("value", value);
        metricData.put("level", level);
        metricData.put("objectId", objectId);
        processMetricAction(metricData);
    }

    @Override
    public void dispatchMetricEvent(@NonNull String metricCode, int value, int level, int objectId) {
        if (!isForwardMetricsEnabled()) {
            MRGSLog.d("Forward Metrics is disabled couldn't send metric with metric code: " + metricCode);
            return;
        }
        final MRGSMap metricData = new MRGSMap();
        metricData.put("metricCode", metricCode);
        metricData.put("value", value);
        metricData.put("level", level);
        metricData.put("objectId", objectId);
        processMetricAction(metricData);
    }

    private boolean isForwardMetricsEnabled() {
        AppsFlyerImpl appsFlyerImpl = (AppsFlyerImpl) MRGSAnalytics.getInstance().getAppsFlyer();
        return appsFlyerImpl.isForwardMetricsEnabled();
    }

    @Override
    public void logAdRevenue(@NonNull String monetizationNetwork, @Nullable String mediationNetwork, @NonNull String currencyIso, double revenue, @Nullable Map<String, String> customParameters) {
        final MRGSConfig config = MRGSRemoteConfig.getInstance().getLatestConfig();
        // A null latest config also drops the revenue; nothing is queued for later.
        if (config != null && config.isAfAdRevenueReportingEnabled()) {
            AppsFlyerAdRevenue.INSTANCE.logAdRevenue(monetizationNetwork, mediationNetwork,
                    currencyIso, revenue, customParameters);
        }
    }

    private void processMetricAction(MRGSMap metricData) {
        final MRGSAnalytics analytics = MRGSAnalytics.getInstance();
        final Integer metricId = (Integer) metricData.get("metricId");
        // Negative ids are dropped without logging; for example metricId -1 returns here.
        if (metricId != null && metricId < 0) {
            return;
        }

        String eventName = null;
        // A numeric id wins: metricId 42 gives event name "42", and metricCode is used only when
        // the metricId key is absent.
        if (metricId != null) {
            eventName = String.valueOf(metricId);
        }

        if (eventName == null) {
            eventName = (String) metricData.get("metricCode");
        }

        // Reached only when neither key holds a value.
        if (eventName == null) {
            MRGSLog.vp("MRGSAnalytics cannot send addMetric, cause eventName is null");
            return;
        }

        // Values are stringified and level is sent twice; value 5, level 3, objectId 7 gives value
        // "5", level "3", af_level "3", objectId "7".
        final Map<String, String> eventValues = new HashMap<>(4);
        eventValues.put("value", String.valueOf(metricData.get("value")));
        eventValues.put("level", String.valueOf(metricData.get("level")));
        eventValues.put("af_level", String.valueOf(metricData.get("level")));
        eventValues.put("objectId", String.valueOf(metricData.get("objectId")));

        analytics.getAppsFlyer().sendEvent(eventName, eventValues);
    }
}
