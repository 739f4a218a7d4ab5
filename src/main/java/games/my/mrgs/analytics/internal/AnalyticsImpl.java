/*
 * Singleton analytics implementation holding one AppsFlyerImpl. init wires that sender and the
 * AppsFlyer library. start starts the library for an Activity, and trackTotalSession logs
 * total_session through the same sender.
 */
package games.my.mrgs.analytics.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.utils.MRGSStringUtils;

public final class AnalyticsImpl extends MRGSAnalytics {
    public static final AnalyticsImpl INSTANCE = new AnalyticsImpl();
    static final String TOTAL_SESSION_EVENT = "total_session";

    private final AppsFlyerImpl appsFlyer = new AppsFlyerImpl();

    private AnalyticsImpl() {
    }

    /**
     * @return false without params or dev key
     */
    boolean init(@NonNull Context context, @NonNull MRGServiceParams params, @Nullable MRGSAppsFlyerParams appsFlyerParams) {
        // Without params or a key, the sender is still initialised, with nulls. sendEvent then
        // still runs but passes a null context to the library, and the library itself is not
        // initialised.
        if (appsFlyerParams == null || !MRGSStringUtils.isNotEmpty(appsFlyerParams.getDevKey())) {
            MRGSLog.error("MRGSAnalytics: AppsFlyer dev key is missing");
            appsFlyer.init(null, null);
            return false;
        }
        // The sender gets the context and params before the library's init call, so events sent
        // from then on carry the context.
        appsFlyer.init(context, appsFlyerParams);
        AppsFlyerLib.getInstance().init(appsFlyerParams.getDevKey(), context);
        return true;
    }

    @NonNull
    @Override
    public MRGSAppsFlyer getAppsFlyer() {
        return appsFlyer;
    }

    void start(@NonNull Activity activity) {
        AppsFlyerLib.getInstance().start(activity);
    }

    void trackTotalSession() {
        // Uses the same sendEvent path as game events, with no values.
        appsFlyer.sendEvent(TOTAL_SESSION_EVENT, null);
    }
}
