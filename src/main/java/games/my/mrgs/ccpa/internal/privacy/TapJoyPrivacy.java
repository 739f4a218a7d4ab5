/*
 * Passes a US privacy string to Tapjoy's privacy policy object, "1YN-" to allow and "1YY-" to
 * prevent, and logs the outcome with the direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tapjoy.Tapjoy;

class TapJoyPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.tapjoy.Tapjoy";

	TapJoyPrivacy(@NonNull Activity activity) {
		super(activity);
	}

	@NonNull
	@Override
	String getLibraryName() {
		return LIBRARY_CLASS;
	}

	@Override
	public void allowShareData() {
		try {
			// The policy object is fetched from Tapjoy on every call, and the value is set on the
			// object that call returns.
			Tapjoy.getPrivacyPolicy().setUSPrivacy("1YN-");
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			Tapjoy.getPrivacyPolicy().setUSPrivacy("1YY-");
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
