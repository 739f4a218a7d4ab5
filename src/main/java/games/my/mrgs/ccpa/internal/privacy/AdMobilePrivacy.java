/*
 * Stores the user's sharing choice for the Google ads SDK as a string under the
 * IABUSPrivacy_String key in the activity's private preferences: "1YN-" on allow and "1YY-" on
 * prevent. Each method logs its direction, true for allow and false for prevent.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

class AdMobilePrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.google.android.gms.ads.AdRequest";

	AdMobilePrivacy(@NonNull Activity activity) {
		super(activity);
	}

	@Override
	@NonNull
	String getLibraryName() {
		return LIBRARY_CLASS;
	}

	@Override
	public void allowShareData() {
		try {
			// getPreferences uses a file tied to this activity's class, so another activity's
			// getPreferences would not see this value.
			activity.getPreferences(Context.MODE_PRIVATE).edit().putString("IABUSPrivacy_String", "1YN-").apply();
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			activity.getPreferences(Context.MODE_PRIVATE).edit().putString("IABUSPrivacy_String", "1YY-").apply();
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
