package co.dorrilia.utility;

import android.util.LruCache;

import java.nio.ByteBuffer;

/**
 * In-memory LRU cache of downloaded GIF bytes keyed by image url, bounded to 1/8 of the max heap
 * (the same limit the GIF download checks a body against).
 */
public class DrawableMemoryCache extends LruCache<String, ByteBuffer>
{
    public DrawableMemoryCache(int maxBytes)
    {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String url, ByteBuffer buffer)
    {
        return buffer.capacity();
    }

    /**
     * Static access to the app's one cache.
     */
    public static class DrawableMemoryCacheUtils
    {
        private static final DrawableMemoryCache _cache = new DrawableMemoryCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));

        /**
         * Returns the cached bytes for url, or null when they are not (or no longer) cached.
         */
        public static ByteBuffer findCachedBitmapsForImageUri(String url)
        {
            return _cache.get(url);
        }

        /**
         * Puts the bytes downloaded for url into the cache, replacing an earlier entry.
         */
        public static void addFromCache(String url, ByteBuffer buffer)
        {
            _cache.put(url, buffer);
        }
    }
}
