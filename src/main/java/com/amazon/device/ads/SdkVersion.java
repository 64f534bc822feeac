/*
 * Reports a fixed version string, which LogDelegate.getVersion also returns.
 */
package com.amazon.device.ads;

class SdkVersion {
    private static final String VERSION = "1.0.0";

    static String getVersion() {
        return VERSION;
    }
}
