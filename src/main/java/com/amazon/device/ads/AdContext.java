/*
 * Keeps a single process-wide instance holding the shared Config (app key and test-mode flag) and
 * an Android Context; LogDelegate fills both through getInstance.
 */
package com.amazon.device.ads;

import android.content.Context;

/**
 * AdContext holds the application context and the configuration the package shares.
 */
class AdContext {
    private static final AdContext instance = new AdContext();

    /**
     * Final, so callers can keep the Config reference.
     */
    private final Config config = new Config();
    /**
     * Null until setContext runs; LogDelegate.init passes it the application context.
     */
    private Context context;

    static AdContext getInstance() {
        return instance;
    }

    Config getConfig() {
        return config;
    }

    void setContext(final Context context) {
        this.context = context;
    }

    static class Config {
        private String appKey;
        private boolean testMode;

        String getAppKey() {
            return appKey;
        }

        void setAppKey(final String appKey) {
            this.appKey = appKey;
        }

        void setTestMode(final boolean testMode) {
            this.testMode = testMode;
        }
    }
}
