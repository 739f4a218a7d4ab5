// Stand-in for the billing stores (Google Play, Samsung, "my-games"): it connects and owns nothing.
package store;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public class BillingStore {
    private static final String TAG = "BillingStore";
    private final String name;

    public BillingStore(String name) {
        this.name = name;
    }

    public void startConnection() {
        Log.i(TAG, name + " startConnection");
    }

    /** Nothing is paid. */
    public List<String> queryPurchases() {
        Log.i(TAG, name + " queryPurchases: none");
        return Collections.emptyList();
    }
}
