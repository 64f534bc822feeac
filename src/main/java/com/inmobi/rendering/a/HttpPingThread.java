/*
 * Pings one click over HTTP on its own thread. Unless the filled config disables pinging, it
 * builds a click not meant for a WebView and passes it to ClickPinger.ping; any exception ends the
 * thread silently.
 */
package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.ClickConfig;
import com.inmobi.commons.core.configs.ConfigComponent;

public final class HttpPingThread extends Thread {
    final ClickPinger owner;
    final String url;
    final boolean flag;

    public HttpPingThread(ClickPinger owner, String url, boolean flag) {
        this.owner = owner;
        this.url = url;
        this.flag = flag;
    }

    public final void run() {
        try {
            ClickConfig config = new ClickConfig();
            ConfigComponent.getInstance().fill(config, null);
            if (!config.pingingDisabled) {
                // The attempt count is ClickPinger's static retry count plus one, so the default
                // of 3 retries allows up to 4 requests.
                Click click = new Click(this.url, this.flag, false, ClickPinger.config.maxRetries + 1);
                ClickPinger.ping(this.owner, click);
            }
        } catch (Exception e) {
        }
    }
}
