package com.amazon.device.ads;

/**
 * MetricsEvent carries an encoded metrics payload to be sent out.
 */
class MetricsEvent {
    private String payload;

    void setPayload(final String payload) {
        this.payload = payload;
    }

    static class Builder {
        MetricsEvent build() {
            return new MetricsEvent();
        }
    }
}
