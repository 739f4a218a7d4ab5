/*
 * Changes Facebook SDK data processing options. Allowing sharing sets an empty option list, and
 * preventing it sets the "LDU" option together with two numeric arguments.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;

class FacebookPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.facebook.FacebookSdk";

	FacebookPrivacy(@NonNull Activity activity) {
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
			FacebookSdk.setDataProcessingOptions(new String[]{});
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			// This uses the three-argument overload with the numbers passed as given.
			// allowShareData uses the one-argument form.
			FacebookSdk.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
