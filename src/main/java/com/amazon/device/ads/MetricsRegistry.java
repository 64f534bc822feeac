package com.amazon.device.ads;

/**
 * MetricsRegistry names the metric types and what provides the app's metrics.
 */
class MetricsRegistry {
    static class MetricType {
        private final String name;
        private final boolean prefixed;

        MetricType(final String name, final boolean prefixed) {
            this.name = name;
            this.prefixed = prefixed;
        }

        String getName() {
            return name;
        }

        boolean isPrefixed() {
            return prefixed;
        }
    }

    /**
     * Provides the app key and the app's own metrics.
     */
    interface Provider {
        String getAppKey();

        void flush();

        Metrics getMetrics();
    }
}
