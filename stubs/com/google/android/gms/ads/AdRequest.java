// Stand-in for the Google Mobile Ads SDK: marker class, its presence only.
package com.google.android.gms.ads;

public class AdRequest {
}
