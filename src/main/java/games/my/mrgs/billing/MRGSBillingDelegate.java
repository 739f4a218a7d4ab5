/*
 * Callback pair for purchase results: a validated y purchase on success, an MRGSError on failure.
 * BillingWrapper calls one of them per result.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;
import games.my.mrgs.billing.internal.y;

/**
 * The game's receiver of purchase results.
 */
public interface MRGSBillingDelegate {
    void onPurchaseComplete(@NonNull y purchase);

    void onPurchaseFail(@NonNull MRGSError error);
}
