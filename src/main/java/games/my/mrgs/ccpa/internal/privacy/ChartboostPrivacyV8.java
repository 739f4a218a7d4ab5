/*
 * Sends a CCPA sale opt-in or opt-out to the Chartboost SDK through reflection alone, so this
 * class compiles without Chartboost on the classpath. Each public method finds the CCPA_CONSENT
 * constant by name and wraps it in a CCPA object built by MRGSReflection. It then passes that
 * object and the activity to the static Chartboost.addDataUseConsent. Catching Throwable also
 * covers lookup errors such as a missing class or constant, which end in logFailedCall.
 */
package games.my.mrgs.ccpa.internal.privacy;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.MRGSReflection;

class ChartboostPrivacyV8 extends BasePrivacy {
	private static final String LIBRARY_CLASS = "com.chartboost.sdk.Chartboost";
	/**
	 * These names use the capitalised Privacy package. ChartboostPrivacyV9 compiles against the
	 * lower-case privacy package instead.
	 */
	private static final String CCPA_CLASS = "com.chartboost.sdk.Privacy.model.CCPA";
	/**
	 * The $ is how Class.forName names a nested type, here the enum declared inside CCPA.
	 */
	private static final String CONSENT_ENUM = "com.chartboost.sdk.Privacy.model.CCPA$CCPA_CONSENT";
	private static final String DATA_USE_CONSENT_CLASS = "com.chartboost.sdk.Privacy.model.DataUseConsent";

	ChartboostPrivacyV8(@NonNull Activity activity) {
		super(activity);
	}

	@Override
	@NonNull
	String getLibraryName() {
		return LIBRARY_CLASS;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void allowShareData() {
		try {
			// These declared parameter types select the addDataUseConsent overload. The second
			// type is DataUseConsent, while the argument actually passed is the CCPA instance.
			Class<?>[] argumentClasses = new Class[]{Context.class, Class.forName(DATA_USE_CONSENT_CLASS)};
			Object consent = getOptInSaleEnum();
			Object dataUseConsent = getDataUseConsentObject(consent);
			MRGSReflection.invokeStaticMethod(LIBRARY_CLASS, "addDataUseConsent", argumentClasses, activity, dataUseConsent);
			logSuccessCall(true);
		} catch (Throwable t) {
			logFailedCall(true, t);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void preventShareData() {
		try {
			Class<?>[] argumentClasses = new Class[]{Context.class, Class.forName(DATA_USE_CONSENT_CLASS)};
			Object consent = getOptOutSaleEnum();
			Object dataUseConsent = getDataUseConsentObject(consent);
			MRGSReflection.invokeStaticMethod(LIBRARY_CLASS, "addDataUseConsent", argumentClasses, activity, dataUseConsent);
			logSuccessCall(false);
		} catch (Throwable t) {
			logFailedCall(false, t);
		}
	}

	@NonNull
	private Object getOptInSaleEnum() throws ClassNotFoundException {
		Class<?> consentClass = Class.forName(CONSENT_ENUM);
		// Enum.valueOf throws IllegalArgumentException if the SDK has no constant with this name.
		// The caller's catch turns that into a failure log.
		return Enum.valueOf((Class<Enum>) consentClass, "OPT_IN_SALE");
	}

	@NonNull
	private Object getOptOutSaleEnum() throws ClassNotFoundException {
		Class<?> consentClass = Class.forName(CONSENT_ENUM);
		return Enum.valueOf((Class<Enum>) consentClass, "OPT_OUT_SALE");
	}

	@NonNull
	@SuppressWarnings("unchecked")
	private Object getDataUseConsentObject(Object consent) throws ClassNotFoundException {
		// The constructor is looked up by the single CCPA_CONSENT parameter type, and
		// getOriginalInstance unwraps the created object so it can be passed to addDataUseConsent.
		return MRGSReflection.createInstance(CCPA_CLASS, new Class[]{Class.forName(CONSENT_ENUM)}, consent)
				.getOriginalInstance();
	}
}
