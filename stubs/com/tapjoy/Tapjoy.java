// Stand-in for the Tapjoy SDK: its privacy policy.
package com.tapjoy;

public class Tapjoy {
    public static TapjoyPrivacyPolicy getPrivacyPolicy() {
        return new TapjoyPrivacyPolicy();
    }
}
