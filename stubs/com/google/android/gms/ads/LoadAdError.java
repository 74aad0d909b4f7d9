// Stand-in for the AdMob SDK (an ad service, not rebuilt): a load delivers an ad, a show opens it and it closes at once.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
