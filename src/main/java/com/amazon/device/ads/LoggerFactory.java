/*
 * Hands out a new Logger on each call, so loggers with the same tag are separate objects.
 */
package com.amazon.device.ads;

class LoggerFactory {
    Logger getLogger(final String tag) {
        return new Logger(tag);
    }
}
