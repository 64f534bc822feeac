/*
 * URL-encodes for form data; for example, "a b&c" becomes "a+b%26c".
 */
package com.amazon.device.ads;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class UrlEncoder {
    /**
     * Form-encodes a string as UTF-8.
     */
    static String encode(final String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this rethrow is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
