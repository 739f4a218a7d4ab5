/*
 * Sets up billing and handles the network side of receipt checks. init registers this module as
 * the "BankCheckReceipt" delegate, then chooses the backend held by the BillingWrapper singleton.
 * A billing-substitution parameter short-circuits the default setup. Otherwise, if the wrapper has
 * no backend yet, init builds one from Samsung params and a new-billing flag and starts its
 * connection. uploadFinished and uploadFailed turn server responses into requestSuccess or
 * requestFail calls on the same wrapper, and onInterceptRequest tags integration-check requests.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.internal.BillingDiagnostic;
import games.my.mrgs.billing.internal.MRGSPayLog;
import games.my.mrgs.billing.internal.y;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;
import games.my.mrgs.internal.integration.CheckIntegrationResult;
import games.my.mrgs.internal.integration.CoreDiagnostic;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSStringUtils;

import java.util.Map;

import org.json.JSONObject;

final class MRGSBillingModule extends MRGSLifecycleModule implements MRGSTransferManager.MRGSTransferManagerDelegate,
        OnIntegrationInterceptor {
    @NonNull
    @Override
    public final String getName() {
        return MRGSModules.BILLING.moduleName;
    }

    @NonNull
    @Override
    public final String getVersion() {
        return "6.17.2";
    }

    @NonNull
    @Override
    public final String getBuild() {
        return "11407";
    }

    @NonNull
    @Override
    public final String getVersionString() {
        return getVersion() + ":" + getBuild();
    }

    @Override
    public final boolean init(@NonNull MRGService service,
                              @NonNull MRGServiceParams params,
                              @NonNull Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> modulesParams,
                              @NonNull Map<String, JSONObject> moduleConfig) {
        // Check integration is needed for MRGSBillingModule
        MRGSIntegrationCheck.getDiagnosticInfo(BillingDiagnostic.class);
        // The billing flag is set before the backend choice, so it is recorded on the substitution
        // path too.
        CoreDiagnostic coreDiagnostic = MRGSIntegrationCheck.getDiagnosticInfo(CoreDiagnostic.class);
        coreDiagnostic.billingEnabled();

        final MRGServiceImpl serviceImpl = (MRGServiceImpl) service;
        // Registered before the substitution check so receipt responses reach this module
        // whichever backend ends up in the wrapper.
        serviceImpl.registerTransferManagerDelegate("BankCheckReceipt", this);

        ((j) MRGSMyGamesBilling.getInstance()).a(new k());

        final BillingWrapper wrapper = (BillingWrapper) MRGSBilling.getInstance();

        // Custom Billing
        if (MRGSStringUtils.isNotEmpty(params.getBillingSubstitution())) {
            // Any non-empty substitution returns true without building the default backend; only
            // "my-games" also installs the MyGames backend, and other values leave the wrapper as
            // it is, with no startConnection on this path.
            if (params.getBillingSubstitution().equals("my-games")) {
                MRGSLog.d("MRGSBilling: Use MRGSMyGames billing as default.");
                wrapper.setBase(MRGSMyGamesBilling.getInstance());
            }
            // early return
            return true;
        }

        // A wrapper that already has a backend keeps it; init only logs its name.
        if (!wrapper.isInitialised()) {
            MRGSLog.d("MRGSBilling: use default billing behaviour.");
            final Context context = serviceImpl.getContext();
            // Main Billing
            MRGSSamsungBillingParams samsungParams = null;
            // Explicit module params take precedence, and the "SamsungBilling" config entry is
            // read only when no such key was passed.
            if (modulesParams.containsKey(MRGSSamsungBillingParams.class)) {
                samsungParams = (MRGSSamsungBillingParams) modulesParams.get(MRGSSamsungBillingParams.class);
            } else {
                JSONObject samsung = moduleConfig.get("SamsungBilling");
                // The config path needs "enable" set to true; a missing or false flag leaves
                // samsungParams null.
                if (samsung != null && samsung.optBoolean("enable", false)) {
                    // Defaults to PRODUCTION, which is kept when "mode" is empty or matches no
                    // modeName.
                    MRGSSamsungBillingParams.OperationMode operationMode = MRGSSamsungBillingParams.OperationMode.PRODUCTION;
                    String opMode = samsung.optString("mode");
                    if (MRGSStringUtils.isNotEmpty(opMode)) {
                        for (MRGSSamsungBillingParams.OperationMode mode : MRGSSamsungBillingParams.OperationMode.values()) {
                            if (mode.modeName.equals(opMode)) {
                                operationMode = mode;
                                break;
                            }
                        }
                    }
                    samsungParams = MRGSSamsungBillingParams.init(operationMode);
                }
            }

            boolean useNewBilling = false;

            // When a remote config is present it decides alone; only without one does a first-run
            // billing version of 2 turn new billing on, and any other value keeps it off.
            final MRGSConfig remoteConfig = MRGSRemoteConfig.getInstance().getLatestConfig();
            if (remoteConfig != null) {
                useNewBilling = remoteConfig.isNewBillingAvailable();
            } else {
                if (params.getBillingVersionAtFirstRun() == 2) {
                    useNewBilling = true;
                }
            }

            b billingMediator = b.a(context, params, samsungParams, useNewBilling);
            // The backend must be set before startConnection, since the wrapper connects the base
            // it currently holds.
            wrapper.setBase(billingMediator);
            wrapper.startConnection();
        } else {
            MRGSLog.d("MRGSBilling: already have an initialized billing: " + wrapper.getBillingName());
        }

        return true;
    }

    @Override
    public final void onStart(@NonNull Activity context) {
        MRGSBilling.getInstance().onStart();
    }

    @Override
    public final void onInterceptRequest(@NonNull CheckIntegrationRequest request) {
        // Adds the value 1 as a POST parameter so the integration-check request reports that this
        // billing module is in use.
        request.addPostParam("is_using_mrgs_bank", 1);
    }

    @Override
    public final void onIntegrationResult(@NonNull CheckIntegrationResult result) {
        // nothing here
    }

    // region MRGSTransferManagerDelegate

    @Override
    public final void uploadFinished(final String response, final MRGSMap requestParams) {
        MRGSLog.d("MRGSBillingModule uploadFinished");
        MRGSMap responseMap = MRGSJson.mapWithString(response);
        // Unparseable responses and responses without "action" are ignored, so neither
        // requestSuccess nor requestFail fires for them.
        if (responseMap == null || responseMap.valueForKey("action") == null) {
            return;
        }

        // Requests flagged PAYMENT_STAT_ONLY under SENDING_PARAMS get no callback; the cast
        // expects a Boolean value there.
        final Object paymentStatOnly = requestParams.getFromPath("SENDING_PARAMS", "PAYMENT_STAT_ONLY");
        if (paymentStatOnly != null && ((boolean) paymentStatOnly)) {
            return;
        }

        Object error = responseMap.valueForKey("errorText");
        Object sq = responseMap.valueForKey("sq");
        // "sq" is optional and becomes an empty string when absent.
        String sqString = "";
        if (sq != null) {
            sqString = sq.toString();
        }

        final BillingWrapper billingWrapper = (BillingWrapper) MRGSBilling.getInstance();
        // A server "errorText" always means failure; "bad receipt" is reported as "[SrvAns]bad
        // receipt" with code ValidationFailed_PurchaseIsInvalid.
        if (error != null) {
            billingWrapper.requestFail(MRGSBillingError.ValidationFailed_PurchaseIsInvalid,
                    "[SrvAns]" + error.toString(), sqString, requestParams);
        } else {
            try {
                // The raw response is parsed again as a JSONObject, and any exception while
                // building the result is reported as InnerError with the exception's message.
                JSONObject json = new JSONObject(response);
                y result = new y(json, false);
                billingWrapper.requestSuccess(result, requestParams);
            } catch (Exception e) {
                billingWrapper.requestFail(MRGSBillingError.InnerError, e.getMessage(), sqString, requestParams);
            }
        }
    }

    @Override
    public final void uploadFailed(final MRGSMap responseMap, String errorText, final MRGSMap requestParams) {
        MRGSLog.error("MRGSBillingModule uploadFailed error = " + errorText);

        // A failure is forwarded to the wrapper only when the response map holds params.GET;
        // otherwise it is only logged, and no callback fires.
        if (responseMap != null) {
            MRGSMap params = (MRGSMap) responseMap.valueForKey("params");
            if (params != null) {
                MRGSMap GET = (MRGSMap) params.valueForKey("GET");
                if (GET != null) {
                    String action = (String) GET.valueForKey("action");
                    MRGSPayLog.log("uploadFailed", action + " - " + errorText);

                    final String errorMessage;
                    // For action "check" and errorText "timeout" the message is "[NetProblem]
                    // check - timeout"; a null errorText ends in "unknown", and a null action
                    // prints as "null".
                    if (errorText != null) {
                        errorMessage = "[NetProblem] " + action + " - " + errorText;
                    } else {
                        errorMessage = "[NetProblem] " + action + " - unknown";
                    }

                    final BillingWrapper billingWrapper = (BillingWrapper) MRGSBilling.getInstance();
                    // Sent as ValidationIsPending_ServerUnreachable with a null sq, which keeps
                    // network failures apart from server rejections.
                    billingWrapper.requestFail(MRGSBillingError.ValidationIsPending_ServerUnreachable,
                            errorMessage, null, requestParams);
                }
            }
        }
    }

    // endregion
}
