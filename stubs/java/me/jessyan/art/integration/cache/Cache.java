// Stand-in for MVPArt (me.jessyan.art): a key-value cache.
package me.jessyan.art.integration.cache;

import android.support.annotation.Nullable;

public interface Cache<K, V> {
    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    interface Factory {
        Cache build(CacheType type);
    }
}
