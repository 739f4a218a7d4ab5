/*
 * Passes a US privacy string to Fyber's InneractiveAdManager, "1YN-" to allow and "1YY-" to
 * prevent, and logs the outcome with the direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

class FyberPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.fyber.inneractive.sdk.external.InneractiveAdManager";

	FyberPrivacy(@NonNull Activity activity) {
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
			// These are the same two values that AdMobilePrivacy and OguryPrivacy write to
			// preferences.
			InneractiveAdManager.setUSPrivacyString("1YN-");
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			InneractiveAdManager.setUSPrivacyString("1YY-");
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
