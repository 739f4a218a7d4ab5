/*
 * Public entry to the my-games billing. getInstance returns the j singleton, which is separate
 * from MRGSBilling.getInstance.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

/**
 * The "my-games" store's billing.
 */
public abstract class MRGSMyGamesBilling extends MRGSBilling {
    @NonNull
    public static MRGSMyGamesBilling getInstance() {
        return j.INSTANCE;
    }
}
