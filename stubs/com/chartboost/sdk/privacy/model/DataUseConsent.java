// Stand-in for the Chartboost SDK (v9): base consent type.
package com.chartboost.sdk.privacy.model;

public abstract class DataUseConsent {
}
