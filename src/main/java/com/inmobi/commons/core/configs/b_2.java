package com.inmobi.commons.core.configs;

/**
 * The config component: fills a config with the values it holds (InMobi's config server is not here,
 * so it holds the defaults) and tells the listener, when one is given.
 */
public final class b_2 {
    private static final b_2 instance = new b_2();

    private final h values = new h();

    public interface b {
        void a(h config);
    }

    public static b_2 a() {
        return instance;
    }

    public final void a(h config, b listener) {
        config.a = this.values.a;
        config.g = this.values.g;
        if (listener != null) {
            listener.a(config);
        }
    }
}
