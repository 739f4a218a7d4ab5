/*
 * Passes the user's choice to the Mintegral SDK as a do-not-track status and logs the outcome with
 * the direction flag.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

class MintegralPrivacy extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.mintegral.msdk.MIntegralSDK";

	MintegralPrivacy(@NonNull Activity activity) {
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
			// The SDK object is fetched from MIntegralSDKFactory on each call rather than kept in
			// a field.
			MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
			// Do-not-track is the inverse of sharing, so allowing passes false.
			sdk.setDoNotTrackStatus(false);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
			sdk.setDoNotTrackStatus(true);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
