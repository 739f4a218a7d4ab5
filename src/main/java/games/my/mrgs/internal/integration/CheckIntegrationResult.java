/*
 * Wraps the parsed answer of the integration check; one instance is created per answer and passed
 * to each interceptor.
 */
package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSMap;

/**
 * The backend's answer to the integration check.
 */
public final class CheckIntegrationResult {
    private final MRGSMap answer;

    CheckIntegrationResult(@NonNull MRGSMap answer) {
        this.answer = answer;
    }

    @NonNull
    public MRGSMap getAnswer() {
        return answer;
    }
}
