package com.inmobi.rendering.a;

import com.inmobi.commons.core.configs.h;

public final class CClosure extends Thread {
    final c owner;
    final String url;
    final boolean flag;

    public CClosure(c owner, String url, boolean flag) {
        this.owner = owner;
        this.url = url;
        this.flag = flag;
    }

    public final void run() {
        try {
            h config = new h();
            com.inmobi.commons.core.configs.b_2.a().a(config, null);
            if (!config.g) {
                a_2 click = new a_2(this.url, this.flag, false, c.j.a + 1);
                new StringBuilder("Received click (").append(click.b).append(") for pinging over HTTP");
                c.access$3800(this.owner, click);
            }
        } catch (Exception e) {
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(e.getMessage());
        }
    }
}
