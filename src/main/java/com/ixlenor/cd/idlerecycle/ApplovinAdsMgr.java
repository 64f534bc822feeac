/*
 * Connects the game's JavaScript layer to the AppLovin MAX SDK for rewarded video, interstitial
 * and banner ads. Script calls come in through the static jni* methods, which move onto the UI
 * thread and hand off to the shared singleton. Results go back through the listener classes, which
 * queue androidNativeOnAdsReady or androidNativeOnAdsFinish script calls on the GL thread.
 * Initialize must run first: load and show requests are dropped until the SDK's init callback sets
 * mIsAdsInitialized, except that a banner request is remembered and loaded once init completes.
 * The type and key of the latest showAds call sit in shared fields so the listeners can report
 * which ad finished.
 */
package com.ixlenor.cd.idlerecycle;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ApplovinAdsMgr {
    public static ApplovinAdsMgr instance;
    public AppActivity mActivity = null;
    /**
     * loadAdsAgain accepts the LOAD_ADS_TYPE_* codes, while showAds accepts the AD_APPLOVIN_*
     * codes, which are also sent back to script as the ready type.
     */
    private static final int LOAD_ADS_TYPE_INTERSTITIAL = 1;
    private static final int LOAD_ADS_TYPE_VIDEO = 2;
    private static final int LOAD_ADS_TYPE_BANNER = 3;
    private static final int AD_APPLOVIN_VIDEO = 4;
    private static final int AD_APPLOVIN_INTERSTITIAL = 14;
    private static final int AD_APPLOVIN_BANNER = 22;

    /**
     * These hold the arguments of the most recent showAds call, and the rewarded and interstitial
     * listeners pass them back unchanged in every finish report.
     */
    int mAdType = 0;
    int mAdKey = 0;


    /**
     * mIsAdsInitialized becomes true only inside the SDK init callback; mIsNeedLoadBanner records
     * a banner request that arrived before that.
     */
    boolean mIsAdsInitialized = false;
    boolean mIsNeedLoadBanner = false;

    private static final String APPLOVIN_REWARDED_VDIEO_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String APPLOVIN_INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String APPLOVIN_BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private MaxRewardedAd mApplovinRewardedVideo = null;
    RewardedAdListener mMyApplovinRewardedVideoListener = new RewardedAdListener();

    private MaxInterstitialAd mApplovinInterstitial = null;
    InterstitialAdListener mMyApplovinInterstitialListener = new InterstitialAdListener();

    private MaxAdView mApplovinBanner = null;
    BannerAdListener mMyApplovinBannerListener = new BannerAdListener();

    /**
     * Creates the shared manager lazily; synchronized so concurrent first calls from different
     * threads get the same object.
     */
    public static synchronized ApplovinAdsMgr getInstance() {
        try {
            if (instance == null) {
                instance = new ApplovinAdsMgr();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * The rewarded and interstitial objects are created only inside the completion callback, so
     * the load methods must not run before it fires; loadAdsAgain enforces this through
     * mIsAdsInitialized.
     */
    public void Initialize(AppActivity activity) {
        mActivity = activity;
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(mActivity, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.i("hgkidlerecycle", "Applovin Initialize succ");
                mIsAdsInitialized = true;

                // Each ad type gets its first load right after its object and listener are set up,
                // so script hears about readiness without asking.
                mApplovinRewardedVideo = MaxRewardedAd.getInstance(APPLOVIN_REWARDED_VDIEO_UNIT_ID, mActivity);
                mApplovinRewardedVideo.setListener(mMyApplovinRewardedVideoListener);

                loadRewardedAds();

                mApplovinInterstitial = new MaxInterstitialAd(APPLOVIN_INTERSTITIAL_UNIT_ID, mActivity);
                mApplovinInterstitial.setListener(mMyApplovinInterstitialListener);

                loadInterstitialAds();

                // Replays a banner request that loadAdsAgain received before initialization
                // finished.
                if (mIsNeedLoadBanner) {
                    loadBanner();
                }
            }
        });
    }

    /**
     * Dereferences the object built in the init callback, so it relies on that callback having
     * run.
     */
    public void loadRewardedAds() {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr loadRewardedAds");
        mApplovinRewardedVideo.loadAd();
    }

    public void loadInterstitialAds() {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr loadInterStitialAds");
        mApplovinInterstitial.loadAd();
    }

    /**
     * Calls removeBanner first so repeated calls replace the banner rather than stacking views.
     * The new banner is full width, wraps its height and is pinned to the bottom of the content
     * frame.
     */
    public void loadBanner() {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr loadBanner");
        removeBanner();
        mApplovinBanner = new MaxAdView(APPLOVIN_BANNER_UNIT_ID, mActivity);
        mApplovinBanner.setListener(mMyApplovinBannerListener);
        mActivity.addContentView(mApplovinBanner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mApplovinBanner.loadAd();
    }

    /**
     * Static entry point for script; the work is posted to the UI thread because a banner load
     * creates and attaches views.
     */
    public static void jniLoadAdsAgain(final int adType) {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr jniLoadAdsAgain");
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (ApplovinAdsMgr.getInstance() != null) {
                    ApplovinAdsMgr.getInstance().loadAdsAgain(adType);
                }
            }
        });
    }

    /**
     * Example: baseAdType 3 before init only sets mIsNeedLoadBanner and returns; after init it
     * calls loadBanner. Requests for types 1 or 2 before init are dropped, not queued.
     */
    public void loadAdsAgain(int baseAdType) {
        if (!mIsAdsInitialized) {
            if (baseAdType == LOAD_ADS_TYPE_BANNER)
                mIsNeedLoadBanner = true;
            return;
        }
        if (baseAdType == LOAD_ADS_TYPE_INTERSTITIAL) {
            loadInterstitialAds();
        } else if (baseAdType == LOAD_ADS_TYPE_VIDEO) {
            loadRewardedAds();
        } else if (baseAdType == LOAD_ADS_TYPE_BANNER) {
            loadBanner();
        } else {
            Log.e("hgkidlerecycle", "ApplovinAdsMgr loadAdsAgain unknown baseAdType " + baseAdType);
        }
    }

    /**
     * Static entry point for script; it posts showAds to the UI thread with the caller's type and
     * key.
     */
    public static void jniShowAds(final int adType, final int adKey) {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr jniShowVideoAds");
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (ApplovinAdsMgr.getInstance() != null) {
                    ApplovinAdsMgr.getInstance().showAds(adType, adKey);
                }
            }
        });
    }

    /**
     * Example: showAds(4, 7) stores 4 and 7, then shows the rewarded video only if it is ready. If
     * it is not ready, nothing is reported back to script. Both fields are overwritten even for an
     * unknown type.
     */
    public void showAds(int videoAdType, int videoAdKey) {
        if (!mIsAdsInitialized) {
            return;
        }
        mAdType = videoAdType;
        mAdKey = videoAdKey;

        if (videoAdType == AD_APPLOVIN_VIDEO) {
            if (mApplovinRewardedVideo != null && mApplovinRewardedVideo.isReady()) {
                mApplovinRewardedVideo.showAd();
            }
        } else if (videoAdType == AD_APPLOVIN_INTERSTITIAL) {
            if (mApplovinInterstitial != null && mApplovinInterstitial.isReady()) {
                mApplovinInterstitial.showAd();
            }
        } else {
            Log.e("hgkidlerecycle", "ApplovinAdsMgr showVideoAds unknown adType " + videoAdType);
        }
    }

    public static void jniRemoveBanner() {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr jniRemoveBanner");
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (ApplovinAdsMgr.getInstance() != null) {
                    ApplovinAdsMgr.getInstance().removeBanner();
                }
            }
        });
    }

    /**
     * Does nothing when no banner exists. Otherwise it hides the banner, detaches it from its
     * parent, destroys it and clears the field, so a later loadBanner starts fresh.
     */
    public void removeBanner() {
        if (mApplovinBanner != null) {
            mApplovinBanner.setVisibility(View.GONE);
            ((ViewGroup) mApplovinBanner.getParent()).removeView(mApplovinBanner);
            mApplovinBanner.destroy();
            mApplovinBanner = null;
        }
    }

    /**
     * Script callbacks are queued with runOnGLThread so they run on the thread that owns the
     * script engine; adType 14 produces androidNativeOnAdsReady(14);.
     */
    public void jniNativeOnApplovinAdsReady(final int adType) {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr jniNativeOnAdsReady");
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("androidNativeOnAdsReady("+adType+");");
            }
        });
    }

    /**
     * Example: (4, 7, 0, "succ") produces androidNativeOnAdsFinish(4, 7, 0, "succ");, with errMsg
     * placed between double quotes.
     */
    public void jniNativeOnApplovinAdsFinish(final int adType, final int adKey, final int errCode, final String errMsg) {
        Log.i("hgkidlerecycle", "ApplovinAdsMgr jniNativeOnAdsFinish");
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("androidNativeOnAdsFinish("+ adType + ", " + adKey + ", " + errCode + ", \"" + errMsg + "\");");
            }
        });
    }

    /**
     * mIsRewarded tells a completed view from a dismissal. onUserRewarded reports success and sets
     * the flag; onAdHidden then reports "cancel" only if no reward was recorded. This depends on
     * the reward callback arriving before the hidden callback.
     */
    private class RewardedAdListener implements MaxRewardedAdListener {
        private boolean mIsRewarded = false;

        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i("hgkidlerecycle", "applovin rewarded video onAdLoaded");
            jniNativeOnApplovinAdsReady(AD_APPLOVIN_VIDEO);
        }

        /**
         * Load failures are only logged, so script gets no ready notice and no retry happens here;
         * a new load comes only from loadAdsAgain or a later hide or display failure.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            Log.i("hgkidlerecycle", "applovin rewarded video onAdLoadFailed");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {
            Log.i("hgkidlerecycle", "applovin rewarded video onAdDisplayFailed");
            // Reports code -1 for the stored type and key, then loads a replacement so another
            // show is possible.
            jniNativeOnApplovinAdsFinish(mAdType, mAdKey, -1, "play failed");
            loadRewardedAds();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (!mIsRewarded) {
                jniNativeOnApplovinAdsFinish(mAdType, mAdKey, -1, "cancel");
            }
            // Cleared before the next ad so each showing starts as unrewarded.
            mIsRewarded = false;
            loadRewardedAds();
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            Log.i("hgkidlerecycle", "applovin rewarded video onUserRewarded");
            mIsRewarded = true;
            jniNativeOnApplovinAdsFinish(mAdType, mAdKey, 0, "succ");
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {

        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {

        }
    };

    /**
     * Closing an interstitial always counts as success with code 0, and a display failure reports
     * -1; both cases then load the next interstitial.
     */
    private class InterstitialAdListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i("hgkidlerecycle", "applovin interstitial onAdLoaded");
            jniNativeOnApplovinAdsReady(AD_APPLOVIN_INTERSTITIAL);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            // Only logged; script receives no notice and no new load is started from here.
            Log.i("hgkidlerecycle", "applovin interstitial onAdLoadFailed");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {
            Log.i("hgkidlerecycle", "applovin interstitial onAdDisplayFailed");
            jniNativeOnApplovinAdsFinish(mAdType, mAdKey, -1, "play failed");
            loadInterstitialAds();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            jniNativeOnApplovinAdsFinish(mAdType, mAdKey, 0, "succ");
            loadInterstitialAds();
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }
    };

    /**
     * Forwards only load success to script, with type 22. Load failures are logged and other
     * events ignored, and nothing here reloads or removes the banner.
     */
    private class BannerAdListener implements MaxAdViewAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i("hgksolkitaire", "applovin banner onAdLoaded");
            jniNativeOnApplovinAdsReady(AD_APPLOVIN_BANNER);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            Log.i("hgksolkitaire", "applovin banner onAdLoadFailed");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }
    };
}
