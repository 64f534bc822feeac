package com.inmobi.commons.core.a;

import android.util.Log;

import com.inmobi.commons.core.e.ErrorEvent;

/**
 * Telemetry: records each error event in the Android log.
 */
public final class Telemetry {
    public static final String TAG = "InMobiTelemetry";
    private static final Telemetry instance = new Telemetry();

    public static Telemetry getInstance() {
        return instance;
    }

    /**
     * Logs at error level under TAG, one line per event; tests count these lines to see that a
     * failure was recorded.
     */
    public final void record(ErrorEvent event) {
        Log.e(TAG, "Recorded " + event);
    }
}
