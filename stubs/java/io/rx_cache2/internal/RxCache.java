// Stand-in for RxCache (io.rx_cache2): RxCache and its Builder. No service in this app is cached through it.
package io.rx_cache2.internal;

public class RxCache {
    public static class Builder {
        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpired) {
            return this;
        }
    }
}
