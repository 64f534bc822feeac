package com.inmobi.commons.core.e;

/**
 * An error event for telemetry, made from the exception it reports.
 */
public final class a_2 {
    final String a;

    public a_2(Throwable e) {
        this.a = e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public final String toString() {
        return "error event (" + this.a + ")";
    }
}
