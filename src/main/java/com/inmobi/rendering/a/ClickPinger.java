package com.inmobi.rendering.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.inmobi.commons.core.configs.ClickConfig;
import com.inmobi.commons.core.configs.ConfigComponent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The click pinger: owns the click threads and pings each click they hand it, over HTTP or in a WebView.
 */
public final class ClickPinger {
    /**
     * Shared by every ping thread and filled once when the class loads; maxRetries is always read
     * from here, not from the thread's own fill.
     */
    static final ClickConfig config = new ClickConfig();

    static {
        // Runs before any ping can start. No listener is needed, because fill sets the fields
        // directly.
        ConfigComponent.getInstance().fill(config, null);
    }

    private final Context context;
    WebView webView;

    public ClickPinger(Context context) {
        this.context = context;
    }

    /**
     * A WebView click is only posted to the main thread, so this returns before the page loads and
     * throws nothing for it.
     */
    static void ping(ClickPinger owner, Click click) throws IOException {
        if (click.inWebView) {
            owner.loadInWebView(click);
        } else {
            owner.pingOverHttp(click);
        }
    }

    /**
     * Pings the click over HTTP until the server answers with a non-error status or the click's attempts
     * are spent; the last error then reaches the caller.
     */
    final void pingOverHttp(Click click) throws IOException {
        // Only the last failure is kept; earlier ones are dropped.
        IOException error = null;
        // A maxAttempts of 0 or less sends no request and returns without error.
        for (int attempt = 0; attempt < click.maxAttempts; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(click.url).openConnection();
            try {
                for (Map.Entry<String, String> header : click.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // Headers must be set before this line, because getResponseCode sends the request.
                int status = connection.getResponseCode();
                // A status below 400, success or redirect, ends the pinging; a 4xx or 5xx status
                // counts as a failed attempt.
                if (status < 400) {
                    return;
                }
                error = new IOException("Click ping to " + click.url + " failed with status " + status);
            } catch (IOException e) {
                error = e;
            } finally {
                // Each attempt opens its own connection and closes it, whether the attempt
                // succeeds or fails.
                connection.disconnect();
            }
        }
        // Whenever at least one attempt ran, error is set here, because every path that does not
        // return sets it.
        if (error != null) {
            throw error;
        }
    }

    /**
     * Loads the click's url in a WebView on the main thread.
     */
    final void loadInWebView(final Click click) {
        // A WebView must be made and used on the main thread, and the ping threads are not that
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                webView = new WebView(context);
                webView.loadUrl(click.url);
            }
        });
    }
}
