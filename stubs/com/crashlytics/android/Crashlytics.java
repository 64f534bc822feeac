// Stand-in for Crashlytics: no crash reporting service here.
package com.crashlytics.android;

public class Crashlytics {
    private static final Crashlytics instance = new Crashlytics();

    public static Crashlytics getInstance() {
        return instance;
    }
}
