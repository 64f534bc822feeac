// Stand-in for the AppLovin MAX SDK's banner view (an ad service, not rebuilt): an empty view whose
// loadAd makes the banner ready at once; destroy releases it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd();
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Loads synchronously; MAX reports onAdLoaded later, asynchronously.
        listener.onAdLoaded(ad);
    }

    // a destroyed banner tells its listener nothing more
    public void destroy() {
        listener = null;
    }
}
