// Stand-in for MVPArt (me.jessyan.art): kinds of cache, each with its size.
package me.jessyan.art.integration.cache;

public enum CacheType {
    EXTRAS(500), ACTIVITY_CACHE(80), FRAGMENT_CACHE(80);

    /** Most entries kept, besides the IntelligentCache "Keep=" ones. */
    public final int size;

    CacheType(int size) {
        this.size = size;
    }
}
