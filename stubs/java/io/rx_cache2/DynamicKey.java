// Stand-in for RxCache (io.rx_cache2): a cache key parameter type.
package io.rx_cache2;

public class DynamicKey {
}
