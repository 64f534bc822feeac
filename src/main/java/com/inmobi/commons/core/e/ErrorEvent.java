package com.inmobi.commons.core.e;

/**
 * An error event for telemetry, made from the exception it reports.
 */
public final class ErrorEvent {
    final String description;

    /**
     * A null message shows as "null" in the description; e itself must not be null.
     */
    public ErrorEvent(Throwable e) {
        this.description = e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public final String toString() {
        return "error event (" + this.description + ")";
    }
}
