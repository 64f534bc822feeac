// Stand-in for the AppLovin MAX SDK's interstitial ad (an ad service, not rebuilt): loadAd makes it
// ready at once; showAd on a ready ad displays and hides it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    protected final MaxAd ad;
    protected MaxAdListener listener;
    private boolean ready = false;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new MaxAd();
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        showContent();
        listener.onAdHidden(ad);
    }

    protected void showContent() {
    }
}
