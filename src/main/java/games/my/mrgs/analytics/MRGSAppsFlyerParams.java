/*
 * Immutable AppsFlyer module params: a dev key and two forwarding flags. AppsFlyerImpl reports the
 * flags through isForwardPaymentsEnabled and isForwardMetricsEnabled.
 */
package games.my.mrgs.analytics;

import games.my.mrgs.MRGSModuleParams;

public final class MRGSAppsFlyerParams extends MRGSModuleParams {
    private final String devKey;
    private final boolean forwardPayments;
    private final boolean forwardMetrics;

    /**
     * Values are stored exactly as given, with no validation at this point.
     */
    public MRGSAppsFlyerParams(String devKey, boolean forwardPayments, boolean forwardMetrics) {
        this.devKey = devKey;
        this.forwardPayments = forwardPayments;
        this.forwardMetrics = forwardMetrics;
    }

    public String getDevKey() {
        return devKey;
    }

    public boolean isForwardPayments() {
        return forwardPayments;
    }

    public boolean isForwardMetrics() {
        return forwardMetrics;
    }
}
