package games.my.mrgs.billing;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Code of MRGSError of billing errors.
 *
 */
public final class MRGSBillingError extends MRGSError {

    /**
     * Codes 0 to 6 belong to MRGS_DOMAIN. The store-domain factories below pass the caller's code
     * through unchanged, so a code only has meaning together with its domain.
     */
    public static final int UnknownError = 0;
    public static final int InnerError = 1;
    public static final int PurchasesAreUnavailableForUser = 2;
    public static final int InvalidProductIdentifier = 3;
    public static final int DiscountSignatureRequestFailed = 4;
    public static final int ValidationFailed_PurchaseIsInvalid = 5;
    public static final int ValidationIsPending_ServerUnreachable = 6;

    /**
     * Each domain string marks which store produced an error created by the matching factory.
     */
    public static final String GOOGLE_DOMAIN = "com.google";
    public static final String ONE_STORE_DOMAIN = "com.gaa";
    public static final String MY_GAMES_DOMAIN = "my.games";
    public static final String HUAWEI_DOMAIN = "com.huawei";
    public static final String AMAZON_DOMAIN = "com.amazon";
    public static final String FACEBOOK_CLOUD_DOMAIN = "com.facebook.cloud";
    public static final String SAMSUNG_DOMAIN = "com.samsung";

    /**
     * The argument order differs from super, which takes (domain, code, message). The public
     * factories take (code, message).
     */
    private MRGSBillingError(String domain, String message, int code) {
        super(domain, code, message);
    }

    /**
     * This is a static factory that shares the class name, so calls to it are method calls, not
     * constructor calls. It always uses MRGS_DOMAIN.
     */
    public static MRGSError MRGSBillingError(int code, String message) {
        return new MRGSBillingError(MRGS_DOMAIN, message, code);
    }

    /**
     * Google domain error
     * @param code error code
     * @param message error message
     * @return billing error
     * @deprecated use {@link #google(int, String)}}
     */
    @Deprecated
    public static MRGSError GoogleBillingError(int code, String message) {
        // Produces the same error as google(code, message).
        return new MRGSBillingError(GOOGLE_DOMAIN, message, code);
    }

    public static MRGSError OneStoreError(int code, String message) {
        return new MRGSBillingError(ONE_STORE_DOMAIN, message, code);
    }

    public static MRGSError MyGamesBillingError(int code, String message) {
        return new MRGSBillingError(MY_GAMES_DOMAIN, message, code);
    }

    /**
     * Huawei domain error
     * @param code error code
     * @param message error message
     * @return billing error
     * @deprecated use {@link #huawei(int, String)}
     */
    @Deprecated
    public static MRGSError HuaweiError(int code, String message) {
        // Produces the same error as huawei(code, message).
        return new MRGSBillingError(HUAWEI_DOMAIN, message, code);
    }

    /**
     * Samsung domain error
     * @param code error code
     * @param message error message
     * @return billing error
     * @deprecated use {@link #samsung(int, String)}
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static MRGSError SamsungError(int code, String message) {
        // Produces the same error as samsung(code, message).
        return new MRGSBillingError(SAMSUNG_DOMAIN, message, code);
    }

    /**
     * Create MRGSError with {@link #GOOGLE_DOMAIN}
     * @param code error code
     * @param message error message
     * @return billing error
     */
    public static MRGSError google(int code, @Nullable String message) {
        return new MRGSBillingError(GOOGLE_DOMAIN, message, code);
    }

    /**
     * Create MRGSError with {@link #HUAWEI_DOMAIN}
     * @param code error code
     * @param message error message
     * @return billing error
     */
    public static MRGSError huawei(int code, @Nullable String message) {
        return new MRGSBillingError(HUAWEI_DOMAIN, message, code);
    }

    /**
     * Create MRGSError with {@link #SAMSUNG_DOMAIN}
     * @param code error code
     * @param message error message
     * @return billing error
     */
    public static MRGSError samsung(int code, @Nullable String message) {
        return new MRGSBillingError(SAMSUNG_DOMAIN, message, code);
    }

    /**
     * Create MRGSError with {@link #AMAZON_DOMAIN}
     * @param code error code
     * @param message error message
     * @return billing error
     */
    public static MRGSError amazon(int code, @Nullable String message) {
        return new MRGSBillingError(AMAZON_DOMAIN, message, code);
    }

    /**
     * Create MRGSError with {@link #FACEBOOK_CLOUD_DOMAIN}
     * @param code error code
     * @param message error message
     * @return billing error
     */
    public static MRGSError facebook(int code, @Nullable String message) {
        // Uses FACEBOOK_CLOUD_DOMAIN, so the domain is "com.facebook.cloud", not "com.facebook".
        return new MRGSBillingError(FACEBOOK_CLOUD_DOMAIN, message, code);
    }

    /**
     * Facebook Cloud domain error
     * @param code error code
     * @param message error message
     * @return billing error
     * @deprecated use {@link #facebook(int, String)}
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static MRGSError facebookError(int code, String message) {
        // Produces the same error as facebook(code, message).
        return new MRGSBillingError(FACEBOOK_CLOUD_DOMAIN, message, code);
    }

    /**
     * Create {@link #InnerError} billing error
     * @param message error message
     * @return billing error
     */
    public static MRGSError innerError(@Nullable String message) {
        // A null message is passed through as is. Only unreachableServer substitutes a default.
        return MRGSBillingError(InnerError, message);
    }

    /**
     * Create {@link #PurchasesAreUnavailableForUser} billing error
     * @return billing error
     */
    public static MRGSError unknownUser() {
        // The message is fixed. Callers cannot add detail to it.
        return MRGSBillingError(PurchasesAreUnavailableForUser,
                "[MRGS] BuyItem: current user is unknown! Payment is not available! " +
                        "See more https://sdk-docs.example/Doc/en/payments/integration/base/#bank-user");
    }

    /**
     * Create {@link #InvalidProductIdentifier} billing error
     * @param sku product id
     * @return error
     */
    public static MRGSError unknownProduct(@NonNull String sku) {
        // For sku "gold" the message begins "Couldn't find product ('gold') in cache".
        return MRGSBillingError(InvalidProductIdentifier, "Couldn't find product ('"
                + sku
                + "') in cache. Did you forget to request this product before to interact with it?");
    }

    /**
     * Create {@link #ValidationFailed_PurchaseIsInvalid} billing error
     * @param message error message
     * @return billing error
     */
    public static MRGSError validationFailed(String message) {
        return MRGSBillingError(ValidationFailed_PurchaseIsInvalid, message);
    }

    /**
     * Create {@link #ValidationIsPending_ServerUnreachable} billing error
     * @param message error message
     * @return billing error
     */
    public static MRGSError unreachableServer(String message) {
        // A null message becomes "Unknown", so this error always carries a text.
        return MRGSBillingError(ValidationIsPending_ServerUnreachable, message == null ? "Unknown" : message);
    }


    /**
     * SOURCE retention means the annotation exists only for lint and compile-time checks. It is
     * absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            UnknownError,
            InnerError,
            PurchasesAreUnavailableForUser,
            InvalidProductIdentifier,
            ValidationFailed_PurchaseIsInvalid,
            ValidationIsPending_ServerUnreachable,
    })
    @SuppressWarnings("unused")
    public @interface ErrorCode {}
}
