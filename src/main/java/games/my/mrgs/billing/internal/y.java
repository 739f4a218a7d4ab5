/*
 * Purchase value read from the productId and transactionId fields of the backend answer.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase that the backend's receipt check validated.
 */
public final class y {
    private final String productId;
    private final String transactionId;

    public y(@NonNull JSONObject answer, boolean restored) throws JSONException {
        // getString throws JSONException when a field is missing, so an instance never exists
        // without both ids.
        this.productId = answer.getString("productId");
        this.transactionId = answer.getString("transactionId");
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getTransactionId() {
        return transactionId;
    }
}
