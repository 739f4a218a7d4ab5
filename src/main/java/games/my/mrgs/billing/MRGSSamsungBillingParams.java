/*
 * Samsung billing module params holding one operation mode. Instances come only from the init
 * factory, because the constructor is private.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSModuleParams;

public final class MRGSSamsungBillingParams extends MRGSModuleParams {
    public enum OperationMode {
        PRODUCTION("production"),
        TEST("test"),
        TEST_FAILURE("test_failure");

        /** The mode as the "SamsungBilling" config block names it. */
        public final String modeName;

        OperationMode(String modeName) {
            this.modeName = modeName;
        }
    }

    /**
     * b reads its modeName to build the billing name, e.g. TEST gives "Samsung:test".
     */
    private final OperationMode operationMode;

    private MRGSSamsungBillingParams(OperationMode operationMode) {
        this.operationMode = operationMode;
    }

    @NonNull
    public static MRGSSamsungBillingParams init(@NonNull OperationMode operationMode) {
        return new MRGSSamsungBillingParams(operationMode);
    }

    @NonNull
    public OperationMode getOperationMode() {
        return operationMode;
    }
}
