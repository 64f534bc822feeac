package com.ixlenor.cd.idlerecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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
        assertEquals(2, count("androidNativeOnAdsReady(4)"));

        AndroidAgent.showAds(5, 8);
        assertEquals(1, count("androidNativeOnAdsFinish"));
    }

    @Test
    public void interstitialFinishesWithItsKeyAndReloads() {
        launch();
        ApplovinAdsMgr.jniShowAds(14, 9);
        assertTrue(js().contains("androidNativeOnAdsFinish(14, 9, 0, \"succ\");"));
        assertEquals(2, count("androidNativeOnAdsReady(14)"));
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
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        AndroidAgent.loadAdsAgain(3);
        assertEquals(0, count("androidNativeOnAdsReady(22)"));

        idle();
        assertEquals(1, count("androidNativeOnAdsReady(22)"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);

        ApplovinAdsMgr.jniRemoveBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
