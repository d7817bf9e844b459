// Stand-in for RxCache (io.rx_cache2): RxCache and its Builder. No service in this app is cached through it.
package io.rx_cache2.internal;

public class a_2 {
    public static class a_3 {
        /** useExpiredDataIfLoaderNotAvailable(boolean). */
        public a_3 aq(boolean useExpired) {
            return this;
        }
    }
}
