/*
 * Builds every adapter, keeps those whose marker class loads, and calls allowShareData or
 * preventShareData on each one kept. Adapters are created fresh on every call and dropped
 * afterwards, so nothing is cached between calls.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Tells every ad SDK present in the app whether the user's data may be shared. */
public final class PrivacyAdapters {
    /**
     * If this class loads, the V9 adapter replaces V8, and only one of them is ever built.
     */
    private static final String CHARTBOOST_V9_CLASS = "com.chartboost.sdk.privacy.model.CCPA";

    private PrivacyAdapters() {
    }

    public static void allowShareData(@NonNull Activity activity) {
        for (BasePrivacy privacy : present(activity)) {
            privacy.allowShareData();
        }
    }

    public static void preventShareData(@NonNull Activity activity) {
        for (BasePrivacy privacy : present(activity)) {
            privacy.preventShareData();
        }
    }

    private static List<BasePrivacy> present(Activity activity) {
        // Every adapter is constructed whether or not its SDK is present; the filter below alone
        // decides which ones get called.
        BasePrivacy[] all = {
                new AdMobilePrivacy(activity), new AppLovinPrivacy(activity), new AppsFlyerPrivacy(activity),
                new BigoAdPrivacy(activity),
                loads(CHARTBOOST_V9_CLASS) ? new ChartboostPrivacyV9(activity) : new ChartboostPrivacyV8(activity),
                new FacebookPrivacy(activity), new FirebaseAnalyticsPrivacy(activity), new FlurryPrivacy(activity),
                new FyberPrivacy(activity), new IronSourcePrivacy(activity), new MintegralPrivacy(activity),
                new MolocoLibPrivacy(activity), new MyTargetPrivacy(activity), new OguryPrivacy(activity),
                new TapJoyPrivacy(activity), new TappxPrivacy(activity), new UnityAdsPrivacy(activity),
                new VunglePrivacy(activity)};
        List<BasePrivacy> present = new ArrayList<>();
        for (BasePrivacy privacy : all) {
            // Survivors keep the array order, which is the order in which they are called.
            if (loads(privacy.getLibraryName())) {
                present.add(privacy);
            }
        }
        return present;
    }

    private static boolean loads(String className) {
        try {
            // initialize=false loads the class without running its static initialisers.
            // LinkageError also counts as absent, e.g. when a class it extends is missing.
            Class.forName(className, false, PrivacyAdapters.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
