/*
 * Passes the user's choice to IronSource as metadata under the do_not_sell key and logs the
 * outcome with the direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;

class IronSourcePrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.ironsource.mediationsdk.IronSource";
	/**
	 * The value is sent as the string "true" or "false", and its sense is inverted: allowing
	 * sharing sends "false".
	 */
	private static final String DO_NOT_SELL = "do_not_sell";

	IronSourcePrivacy(@NonNull Activity activity) {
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
			IronSource.setMetaData(DO_NOT_SELL, "false");
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			IronSource.setMetaData(DO_NOT_SELL, "true");
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
