package com.inmobi.commons.core.configs;

/**
 * The config component: fills a config with the values it holds (InMobi's config server is not here,
 * so it holds the defaults) and tells the listener, when one is given.
 */
public final class ConfigComponent {
    private static final ConfigComponent instance = new ConfigComponent();

    private final ClickConfig values = new ClickConfig();

    public interface Listener {
        void onConfigFilled(ClickConfig config);
    }

    public static ConfigComponent getInstance() {
        return instance;
    }

    /**
     * Copies each field into the caller's config, so later changes to that config never reach the
     * held values; the listener may be null.
     */
    public final void fill(ClickConfig config, Listener listener) {
        config.maxRetries = this.values.maxRetries;
        config.pingingDisabled = this.values.pingingDisabled;
        if (listener != null) {
            listener.onConfigFilled(config);
        }
    }
}
