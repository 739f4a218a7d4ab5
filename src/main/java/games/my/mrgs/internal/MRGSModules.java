/*
 * Each constant pairs a module's display name with the fully qualified class name to load for it.
 */
package games.my.mrgs.internal;

/**
 * The modules that the service creates, by class name.
 */
public enum MRGSModules {
    ANALYTICS("MRGSAnalytics", "games.my.mrgs.analytics.internal.MRGSAnalyticsModule"),
    BILLING("MRGSBilling", "games.my.mrgs.billing.MRGSBillingModule");

    public final String moduleName;
    public final String className;

    MRGSModules(String moduleName, String className) {
        this.moduleName = moduleName;
        this.className = className;
    }
}
