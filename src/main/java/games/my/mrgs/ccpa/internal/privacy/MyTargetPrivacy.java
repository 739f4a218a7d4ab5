/*
 * Passes the user's choice to the myTarget SDK as a CCPA consent flag, true to allow and false to
 * prevent, and logs the outcome.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

class MyTargetPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.my.target.common.MyTargetPrivacy";

	MyTargetPrivacy(@NonNull Activity activity) {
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
			// The full package name is needed because this class has the same simple name,
			// MyTargetPrivacy, and an unqualified reference would resolve to this class.
			com.my.target.common.MyTargetPrivacy.setCcpaUserConsent(true);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			com.my.target.common.MyTargetPrivacy.setCcpaUserConsent(false);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
