/*
 * Passes the user's choice to the Vungle SDK as a CCPA status and logs the outcome with the
 * direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.vungle.warren.Vungle;

class VunglePrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.vungle.warren.Vungle";

	VunglePrivacy(@NonNull Activity activity) {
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
			// OPTED_IN is used when sharing is allowed and OPTED_OUT when it is prevented. Both
			// come from Vungle.Consent.
			Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
