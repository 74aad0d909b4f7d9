// Stand-in for the IronSource SDK (an ad service, not rebuilt): a load delivers an ad, a show opens it and it closes at once.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {

    private static LevelPlayInterstitialListener listener;
    private static boolean ready;

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void loadInterstitial() {
        // Every load succeeds at once; this stub never calls onAdLoadFailed, which the SDK calls
        // when no ad can be loaded.
        ready = true;
        if (listener != null) {
            listener.onAdReady(new AdInfo());
        }
    }

    /** Opens the ready ad, which closes at once; without one the show fails. */
    public static void showInterstitial() {
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onAdShowFailed(new IronSourceError(), new AdInfo());
            return;
        }
        ready = false;
        AdInfo adInfo = new AdInfo();
        listener.onAdOpened(adInfo);
        listener.onAdShowSucceeded(adInfo);
        listener.onAdClosed(adInfo);
    }
}
