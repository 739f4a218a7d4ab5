/*
 * Sets the allow_personalized_ads user property to the string "true" or "false" on the
 * FirebaseAnalytics instance for the activity. allowShareData also turns analytics collection on,
 * while preventShareData changes only the property.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

class FirebaseAnalyticsPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.google.firebase.analytics.FirebaseAnalytics";

	FirebaseAnalyticsPrivacy(@NonNull Activity activity) {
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
			FirebaseAnalytics.getInstance(activity).setUserProperty("allow_personalized_ads", "true");
			// If setting the property throws, this line is skipped, so collection is not enabled
			// and a failure is logged.
			FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			FirebaseAnalytics.getInstance(activity).setUserProperty("allow_personalized_ads", "false");
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
