package com.inmobi.commons.core.a;

import android.util.Log;

/**
 * Telemetry: records each error event in the Android log.
 */
public final class a_2 {
    public static final String TAG = "InMobiTelemetry";
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public final void a(com.inmobi.commons.core.e.a_2 event) {
        Log.e(TAG, "Recorded " + event);
    }
}
