/*
 * BillingStore preset with the my-games name.
 */
package games.my.mrgs.billing;

import store.BillingStore;

/**
 * The "my-games" store's connection, handed to j.
 */
final class k extends BillingStore {
    k() {
        super("my-games");
    }
}
