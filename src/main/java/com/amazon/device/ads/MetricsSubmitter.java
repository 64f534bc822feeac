/*
 * Builds the payload for a metrics event. buildJsonParams writes a client tag and the SDK version,
 * then the Provider's app metrics, then the metrics passed to setMetrics. buildPayload URL-encodes
 * that text and prefixes the app key, and newMetricsEvent attaches the result to a new event. So
 * setMetrics must be called before newMetricsEvent for its metrics to be included.
 */
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.amazon.device.ads.Metrics.Counter;
import com.amazon.device.ads.Metrics.Metric;
import com.amazon.device.ads.Metrics.Property;
import com.amazon.device.ads.Metrics.Start;
import com.amazon.device.ads.Metrics.Stop;
import com.amazon.device.ads.Metrics.Value;
import com.amazon.device.ads.MetricsRegistry.MetricType;
import com.amazon.device.ads.MetricsRegistry.Provider;

/**
 * MetricsSubmitter is responsible for structuring Metrics data to be sent out.
 */
class MetricsSubmitter {
    public static final String TAG = "w";
    private final Logger logger = new LoggerFactory().getLogger(TAG);

    private final MetricsEvent.Builder builder = new MetricsEvent.Builder();
    private final Provider appInfo;
    private Metrics metrics;
    private final AdContext adContext;

    MetricsSubmitter(final Provider appInfo, final AdContext adContext) {
        this.appInfo = appInfo;
        this.adContext = adContext;
    }

    public MetricsSubmitter(final Provider appInfo) {
        this(appInfo, AdContext.getInstance());
    }

    /**
     * Builds an encoded payload to send.
     */
    private String buildPayload() {
        final String encodedParams = UrlEncoder.encode(buildJsonParams());
        final String payload = appInfo.getAppKey() + encodedParams;
        // flush runs only after the app key and app metrics have been read, so the payload
        // reflects the provider's state before flushing.
        appInfo.flush();
        return payload;
    }

    public MetricsEvent newMetricsEvent() {
        final MetricsEvent metricsEvent = builder.build();
        metricsEvent.setPayload(buildPayload());
        return metricsEvent;
    }

    /**
     * Checks whether metrics can be submitted.
     *
     * @return true if allowed submit metric events, false otherwise.
     */
    public boolean canSubmit() {
        final String appKey = appInfo.getAppKey();

        // Both the provider's key and the config's key must be set. An empty provider key returns
        // false silently, while a missing config key logs a warning.
        if (appKey == null || appKey.equals("")) {
            return false;
        }

        if (adContext.getConfig().getAppKey() == null) {
            logger.w("Not submitting metrics because the AppKey is not set.");
            return false;
        }

        return true;
    }

    /**
     * Sets metrics to submit.
     * 
     * @param metrics Metrics to submit.
     */
    public void setMetrics(final Metrics metrics) {
        // Replaces any earlier metrics. Null means only the app-level metrics are written.
        this.metrics = metrics;
    }

    /**
     * Constructs json string.
     */
    protected String buildJsonParams() {
        final JSONObject json = new JSONObject();
        JsonUtil.put(json, "c", "msdk");
        JsonUtil.put(json, "v", SdkVersion.getVersion());

        putMetrics(json, appInfo.getMetrics());
        // These metrics are written after the app metrics. For a shared key, a Value, Property or
        // Counter here overwrites the app value, while Stop timings add to it.
        putMetrics(json, metrics);

        final String s = json.toString();
        // Strips the outer braces, so {"c":"msdk"} becomes "c":"msdk". The result is a bare list
        // of pairs that buildPayload appends to the app key after encoding.
        return s.substring(1, s.length() - 1);
    }

    /**
     * Puts all metrics recorded inside the metrics object into the json.
     *
     * @param json JSONObject to put data to.
     * @param metrics The metrics object where the metrics were recorded.
     */
    protected static void putMetrics(final JSONObject json, final Metrics metrics) {
        if (metrics == null) {
            return;
        }
        final Map<MetricType, Long> startHolder = new HashMap<MetricType, Long>();
        final Map<MetricType, Integer> counterHolder = new HashMap<MetricType, Integer>();

        // A non-null prefix such as "ad" turns a key into "ad_" plus the name, but only for types
        // whose isPrefixed is true.
        String prefix = metrics.getPrefix();
        if (prefix != null) {
            prefix = prefix + "_";
        }
        // Walks an array copy of the entries in their recorded order, which matters because each
        // Stop is paired with the Start seen before it.
        final Metric[] items = metrics.getEntries().toArray(new Metric[metrics.getEntries().size()]);

        for (final Metric baseMetric : items) {
            String key = baseMetric.name.getName();
            if (prefix != null && baseMetric.name.isPrefixed()) {
                key = prefix + key;
            }
            if (baseMetric instanceof Start) {
                final Start start = (Start) baseMetric;
                // A second Start of the same type before its Stop replaces the earlier start time.
                startHolder.put(baseMetric.name, start.value);
            } else if (baseMetric instanceof Stop) {
                final Stop stop = (Stop) baseMetric;
                // Removing the start means each Start pairs with at most one Stop, and a Stop with
                // no pending Start is dropped. The elapsed time adds to any value already at the
                // key: start 100, stop 250 and an existing 40 give 190.
                final Long start = startHolder.remove(baseMetric.name);
                if (start != null) {
                    final long value = JsonUtil.getLong(json, key, 0L);
                    JsonUtil.put(json, key, value + stop.value - start);
                }
            } else if (baseMetric instanceof Value) {
                final Value value = (Value) baseMetric;
                JsonUtil.put(json, key, value.value);
            } else if (baseMetric instanceof Counter) {
                final Counter counter = (Counter) baseMetric;
                final Integer currentCount = counterHolder.get(baseMetric.name);
                // Counters are summed per type across entries, so 2 then 3 gives 5, and are
                // written only after the loop.
                final Integer newCount  = currentCount == null ? counter.value : currentCount + counter.value;
                counterHolder.put(baseMetric.name, newCount);
            } else if (baseMetric instanceof Property) {
                final Property property = (Property) baseMetric;
                JsonUtil.put(json, key, property.value);
            }
        }

        for (final Map.Entry<MetricType, Integer> counterEntry : counterHolder.entrySet()) {
            String key = counterEntry.getKey().getName();
            if (prefix != null && counterEntry.getKey().isPrefixed()) {
                key = prefix + key;
            }
            // This put overwrites any value already at the key, including a counter written by an
            // earlier putMetrics call.
            JsonUtil.put(json, key, counterEntry.getValue().intValue());
        }
    }
}
