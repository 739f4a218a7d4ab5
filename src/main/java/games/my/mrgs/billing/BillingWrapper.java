/*
 * Singleton behind MRGSBilling.getInstance. It forwards name, connection and start calls to the
 * base billing chosen through setBase, and turns purchase results into delegate calls. Until
 * setBase runs, the forwarding calls do nothing.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.internal.MRGSPayLog;
import games.my.mrgs.billing.internal.y;

/**
 * Passes every call to the chosen base billing and results to the game's delegate.
 */
final class BillingWrapper extends MRGSBilling {
    static final BillingWrapper INSTANCE = new BillingWrapper();

    /**
     * Guarded by this; null means no billing has been chosen.
     */
    private MRGSBilling base;

    private BillingWrapper() {
    }

    synchronized void setBase(MRGSBilling base) {
        this.base = base;
    }

    synchronized boolean isInitialised() {
        return base != null;
    }

    @NonNull
    @Override
    public synchronized String getBillingName() {
        // Reports "none" before setBase instead of failing.
        return base == null ? "none" : base.getBillingName();
    }

    @Override
    public synchronized void startConnection() {
        if (base != null) {
            base.startConnection();
        }
    }

    @Override
    public synchronized void onStart() {
        if (base != null) {
            base.onStart();
        }
    }

    /**
     * Not synchronized. It reads the delegate at call time, so a result arriving with no delegate
     * set is only logged.
     */
    void requestSuccess(@NonNull y purchase, MRGSMap requestParams) {
        MRGSPayLog.log("requestSuccess", purchase.getProductId() + " " + purchase.getTransactionId());
        final MRGSBillingDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPurchaseComplete(purchase);
        }
    }

    void requestFail(int code, String message, String sq, MRGSMap requestParams) {
        MRGSPayLog.log("requestFail", code + " " + message + " sq=" + sq);
        // The numeric code and message become an MRGSError through MRGSBillingError before the
        // delegate sees them.
        final MRGSError error = MRGSBillingError.MRGSBillingError(code, message);
        final MRGSBillingDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPurchaseFail(error);
        }
    }
}
