/*
 * Billing picked at creation time and backed by a BillingStore that carries the same name.
 */
package games.my.mrgs.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGServiceParams;

import store.BillingStore;

/**
 * The mediator: Samsung when its params are given, else Google Play.
 */
final class b extends MRGSBilling {
    private final String name;
    private final BillingStore store;

    private b(String name) {
        this.name = name;
        this.store = new BillingStore(name);
    }

    @NonNull
    static b a(@NonNull Context context, @NonNull MRGServiceParams params,
               MRGSSamsungBillingParams samsungParams, boolean useNewBilling) {
        // Samsung params take precedence over the new-billing flag. With null params,
        // useNewBilling true gives "GooglePlay:new", and false gives "GooglePlay".
        if (samsungParams != null) {
            return new b("Samsung:" + samsungParams.getOperationMode().modeName);
        }
        return new b(useNewBilling ? "GooglePlay:new" : "GooglePlay");
    }

    @NonNull
    @Override
    public String getBillingName() {
        return name;
    }

    @Override
    public void startConnection() {
        store.startConnection();
    }

    @Override
    public void onStart() {
        // Each Activity start re-queries purchases from the store.
        store.queryPurchases();
    }
}
