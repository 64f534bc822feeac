package com.inmobi.rendering.a;

import java.util.Collections;
import java.util.Map;

/**
 * A click to ping: its url b, the headers c of an HTTP ping, whether it is pinged in a WebView (e),
 * and how many attempts f it may take.
 */
final class a_2 {
    final String b;
    final Map<String, String> c;
    final boolean d;
    final boolean e;
    final int f;

    a_2(String url, boolean flag, boolean pingInWebView, int maxAttempts) {
        this(url, Collections.<String, String>emptyMap(), flag, pingInWebView, maxAttempts);
    }

    a_2(String url, Map<String, String> headers, boolean flag, int maxAttempts) {
        this(url, headers, flag, false, maxAttempts);
    }

    private a_2(String url, Map<String, String> headers, boolean flag, boolean pingInWebView, int maxAttempts) {
        this.b = url;
        this.c = headers;
        this.d = flag;
        this.e = pingInWebView;
        this.f = maxAttempts;
    }
}
