/*
 * Checks how metric submission depends on the app key, how metrics are folded into JSON
 * parameters, and that a parser warns only while logging is enabled. App is a stub provider with a
 * fixed key and metrics that counts its flushes. warned looks for a message prefix under a tag in
 * the captured Android log.
 */
package com.amazon.device.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.amazon.device.ads.MetricsRegistry.MetricType;

@RunWith(RobolectricTestRunner.class)
public class MetricsSubmitterTest {
    private static class App implements MetricsRegistry.Provider {
        final String appKey;
        final Metrics metrics;
        int flushes = 0;

        App(final String appKey, final Metrics metrics) {
            this.appKey = appKey;
            this.metrics = metrics;
        }

        public String getAppKey() {
            return appKey;
        }

        public void flush() {
            flushes++;
        }

        public Metrics getMetrics() {
            return metrics;
        }
    }

    private static boolean warned(final String tag, final String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(message));
    }

    @Test
    public void theAppKeyDecidesWhetherMetricsAreSubmitted() {
        AdsLog.setLoggingEnabled(true);
        // Before AdsLog has an app key, the submitter refuses even though the provider has one,
        // and logs why.
        assertFalse(new MetricsSubmitter(new App("app-key", null), new AdContext()).canSubmit());
        assertTrue(warned(MetricsSubmitter.TAG, "Not submitting metrics because the AppKey is not set."));

        // A blank key is rejected outright rather than stored.
        assertThrows(IllegalArgumentException.class, () -> AdsLog.setAppKey("  "));
        AdsLog.setAppKey("app-key");
        assertTrue(new MetricsSubmitter(new App("app-key", null)).canSubmit());
        // Once AdsLog has the key, a provider returning an empty key still blocks submission.
        assertFalse(new MetricsSubmitter(new App("", null)).canSubmit());
    }

    @Test
    public void metricsAreBuiltIntoTheJsonParamsAndTheProviderIsFlushed() throws Exception {
        // Prefixed types are expected to get the metrics' "ad" prefix, as in ad_clicks, while size
        // keeps its bare name.
        final MetricType clicks = new MetricType("clicks", true);
        final MetricType load = new MetricType("load", true);
        final MetricType size = new MetricType("size", false);
        // Counters on one type add up (1 + 2 = 3), a start at 100 and a stop at 350 give 250, a
        // value stays 7, and a property keeps its string.
        final App app = new App("app-key", new Metrics("ad", Arrays.asList(
                new Metrics.Counter(clicks, 1), new Metrics.Start(load, 100), new Metrics.Counter(clicks, 2),
                new Metrics.Stop(load, 350), new Metrics.Value(size, 7), new Metrics.Property(new MetricType("net", true), "wifi"))));
        final MetricsSubmitter submitter = new MetricsSubmitter(app);
        // A null prefix leaves even a prefixed type bare, so this counter appears as shown, next
        // to the provider's metrics.
        submitter.setMetrics(new Metrics(null, Arrays.asList(new Metrics.Counter(new MetricType("shown", true), 4))));

        // The params come without braces, so they are wrapped to parse as one object.
        final JSONObject json = new JSONObject("{" + submitter.buildJsonParams() + "}");
        assertEquals("msdk", json.getString("c"));
        assertEquals(AdsLog.getVersion(), json.getString("v"));
        assertEquals(3, json.getInt("ad_clicks"));
        assertEquals(250, json.getLong("ad_load"));
        assertEquals(7, json.getLong("size"));
        assertEquals("wifi", json.getString("ad_net"));
        assertEquals(4, json.getInt("shown"));
        // Seven keys means c and v plus the five metrics, and nothing else.
        assertEquals(7, json.length());

        submitter.newMetricsEvent();
        assertEquals(1, app.flushes);
    }

    @Test
    public void creativeTypeParserWarnsOfAnEntryThatIsNotANumberWhileLoggingIsEnabled() {
        // Only the string entry should fail to parse as a number.
        final JSONArray types = new JSONArray().put("banner").put(1007);
        AdsLog.setLoggingEnabled(false);
        new CreativeTypeParser(types);
        assertFalse(warned("x", "Unable to parse creative type"));

        AdsLog.setLoggingEnabled(true);
        new CreativeTypeParser(types);
        assertTrue(warned("x", "Unable to parse creative type"));
    }
}
