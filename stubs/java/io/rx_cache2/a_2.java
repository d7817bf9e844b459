// Stand-in for RxCache (io.rx_cache2): DynamicKey, a cache key parameter type.
package io.rx_cache2;

public class a_2 {
}
