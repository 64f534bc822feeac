package com.inmobi.commons.core.configs;

/**
 * The click config: a is how many times a failed click ping is retried, g turns click pinging off.
 */
public final class h {
    public int a = 3;
    public boolean g = false;
}
