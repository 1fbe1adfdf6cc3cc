package app.image

import W4.y_2
import app.imagecache.CacheControl
import kotlin.math.abs

/**
 * Handles the process of choosing the source image that most appropriately fits the destination dimensions.
 */
object ImageSourceChooser {

    /**
     * Gets the closest matching source for the destination size. The returned pair contains the matched source
     * and an optional fallback source that is already held in the image cache.
     */
    @JvmStatic
    fun choose(
        width: Int,
        height: Int,
        sources: List<ImageSource>
    ): SourcePair {
        // A scale of 1.0 compares against the plain destination area.
        return chooseScaled(width, height, sources, 1.0)
    }

    /**
     * Gets the closest matching source for the destination size scaled by [scale].
     * The returned pair contains the matched source and an optional fallback source
     * that is already held in the image cache.
     */
    @JvmStatic
    fun chooseScaled(
        width: Int,
        height: Int,
        sources: List<ImageSource>,
        scale: Double
    ): SourcePair {
        if (sources.isEmpty()) {
            return SourcePair(null, null)
        }

        // A single source is returned before the size check, even for a zero or negative size.
        if (sources.size == 1) {
            return SourcePair(sources[0], null)
        }

        // A zero area would make every weight ratio below divide by zero.
        if (width <= 0 || height <= 0) {
            return SourcePair(null, null)
        }

        val cache = y_2.l().j()

        val dest = (width * height).toDouble()
        val scaledDest = dest * scale

        var minDiff = Double.MAX_VALUE
        var closest: ImageSource? = null
        var cacheMinDiff = Double.MAX_VALUE
        var cacheClosest: ImageSource? = null

        for (src in sources) {
            // Relative distance from the scaled area: 5000 against 10000 gives 0.5, and 20000
            // gives 1.0. Strict comparison keeps the first source on ties.
            val diff = abs(1.0 - src.weight / scaledDest)
            if (diff < minDiff) {
                minDiff = diff
                closest = src
            }
            if (diff < cacheMinDiff) {
                // Sources marked RELOAD are never offered as the cached fallback.
                if (src.cacheControl != CacheControl.RELOAD && (cache.t(src.uri)
                            || cache.v(src.uri))
                ) {
                    cacheMinDiff = diff
                    cacheClosest = src
                }
            }
        }
        // Only return a fallback if it's different from the real match.
        val fallback =
            if (cacheClosest == null || closest == null || cacheClosest.source != closest.source) cacheClosest else null
        return SourcePair(closest, fallback)
    }

    /**
     * A pair of image sources used to return both the best source and the best fallback.
     */
    class SourcePair(@JvmField val closest: ImageSource?, @JvmField val fallback: ImageSource?)

}
