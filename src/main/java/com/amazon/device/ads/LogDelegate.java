/*
 * Applies SDK-wide settings: the app key and test mode go into AdContext's shared Config, the
 * logging switch goes into the static flag that every Logger checks, and init stores the
 * application context.
 */
package com.amazon.device.ads;

import android.content.Context;

/**
 * LogDelegate carries out AdsLog's settings on the AdContext and the package's loggers.
 */
class LogDelegate extends Logger {
    LogDelegate(final String tag) {
        super(tag);
    }

    void setAppKey(final String appKey) throws IllegalArgumentException {
        // Whitespace-only keys fail too: "  " trims to length 0.
        if (appKey == null || appKey.trim().length() == 0) {
            throw new IllegalArgumentException("AppKey must not be null or empty.");
        }
        AdContext.getInstance().getConfig().setAppKey(appKey);
    }

    void setTestMode(final boolean isTestMode) {
        AdContext.getInstance().getConfig().setTestMode(isTestMode);
    }

    void setLoggingEnabled(final boolean loggingEnabled) {
        Logger.loggingEnabled = loggingEnabled;
    }

    String getVersion() {
        return SdkVersion.getVersion();
    }

    void init(final Context context) {
        // Keeps AdContext from holding a passed-in Activity beyond that Activity's life.
        AdContext.getInstance().setContext(context.getApplicationContext());
    }
}
