/*
 * Sends a CCPA sale opt-in or opt-out to the Chartboost SDK by calling its API directly. Each call
 * builds a CCPA object from a CCPA_CONSENT constant and passes it to Chartboost.addDataUseConsent
 * with the activity.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.privacy.model.CCPA;

class ChartboostPrivacyV9 extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.chartboost.sdk.Chartboost";

	ChartboostPrivacyV9(@NonNull Activity activity) {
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
			// A new consent object is created on every call. None is cached between calls.
			CCPA dataUseConsent = new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE);
			Chartboost.addDataUseConsent(activity, dataUseConsent);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	public void preventShareData() {
		try {
			CCPA dataUseConsent = new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE);
			Chartboost.addDataUseConsent(activity, dataUseConsent);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}
}
