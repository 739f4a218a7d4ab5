/*
 * isNotEmpty is true only for a non-null string with at least one character; whitespace counts.
 */
package games.my.mrgs.utils;

public final class MRGSStringUtils {
    private MRGSStringUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
