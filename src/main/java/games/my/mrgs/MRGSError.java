/*
 * Immutable value holding an error's domain string, numeric code and message. MRGS_DOMAIN equals
 * the package name and is offered as a domain value.
 */
package games.my.mrgs;

/**
 * Error that a game reads back: domain, code and text.
 */
public class MRGSError {
    public static final String MRGS_DOMAIN = "games.my.mrgs";

    private final String domain;
    private final int code;
    private final String message;

    public MRGSError(String domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
