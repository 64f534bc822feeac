/*
 * Turns a JSON array of integer creative-type codes into boolean flags and a single CreativeType.
 * Elements are read in order, and codes that match no case are ignored. An element that cannot be
 * read as an int is logged and skipped, and the loop carries on.
 */
package com.amazon.device.ads;

import org.json.JSONArray;
import org.json.JSONException;

public class CreativeTypeParser {
    private static final String TAG = "x";

    private boolean hasInterstitialFlag = false;
    private boolean hasImageFlag = false;
    private boolean hasModelessFlag = false;
    private CreativeType creativeType;
    private final Logger logger;

    /**
     * Each constant has a display name, which toString returns, and an optional short code. Only
     * the two interstitial constants pass a code, so getCode returns null for the other three.
     */
    public static enum CreativeType {
        IMAGE_BANNER("Image Banner"),
        MRAID_1("MRAID 1.0"),
        MRAID_2("MRAID 2.0"),
        INTERSTITIAL("Interstitial", "i"),
        MODELESS_INTERSTITIAL("Modeless Interstitial", "mi");

        private final String displayName;
        private final String code;

        CreativeType(final String displayName) {
            this(displayName, null);
        }

        CreativeType(final String displayName, final String code) {
            this.displayName = displayName;
            this.code = code;
        }

        String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    /**
     * Uses a new LoggerFactory. The two-argument form lets the caller supply its own factory.
     */
    CreativeTypeParser(final JSONArray creativeTypeJSONArray) {
        this(creativeTypeJSONArray, new LoggerFactory());
    }

    CreativeTypeParser(final JSONArray creativeTypeJSONArray, final LoggerFactory loggerFactory) {
        logger = loggerFactory.getLogger(TAG);

        // A null array leaves every flag false and creativeType null.
        if (creativeTypeJSONArray != null) {
            for (int i = 0; i < creativeTypeJSONArray.length(); i++) {
                try {
                    // One array can hold several codes. The flags only ever turn on, while
                    // creativeType is overwritten, so the last matching code wins: [1016, 1007]
                    // gives IMAGE_BANNER.
                    switch (creativeTypeJSONArray.getInt(i)) {
                    case 1003:
                        hasInterstitialFlag = true;
                        break;
                    case 1004:
                        hasInterstitialFlag = true;
                        break;
                    case 1014:
                        hasModelessFlag = true;
                        break;
                    case 1001:
                        hasImageFlag = true;
                        break;
                    case 1002:
                        hasImageFlag = true;
                        break;
                    case 1016:
                        creativeType = CreativeType.MRAID_1;
                        break;
                    case 1017:
                        creativeType = CreativeType.MRAID_2;
                        break;
                    case 1007:
                        creativeType = CreativeType.IMAGE_BANNER;
                        break;
                    case 1008:
                        creativeType = CreativeType.INTERSTITIAL;
                    default:
                        break;
                    }
                } catch (final JSONException e) {
                    logger.w("Unable to parse creative type: %s", e.getMessage());
                }
            }
        }
    }
}
