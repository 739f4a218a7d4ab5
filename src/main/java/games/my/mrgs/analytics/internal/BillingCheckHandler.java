/*
 * Transfer-manager delegate for finished uploads. When the answer parses and has no errorText, it
 * reads price, currency and product id from the request's params.POST map. It then logs them as an
 * af_purchase event.
 */
package games.my.mrgs.analytics.internal;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards a purchase that the backend accepted ("BankCheckReceipt") to AppsFlyer.
 */
class BillingCheckHandler implements MRGSTransferManager.MRGSTransferManagerDelegate {
    static final String PURCHASE_EVENT = "af_purchase";

    @Override
    public void uploadFinished(String response, MRGSMap requestParams) {
        final MRGSMap answer = MRGSJson.mapWithString(response);
        final Object post = requestParams.getFromPath("params", "POST");
        // Any of these stops the forward: a null answer, an errorText from the backend, or no
        // nested params.POST map in the request.
        if (answer == null || answer.valueForKey("errorText") != null || !(post instanceof MRGSMap)) {
            return;
        }
        final MRGSMap purchase = (MRGSMap) post;
        final Map<String, String> values = new HashMap<>();
        // String.valueOf turns a missing key into "null", e.g. no currency sends
        // af_currency="null".
        values.put("af_revenue", String.valueOf(purchase.valueForKey("price")));
        values.put("af_currency", String.valueOf(purchase.valueForKey("currency")));
        values.put("af_content_id", String.valueOf(purchase.valueForKey("productId")));
        MRGSAnalytics.getInstance().getAppsFlyer().sendEvent(PURCHASE_EVENT, values);
    }

    @Override
    public void uploadFailed(MRGSMap responseMap, String errorText, MRGSMap requestParams) {
    }
}
