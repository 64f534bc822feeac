/*
 * Holds a prefix and the list of recorded entries, each a Metric tagged with a
 * MetricsRegistry.MetricType. The kinds differ only in the value they carry: a long for Start,
 * Stop and Value, an int for Counter, and any object for Property. The constructor keeps the given
 * list without copying it, so later changes by the caller show through getEntries.
 */
package com.amazon.device.ads;

import java.util.List;

import com.amazon.device.ads.MetricsRegistry.MetricType;

/**
 * Metrics holds recorded metric entries, with the prefix their prefixed types get.
 */
class Metrics {
    private final String prefix;
    private final List<Metric> entries;

    Metrics(final String prefix, final List<Metric> entries) {
        this.prefix = prefix;
        this.entries = entries;
    }

    String getPrefix() {
        return prefix;
    }

    List<Metric> getEntries() {
        return entries;
    }

    abstract static class Metric {
        final MetricType name;

        Metric(final MetricType name) {
            this.name = name;
        }
    }

    static class Start extends Metric {
        final long value;

        Start(final MetricType name, final long value) {
            super(name);
            this.value = value;
        }
    }

    static class Stop extends Metric {
        final long value;

        Stop(final MetricType name, final long value) {
            super(name);
            this.value = value;
        }
    }

    static class Value extends Metric {
        final long value;

        Value(final MetricType name, final long value) {
            super(name);
            this.value = value;
        }
    }

    /**
     * An int, so a count past Integer.MAX_VALUE (2147483647) can't be held here.
     */
    static class Counter extends Metric {
        final int value;

        Counter(final MetricType name, final int value) {
            super(name);
            this.value = value;
        }
    }

    static class Property extends Metric {
        final Object value;

        Property(final MetricType name, final Object value) {
            super(name);
            this.value = value;
        }
    }
}
