// Stand-in for MVPArt (me.jessyan.art): IntelligentCache, an LRU cache whose "Keep=" keys are never evicted.
package me.jessyan.art.integration.cache;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

public class IntelligentCache<V> implements Cache<String, V> {
    private static final String KEEP = "Keep=";
    private final Map<String, V> kept = new HashMap<>();
    private final LruCache<String, V> lru;

    public IntelligentCache(int size) {
        lru = new LruCache<>(size);
    }

    /** The key under which an entry is kept for good. */
    public static String getKeyOfKeep(String key) {
        return KEEP + key;
    }

    @Override
    public synchronized V get(String key) {
        return key.startsWith(KEEP) ? kept.get(key) : lru.get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return key.startsWith(KEEP) ? kept.put(key, value) : lru.put(key, value);
    }
}
