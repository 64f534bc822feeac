package com.inmobi.rendering.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.inmobi.commons.core.configs.b_2;
import com.inmobi.commons.core.configs.h;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The click pinger: owns the click threads and pings each click they hand it, over HTTP or in a WebView.
 */
public final class c {
    static final h j = new h();

    static {
        b_2.a().a(j, null);
    }

    private final Context k;
    WebView l;

    public c(Context context) {
        this.k = context;
    }

    static void access$3800(c owner, a_2 click) throws IOException {
        if (click.e) {
            owner.b(click);
        } else {
            owner.a(click);
        }
    }

    /**
     * Pings the click over HTTP until the server answers with a non-error status or the click's attempts
     * are spent; the last error then reaches the caller.
     */
    final void a(a_2 click) throws IOException {
        IOException error = null;
        for (int attempt = 0; attempt < click.f; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(click.b).openConnection();
            try {
                for (Map.Entry<String, String> header : click.c.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int status = connection.getResponseCode();
                if (status < 400) {
                    return;
                }
                error = new IOException("Click ping to " + click.b + " failed with status " + status);
            } catch (IOException e) {
                error = e;
            } finally {
                connection.disconnect();
            }
        }
        if (error != null) {
            throw error;
        }
    }

    /**
     * Loads the click's url in a WebView on the main thread.
     */
    final void b(final a_2 click) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                c.this.l = new WebView(c.this.k);
                c.this.l.loadUrl(click.b);
            }
        });
    }
}
