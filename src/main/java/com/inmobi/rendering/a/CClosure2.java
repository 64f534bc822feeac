package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class CClosure2 extends Thread {
    final c owner;
    final String url;
    final Map headers;
    final boolean flag;

    CClosure2(c owner, String url, Map headers) {
        this.owner = owner;
        this.url = url;
        this.headers = headers;
        this.flag = true;
    }

    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b_2.a().a(config, null);
            if (!config.g) {
                a_2 click = new a_2(this.url, this.headers, this.flag, c.j.a + 1);
                new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
                c.access$3800(this.owner, click);
            }
        } catch (Exception e) {
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
            com.inmobi.commons.core.a.a_2.a().a(new com.inmobi.commons.core.e.a_2(e));
        }
    }
}
