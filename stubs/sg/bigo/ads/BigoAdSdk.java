// Stand-in for the Bigo Ads SDK: user consent.
package sg.bigo.ads;

import android.content.Context;
import android.util.Log;

/**
 * Ignores the context and only logs the consent, unlike Bigo Ads.
 */
public class BigoAdSdk {
    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        Log.d("BigoAdSdk", "setUserConsent " + option + " " + consent);
    }
}
