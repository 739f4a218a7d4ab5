/*
 * Applies an opt-out to the AppsFlyer SDK by setting the sharing filter for all partners on the
 * AppsFlyerLib singleton. Failures are caught and reported through logFailedCall.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;

class AppsFlyerPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.appsflyer.AppsFlyerLib";

	AppsFlyerPrivacy(@NonNull Activity activity) {
		super(activity);
	}

	@Override
	@NonNull
	String getLibraryName() {
		return LIBRARY_CLASS;
	}

	@Override
	public void allowShareData() {
	}

	@Override
	public void preventShareData() {
		try {
			AppsFlyerLib.getInstance().setSharingFilterForAllPartners();
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
