package com.amazon.device.ads;

import android.util.Log;

/**
 * Logger writes the package's messages to the Android log under its tag, while logging is enabled.
 */
class Logger {
    static boolean loggingEnabled = false;

    private final String tag;

    Logger(final String tag) {
        this.tag = tag;
    }

    /**
     * Logs a warning.
     *
     * @param format the message format, as for String.format.
     * @param args the format's arguments.
     */
    void w(final String format, final Object... args) {
        if (loggingEnabled) {
            Log.w(tag, String.format(format, args));
        }
    }
}
