/*
 * Debug logger that prefixes billing messages, e.g. log("a", "b") writes "MRGSPay a: b".
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGSLog;

public final class MRGSPayLog {
    private MRGSPayLog() {
    }

    public static void log(String tag, String text) {
        MRGSLog.d("MRGSPay " + tag + ": " + text);
    }
}
