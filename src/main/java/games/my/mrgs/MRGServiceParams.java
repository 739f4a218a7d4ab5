/*
 * Mutable holder of SDK-wide settings that a game fills through setters before passing it to
 * MRGService.service.
 */
package games.my.mrgs;

/**
 * What a game sets for the whole SDK.
 */
public class MRGServiceParams {
    private String serverUrl;
    /**
     * Null until set; nothing here validates it.
     */
    private String billingSubstitution;
    /**
     * Defaults to 0 when the setter is never called.
     */
    private int billingVersionAtFirstRun;

    /** The backend's address; there is no built-in one. */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getBillingSubstitution() {
        return billingSubstitution;
    }

    public void setBillingSubstitution(String billingSubstitution) {
        this.billingSubstitution = billingSubstitution;
    }

    public int getBillingVersionAtFirstRun() {
        return billingVersionAtFirstRun;
    }

    public void setBillingVersionAtFirstRun(int billingVersionAtFirstRun) {
        this.billingVersionAtFirstRun = billingVersionAtFirstRun;
    }
}
