package com.inmobi.commons.core.configs;

/**
 * The click config: how many times a failed click ping is retried, and whether click pinging is off.
 */
public final class ClickConfig {
    /**
     * Counts retries after the first try, so a click gets maxRetries + 1 attempts: 4 with the
     * default 3.
     */
    public int maxRetries = 3;
    public boolean pingingDisabled = false;
}
