/*
 * Passes the user's choice to the Flurry SDK through FlurryAgent.setDataSaleOptOut and logs the
 * outcome with the direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.flurry.android.FlurryAgent;

class FlurryPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.flurry.android.FlurryAgent";

	FlurryPrivacy(@NonNull Activity activity) {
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
			// The flag means opt-out, so allowing sharing passes false.
			FlurryAgent.setDataSaleOptOut(false);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			FlurryAgent.setDataSaleOptOut(true);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
