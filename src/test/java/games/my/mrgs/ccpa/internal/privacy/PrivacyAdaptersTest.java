/*
 * Checks that PrivacyAdapters.allowShareData and preventShareData reach every ad and analytics SDK
 * they wrap. Each stub SDK's call is read back from Robolectric's ShadowLog by tag, along with the
 * US privacy string written to the activity's preferences. Debug lines under MRGSLog.TAG count
 * adapters that ran and error lines count those that threw, so the totals fix how many adapters
 * run.
 */
package games.my.mrgs.ccpa.internal.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.coppa.MRGSCOPPA;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdaptersTest {
    /**
     * Built and set up through Robolectric, so getPreferences works here, unlike on the bare
     * Activity in the throwing test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void allowReachesEverySdkWithSharingAllowed() {
        PrivacyAdapters.allowShareData(activity);

        // Allow writes "1YN-" and prevent writes "1YY-"; the two differ only in the third
        // character.
        assertEquals("1YN-", usPrivacy());
        assertLogged("Vungle", "updateCCPAStatus OPTED_IN");
        assertLogged("Chartboost", "addDataUseConsent com.chartboost.sdk.privacy.model.CCPA");
        // AppsFlyer gets no call on allow; only prevent calls setSharingFilterForAllPartners.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyerLib").isEmpty());
        // 18 adapters are built (one Chartboost); AppsFlyer's allow logs nothing.
        assertEquals(17, mrgs(Log.DEBUG).size());
        assertTrue(mrgs(Log.ERROR).isEmpty());
    }

    @Test
    public void preventReachesEverySdkWithSharingPrevented() {
        PrivacyAdapters.preventShareData(activity);

        assertEquals("1YY-", usPrivacy());
        assertLogged("AppsFlyerLib", "setSharingFilterForAllPartners");
        assertLogged("CCPA", "v9 CCPA OPT_OUT_SALE");
        assertLogged("FacebookSdk", "setDataProcessingOptions [LDU] 1 1000");
        // Prevent gives one debug line for each of the 18 adapters, AppsFlyer's included.
        assertEquals(18, mrgs(Log.DEBUG).size());
    }

    @Test
    public void chartboostV8ReachesAddDataUseConsentByReflection() {
        // Both consents build v8 CCPA objects and hand them to the capital-P Privacy overload of
        // addDataUseConsent.
        ChartboostPrivacyV8 privacy = new ChartboostPrivacyV8(activity);
        privacy.allowShareData();
        privacy.preventShareData();

        assertEquals(List.of("v8 CCPA OPT_IN_SALE", "v8 CCPA OPT_OUT_SALE"), messages("CCPA"));
        assertEquals(List.of("addDataUseConsent com.chartboost.sdk.Privacy.model.CCPA",
                "addDataUseConsent com.chartboost.sdk.Privacy.model.CCPA"), messages("Chartboost"));
    }

    @Test
    public void molocoAgeFlagIsTheStoredCoppaResult() {
        // The underage flag stored through MRGSCOPPA shows up as Moloco's isAgeRestrictedUser,
        // separate from the consent and do-not-sell values.
        MRGSCOPPA.getInstance().setUnderageUser(activity, true);

        PrivacyAdapters.allowShareData(activity);

        assertLogged("MolocoPrivacy", "setPrivacy isUserConsent=true isAgeRestrictedUser=true isDoNotSell=false");
    }

    @Test
    public void throwingSdkCallIsLoggedAndOthersStillRun() {
        // Unattached: getPreferences and getApplicationContext throw.
        PrivacyAdapters.preventShareData(new Activity());

        List<String> errors = mrgs(Log.ERROR);
        // Three adapters throw and 15 still log success; 3 + 15 = 18, so one failure does not stop
        // the rest.
        assertEquals(3, errors.size());
        assertTrue(errors.get(0).startsWith("AdMobilePrivacy preventShareData failed: "));
        assertEquals(15, mrgs(Log.DEBUG).size());
        assertLogged("Vungle", "updateCCPAStatus OPTED_OUT");
    }

    private String usPrivacy() {
        // Null when no adapter wrote the IABUSPrivacy_String key.
        return activity.getPreferences(Context.MODE_PRIVATE).getString("IABUSPrivacy_String", null);
    }

    private static void assertLogged(String tag, String message) {
        // The failure message lists everything logged under the tag.
        assertTrue(tag + ": " + messages(tag), messages(tag).contains(message));
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Keeps only MRGSLog.TAG lines of the given priority, such as Log.DEBUG or Log.ERROR.
     */
    private static List<String> mrgs(int type) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MRGSLog.TAG)) {
            if (item.type == type) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
