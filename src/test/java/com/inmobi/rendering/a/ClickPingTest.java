/*
 * Drives the three click ping threads against a loopback HTTP server and a Robolectric WebView.
 * The server records each request's method and X-Click-Id header, and stop shuts it down after
 * each test. run waits up to ten seconds for the thread, so assertions see the finished ping.
 */
package com.inmobi.rendering.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.inmobi.commons.core.a.Telemetry;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClickPingTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** A loopback server answering each request with status; returns the url of its /click path. */
    private String serve(final int status) throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back for the url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/click", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Click-Id"));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void run(final Thread thread) throws InterruptedException {
        thread.start();
        thread.join(10000);
    }

    @Test
    public void clickIsPingedWithOneGet() throws Exception {
        run(new HttpPingThread(new ClickPinger(RuntimeEnvironment.getApplication()), serve(200), false));
        // No header was sent, so getFirst gives null and the entry reads "GET null". A single
        // request shows that a 200 stops further attempts.
        assertEquals(Collections.singletonList("GET null"), requests);
    }

    @Test
    public void clickHeadersAreSentWithTheGet() throws Exception {
        run(new HttpPingWithHeadersThread(new ClickPinger(RuntimeEnvironment.getApplication()), serve(204), Collections.singletonMap("X-Click-Id", "42")));
        assertEquals(Collections.singletonList("GET 42"), requests);
    }

    @Test
    public void failedPingIsRetriedThenRecordedByTelemetry() throws Exception {
        run(new HttpPingWithHeadersThread(new ClickPinger(RuntimeEnvironment.getApplication()), serve(500), Collections.emptyMap()));
        // A 500 counts as a failure, so every attempt is used (retries plus one), and the final
        // error is recorded once under Telemetry's tag.
        assertEquals(ClickPinger.config.maxRetries + 1, requests.size());
        assertEquals(1, ShadowLog.getLogsForTag(Telemetry.TAG).size());
    }

    @Test
    public void clickIsLoadedInAWebViewOnTheMainThread() throws Exception {
        final String url = serve(200);
        final ClickPinger pinger = new ClickPinger(RuntimeEnvironment.getApplication());
        run(new WebViewPingThread(pinger, url, false));
        // The load is posted to the main looper, which must run before the WebView exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(pinger.webView).getLastLoadedUrl());
        // The url goes to the WebView rather than through HttpURLConnection, so the server records
        // nothing.
        assertTrue(requests.isEmpty());
    }
}
