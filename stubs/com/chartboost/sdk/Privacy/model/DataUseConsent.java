// Stand-in for the Chartboost SDK (v8): base consent type.
package com.chartboost.sdk.Privacy.model;

public abstract class DataUseConsent {
}
