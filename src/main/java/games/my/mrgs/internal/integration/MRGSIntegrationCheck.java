/*
 * Builds the integration check request by letting each interceptor add POST values, then hands the
 * backend's parsed answer back to each of them. Interceptors come from two places: process-wide
 * diagnostics, created once per class through getDiagnosticInfo, and this instance's list, filled
 * by addInterceptor. Diagnostics come first, in the order they were first requested, followed by
 * instance interceptors in the order they were added. As the delegate for "checkIntegration", it
 * logs failed and unparsable answers without notifying any interceptor.
 */
package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The integration check: a request with every diagnostic's values and what each interceptor adds;
 * the answer goes back to each interceptor.
 */
public final class MRGSIntegrationCheck implements MRGSTransferManager.MRGSTransferManagerDelegate {
    public static final String ACTION = "checkIntegration";
    /**
     * Static and shared by every instance, guarded by the class lock. LinkedHashMap keeps the
     * order in which each class was first requested.
     */
    private static final Map<Class<?>, Object> DIAGNOSTICS = new LinkedHashMap<>();

    private final List<OnIntegrationInterceptor> interceptors = new ArrayList<>();

    /**
     * The one diagnostic of this class, created on first use.
     */
    @NonNull
    public static synchronized <T> T getDiagnosticInfo(@NonNull Class<T> type) {
        Object diagnostic = DIAGNOSTICS.get(type);
        if (diagnostic == null) {
            try {
                // The class needs a public no-argument constructor; otherwise the reflective
                // failure is rethrown as IllegalArgumentException.
                diagnostic = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            DIAGNOSTICS.put(type, diagnostic);
        }
        // Later calls with the same class return the same object, so a value set on it before the
        // check appears in the request.
        return type.cast(diagnostic);
    }

    public void addInterceptor(@NonNull OnIntegrationInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    @NonNull
    public CheckIntegrationRequest buildRequest() {
        CheckIntegrationRequest request = new CheckIntegrationRequest();
        for (OnIntegrationInterceptor interceptor : allInterceptors()) {
            interceptor.onInterceptRequest(request);
        }
        return request;
    }

    @Override
    public void uploadFinished(String response, MRGSMap requestParams) {
        MRGSMap answer = MRGSJson.mapWithString(response);
        if (answer == null) {
            MRGSLog.error("MRGSIntegrationCheck bad answer: " + response);
            return;
        }
        CheckIntegrationResult result = new CheckIntegrationResult(answer);
        for (OnIntegrationInterceptor interceptor : allInterceptors()) {
            interceptor.onIntegrationResult(result);
        }
    }

    @Override
    public void uploadFailed(MRGSMap responseMap, String errorText, MRGSMap requestParams) {
        MRGSLog.error("MRGSIntegrationCheck failed: " + errorText);
    }

    private List<OnIntegrationInterceptor> allInterceptors() {
        List<OnIntegrationInterceptor> all = new ArrayList<>();
        // Uses the same lock as getDiagnosticInfo, so a diagnostic created meanwhile cannot
        // disturb the iteration. The copy lets the interceptors run outside the lock.
        synchronized (MRGSIntegrationCheck.class) {
            for (Object diagnostic : DIAGNOSTICS.values()) {
                if (diagnostic instanceof OnIntegrationInterceptor) {
                    all.add((OnIntegrationInterceptor) diagnostic);
                }
            }
        }
        all.addAll(interceptors);
        return all;
    }
}
