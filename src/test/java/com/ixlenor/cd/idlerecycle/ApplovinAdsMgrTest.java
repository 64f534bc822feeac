/*
 * Checks how the ad manager reports shows, cancels, failures and reloads to the game script,
 * called both through AndroidAgent and through ApplovinAdsMgr's jni statics. Each finish call
 * carries the ad type, the caller's key, a code and a message. loadAdsAgain with 1, 2 and 3
 * reloads types 14, 4 and 22.
 */
package com.ixlenor.cd.idlerecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ApplovinAdsMgrTest extends GameTest {
    @Test
    public void rewardedVideoFinishesWithItsKeyAndReloads() {
        launch();
        AndroidAgent.showAds(4, 7);
        assertTrue(js().contains("androidNativeOnAdsFinish(4, 7, 0, \"succ\");"));
        // Two ready calls for type 4: one at launch and one for the reload after the show.
        assertEquals(2, count("androidNativeOnAdsReady(4)"));
        assertEquals(1, count("androidNativeOnAdsFinish"));

        // the user closes the video before the reward
        MaxRewardedAdListener listener = ApplovinAdsMgr.getInstance().mMyApplovinRewardedVideoListener;
        // Calling the listener directly, displayed then hidden with no reward reports code -1
        // "cancel" for key 7.
        listener.onAdDisplayed(null);
        listener.onAdHidden(null);
        assertTrue(js().contains("androidNativeOnAdsFinish(4, 7, -1, \"cancel\");"));

        AndroidAgent.showAds(5, 8);
        // A show for type 5 adds no finish call.
        assertEquals(2, count("androidNativeOnAdsFinish"));
    }

    @Test
    public void interstitialFinishesWithItsKeyAndReloads() {
        launch();
        ApplovinAdsMgr.jniShowAds(14, 9);
        assertTrue(js().contains("androidNativeOnAdsFinish(14, 9, 0, \"succ\");"));
        assertEquals(2, count("androidNativeOnAdsReady(14)"));

        MaxAdListener listener = ApplovinAdsMgr.getInstance().mMyApplovinInterstitialListener;
        // A display failure reports code -1 "play failed" with the interstitial's key 9.
        listener.onAdDisplayFailed(null, -1);
        assertTrue(js().contains("androidNativeOnAdsFinish(14, 9, -1, \"play failed\");"));
    }

    @Test
    public void loadAdsAgainLoadsEachType() {
        launch();
        AndroidAgent.loadAdsAgain(1);
        assertEquals(2, count("androidNativeOnAdsReady(14)"));
        AndroidAgent.loadAdsAgain(2);
        assertEquals(2, count("androidNativeOnAdsReady(4)"));
        ApplovinAdsMgr.jniLoadAdsAgain(3);
        assertEquals(1, count("androidNativeOnAdsReady(22)"));
    }

    @Test
    public void bannerAskedBeforeInitialisationLoadsAfterItAndIsRemoved() {
        // The activity is only created and the main looper is not idled, so no banner ready call
        // is made until idle runs.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        AndroidAgent.loadAdsAgain(3);
        assertEquals(0, count("androidNativeOnAdsReady(22)"));

        idle();
        assertEquals(1, count("androidNativeOnAdsReady(22)"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected to be the content view's last child.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);

        AndroidAgent.loadAdsAgain(3);
        assertEquals(2, count("androidNativeOnAdsReady(22)"));
        // Asking again replaces the banner: the old view is detached and a new one is added last.
        assertNull(banner.getParent());
        banner = content.getChildAt(content.getChildCount() - 1);

        ApplovinAdsMgr.jniRemoveBanner();
        // Removing the banner both hides and detaches it.
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(banner.getParent());
    }
}
