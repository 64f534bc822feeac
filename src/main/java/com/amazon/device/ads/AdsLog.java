package com.amazon.device.ads;

import android.content.Context;

public class AdsLog {
    private static final String TAG = "y";

    private static final LogDelegate logger = new LogDelegate(TAG);

    private AdsLog() {

    }

    /**
     * Sets the application key.
     *
     * @param appKey the application key.
     *
     * @throws IllegalArgumentException if appKey is not accepted.
     */
    public static final void setAppKey(final String appKey) throws IllegalArgumentException {
        logger.setAppKey(appKey);
    }

    /**
     * Sets the application's test mode.
     *
     * @param isTestMode the flag to enable or disable test mode.
     */
    public static final void setTestMode(final boolean isTestMode) {
        logger.setTestMode(isTestMode);
    }

    /**
     * Sets the application's logging.
     *
     * @param loggingEnabled the flag to enable or disable logging.
     */
    public static final void setLoggingEnabled(final boolean loggingEnabled) {
        logger.setLoggingEnabled(loggingEnabled);
    }

    /**
     * Returns the SDK version reported by the delegate.
     * @return String representation of the SDK version.
     */
    public static final String getVersion() {
        return logger.getVersion();
    }

    /**
     * Passes the context on to the delegate.
     */
    public static final void init(final Context context) {
        logger.init(context);
    }

    static LogDelegate getLogDelegate() {
        return logger;
    }
}
