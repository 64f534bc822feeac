// Stand-in for Firebase Analytics: each event and user property is written to the Android log (tag FA)
// while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static final String TAG = "FA";
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private boolean collectionEnabled = false;

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        record("event " + name + " " + params);
    }

    public void setUserId(String id) {
        record("user id " + id);
    }

    public void setUserProperty(String name, String value) {
        record("user property " + name + "=" + value);
    }

    private void record(String line) {
        if (collectionEnabled) {
            Log.i(TAG, line);
        }
    }
}
