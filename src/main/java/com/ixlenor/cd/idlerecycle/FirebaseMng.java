/*
 * Wraps Firebase Analytics, Crashlytics and Messaging behind one lazily created singleton.
 * Initialize must run first: it checks Google Play services and, only on success, sets the
 * availability flag and obtains the Firebase instances. Until then, firebaseLogEvent and
 * firebaseSetUserProperty log an error and return without doing anything.
 */
package com.ixlenor.cd.idlerecycle;

import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.javascript.AppActivity;

public class FirebaseMng {
    public static FirebaseMng instance;
    FirebaseAnalytics mFirebaseAnalytics;
    Crashlytics mFirebaseCrashlytics;
    FirebaseMessaging mFirebaseMessaging;

    boolean mGooglePlayServiceAvailable = false;

    /**
     * Synchronized so that concurrent first callers cannot create two instances.
     */
    public static synchronized FirebaseMng getInstance() {
        try {
            if (instance == null) {
                instance = new FirebaseMng();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public void Initialize() {
        int retVal = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppActivity.getContext());
        if (retVal != ConnectionResult.SUCCESS) {
            // makeGooglePlayServicesAvailable starts an asynchronous prompt, so the recheck that
            // follows only succeeds if the services became available in the meantime.
            GoogleApiAvailability.getInstance().
                    makeGooglePlayServicesAvailable(AppActivity.getInstance());

            retVal = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppActivity.getContext());
        }

        if (retVal == ConnectionResult.SUCCESS) {
            // Later calls read this flag, so it stays false if Play services never report SUCCESS.
            mGooglePlayServiceAvailable = true;

            //firebase crash cloud
            mFirebaseCrashlytics = Crashlytics.getInstance();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.getContext());
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            //firebase message cloud
            mFirebaseMessaging = FirebaseMessaging.getInstance();
            mFirebaseMessaging.setAutoInitEnabled(true);
        } else {
            Log.e("hgkidlerecycle", "google play service not available");
        }
    }

    public void firebaseLogEvent(String eventName, String paraMapStr) {
        if (!mGooglePlayServiceAvailable) {
            Log.e("hgkidlerecycle", "firebaseLogEvent service is not available");
            return;
        }
        // All spaces are removed, including spaces inside values: "level = 3, mode=hard" becomes
        // "level=3,mode=hard" and then the bundle {level:"3", mode:"hard"}. A null paraMapStr
        // throws NullPointerException here.
        String params = paraMapStr.replaceAll(" ", "");
        Log.i("hgkidlerecycle", "paraMapStr is " + paraMapStr);
        if (mFirebaseAnalytics == null) {
            return;
        }

        //Key, value  setting
        Bundle bundle = new Bundle();
        String[] firstParse = params.split(",");
        for (int i = 0; i < firstParse.length; ++i) {
            String[] secondParse = firstParse[i].split("=");
            // Only exact key=value pairs are kept. Pieces such as "flag" or "a=b=c" are dropped
            // without any message.
            if (secondParse.length == 2) {
                bundle.putString(secondParse[0], secondParse[1]);
            }
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void firebaseSetUserProperty(String key, String value) {
        if (!mGooglePlayServiceAvailable) {
            Log.e("hgkidlerecycle", "firebaseSetUserProperty service is not available");
            return;
        }
        Log.i("hgkidlerecycle", "user key is " + key + " value " + value);
        if (mFirebaseAnalytics == null) {
            return;
        }

        // The key "userid" sets the Analytics user id instead of creating a user property named
        // "userid".
        if ("userid".equals(key)) {
            mFirebaseAnalytics.setUserId(value);
        } else {
            mFirebaseAnalytics.setUserProperty(key, value);
        }
    }
}
