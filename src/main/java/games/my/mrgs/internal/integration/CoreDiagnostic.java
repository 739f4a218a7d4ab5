/*
 * Reports the billing flag as "billing_enabled" in the integration check request. The flag only
 * ever goes from false to true, and it is volatile so a set made on another thread is seen when
 * the request is built.
 */
package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

public final class CoreDiagnostic implements OnIntegrationInterceptor {
    private volatile boolean billingEnabled;

    public void billingEnabled() {
        billingEnabled = true;
    }

    @Override
    public void onInterceptRequest(@NonNull CheckIntegrationRequest request) {
        request.addPostParam("billing_enabled", billingEnabled);
    }

    @Override
    public void onIntegrationResult(@NonNull CheckIntegrationResult result) {
    }
}
