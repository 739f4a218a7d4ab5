/*
 * my-games billing singleton that delegates connection and Activity starts to the k store set
 * through a.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

final class j extends MRGSMyGamesBilling {
    static final j INSTANCE = new j();

    private k store;

    synchronized void a(@NonNull k store) {
        this.store = store;
    }

    @NonNull
    @Override
    public String getBillingName() {
        return "my-games";
    }

    @Override
    public synchronized void startConnection() {
        // a must have been called first, because store stays null until then.
        store.startConnection();
    }

    @Override
    public synchronized void onStart() {
        store.queryPurchases();
    }
}
