/*
 * Wraps org.json access: put logs a warning instead of throwing JSONException, and getLong returns
 * defaultValue when the key is missing or not numeric.
 */
package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

class JsonUtil {
    private static final Logger logger = new LoggerFactory().getLogger("JsonUtil");

    static void put(final JSONObject json, final String key, final Object value) {
        try {
            json.put(key, value);
        } catch (final JSONException e) {
            logger.w("Unable to put %s into JSON: %s", key, e.getMessage());
        }
    }

    static long getLong(final JSONObject json, final String key, final long defaultValue) {
        return json.optLong(key, defaultValue);
    }
}
