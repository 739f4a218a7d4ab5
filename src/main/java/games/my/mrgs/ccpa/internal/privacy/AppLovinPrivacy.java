/*
 * Passes the user's choice to the AppLovin SDK through AppLovinPrivacySettings.setDoNotSell, with
 * the activity as context, and reports the outcome through the base class's success or failure
 * logging.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;

class AppLovinPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.applovin.sdk.AppLovinPrivacySettings";

	AppLovinPrivacy(@NonNull Activity activity) {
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
			// The flag is a do-not-sell flag, so allowing sharing passes false and preventing it
			// passes true.
			AppLovinPrivacySettings.setDoNotSell(false, activity);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			AppLovinPrivacySettings.setDoNotSell(true, activity);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
