/*
 * Integration interceptor that adds the current billing name as billing_name to the check request.
 * The name reads "none" while BillingWrapper has no base; check results are ignored.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;
import games.my.mrgs.internal.integration.CheckIntegrationResult;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;

public final class BillingDiagnostic implements OnIntegrationInterceptor {
    @Override
    public void onInterceptRequest(@NonNull CheckIntegrationRequest request) {
        request.addPostParam("billing_name", MRGSBilling.getInstance().getBillingName());
    }

    @Override
    public void onIntegrationResult(@NonNull CheckIntegrationResult result) {
    }
}
