/*
 * Collects the values that interceptors add to the integration check's POST body; getPostParams
 * hands out the map held in the field itself.
 */
package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSMap;

public final class CheckIntegrationRequest {
    private final MRGSMap postParams = new MRGSMap();

    CheckIntegrationRequest() {
    }

    public void addPostParam(@NonNull String key, Object value) {
        postParams.put(key, value);
    }

    @NonNull
    public MRGSMap getPostParams() {
        return postParams;
    }
}
