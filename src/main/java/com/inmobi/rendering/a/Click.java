package com.inmobi.rendering.a;

import java.util.Collections;
import java.util.Map;

/**
 * A click to ping: its url, the headers of an HTTP ping, whether it is pinged in a WebView,
 * and how many attempts it may take.
 */
final class Click {
    final String url;
    final Map<String, String> headers;
    final boolean flag;
    final boolean inWebView;
    final int maxAttempts;

    /**
     * An empty map stands for no headers, so the header loop in pingOverHttp can always run over
     * it.
     */
    Click(String url, boolean flag, boolean inWebView, int maxAttempts) {
        this(url, Collections.<String, String>emptyMap(), flag, inWebView, maxAttempts);
    }

    /**
     * A click built with headers is always an HTTP ping, never a WebView load.
     */
    Click(String url, Map<String, String> headers, boolean flag, int maxAttempts) {
        this(url, headers, flag, false, maxAttempts);
    }

    private Click(String url, Map<String, String> headers, boolean flag, boolean inWebView, int maxAttempts) {
        this.url = url;
        this.headers = headers;
        this.flag = flag;
        this.inWebView = inWebView;
        this.maxAttempts = maxAttempts;
    }
}
