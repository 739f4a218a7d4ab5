package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

/**
 * Adds to the integration check request and gets its result.
 */
public interface OnIntegrationInterceptor {
    void onInterceptRequest(@NonNull CheckIntegrationRequest request);

    void onIntegrationResult(@NonNull CheckIntegrationResult result);
}
