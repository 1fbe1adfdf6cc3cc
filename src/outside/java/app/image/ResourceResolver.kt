package app.image

import C.h_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import java.util.Locale

/**
 * Resolves resource URIs to Android resource IDs.
 */
class ResourceResolver private constructor() {

    /**
     * Guarded by this instance's monitor. Keys are normalized names, and misses are stored as 0.
     */
    private val cache: MutableMap<String, Int> = HashMap()

    @Synchronized
    fun clearCache() {
        cache.clear()
    }

    fun loadDrawable(context: Context, resourceName: String?): Drawable? {
        val resId = resolveResourceId(context, resourceName)
        if (resId > 0) {
            return h_2.f(context.resources, resId, null)
        }
        return null
    }

    /**
     * Resolves the resource ID for the given context and resource name.
     */
    fun resolveResourceId(context: Context, resourceName: String?): Int {
        // 0 means unresolved, and callers treat any value at or below 0 that way.
        if (resourceName.isNullOrEmpty()) {
            return 0
        }
        // Example: "My-Icon" becomes "my_icon".
        val name = resourceName.lowercase(Locale.ROOT).replace("-", "_")
        try {
            // A numeric name is used as the ID directly, without lookup or caching.
            return name.toInt()
        } catch (e: NumberFormatException) {
            // Not a numeric id, look it up by name below
        }
        synchronized(this) {
            // Cached misses are not looked up again until clearCache.
            return cache[name] ?: resolveIdentifier(context, name)
        }
    }

    /**
     * Resolves the URI for the given context and resource name.
     */
    fun resolveUri(context: Context, resourceName: String?): Uri {
        val resId = resolveResourceId(context, resourceName)
        if (resId > 0) {
            // Builds a URI with scheme res and the ID as its path.
            return Uri.Builder()
                .scheme("res")
                .path(resId.toString())
                .build()
        }
        // Returns Uri.EMPTY rather than null when nothing resolves.
        return Uri.EMPTY
    }

    /**
     * Writes the cache, so it must only run under the lock in resolveResourceId.
     */
    private fun resolveIdentifier(context: Context, resourceName: String): Int {
        // Attempt to find the resource identifier in the 'drawable' resource type if it wasn't cached
        val id = context.resources
            .getIdentifier(resourceName, "drawable", context.packageName)
        cache[resourceName] = id
        return id
    }

    companion object Factory {
        /**
         * One shared resolver, so every caller shares the same cache.
         */
        private val resolver = ResourceResolver()

        @JvmStatic
        val instance: ResourceResolver
            get() = resolver
    }
}
