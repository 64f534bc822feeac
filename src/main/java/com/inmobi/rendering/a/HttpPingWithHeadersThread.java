/*
 * Pings one click over HTTP with extra request headers on its own thread, always with the flag
 * set. Unless pinging is disabled, it hands the click to ClickPinger.ping. Any exception,
 * including the error left by the last failed attempt, becomes a Telemetry error event.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.a.Telemetry;
import com.inmobi.commons.core.configs.ClickConfig;
import com.inmobi.commons.core.configs.ConfigComponent;
import com.inmobi.commons.core.e.ErrorEvent;

import java.util.Map;

final class HttpPingWithHeadersThread extends Thread {
    final ClickPinger owner;
    final String url;
    final Map headers;
    final boolean flag;

    HttpPingWithHeadersThread(ClickPinger owner, String url, Map headers) {
        this.owner = owner;
        this.url = url;
        this.headers = headers;
        this.flag = true;
    }

    public final void run() {
        try {
            ClickConfig config = new ClickConfig();
            ConfigComponent.getInstance().fill(config, null);
            if (!config.pingingDisabled) {
                Click click = new Click(this.url, this.headers, this.flag, ClickPinger.config.maxRetries + 1);
                ClickPinger.ping(this.owner, click);
            }
        } catch (Exception e) {
            // A ping that fails on every attempt ends here as exactly one Telemetry record.
            Telemetry.getInstance().record(new ErrorEvent(e));
        }
    }
}
