/*
 * Abstract billing with a delegate field shared by all subclasses. The static getInstance always
 * returns the BillingWrapper singleton.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A billing; getInstance() is the one that a game uses, and it hands results to the game's delegate.
 */
public abstract class MRGSBilling {
    /**
     * Each instance keeps its own delegate. BillingWrapper reads its own, so a game must set it on
     * the instance that getInstance returns.
     */
    private MRGSBillingDelegate delegate;

    @NonNull
    public static MRGSBilling getInstance() {
        return BillingWrapper.INSTANCE;
    }

    @NonNull
    public abstract String getBillingName();

    public abstract void startConnection();

    /** An Activity of the game started. */
    public abstract void onStart();

    @Nullable
    public MRGSBillingDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(@Nullable MRGSBillingDelegate delegate) {
        this.delegate = delegate;
    }
}
