package app.image

import android.content.Context
import android.net.Uri
import app.imagecache.CacheControl
import java.util.Objects

/**
 * Information about a source image.
 *
 * @property uri URI for the source image
 * @property source original source string
 * @property weight area relative weight of the image based on the source width and height
 * @property isFallback true if the source had no URI scheme and was resolved as a resource name
 * @property cacheControl The caching strategy to be used when requesting the image.
 */
open class ImageSource @JvmOverloads constructor(
    context: Context,
    val source: String?,
    width: Double = 0.0,
    height: Double = 0.0,
    val cacheControl: CacheControl = CacheControl.DEFAULT
) {
    /**
     * Assigned once in init from parseUri, which also decides isFallback.
     */
    open val uri: Uri?
    val weight: Double

    /**
     * Declared before the init block so this false is assigned first and parseUri can then set it
     * to true; placed after init, it would reset the flag.
     */
    private var fallback: Boolean = false

    open val isFallback: Boolean
        get() = fallback

    init {
        uri = parseUri(context)
        // Area of the source, e.g. 100 x 50 gives 5000.0; the 0.0 defaults give 0.0.
        weight = width * height
    }

    private fun parseUri(context: Context): Uri? {
        try {
            val uri = Uri.parse(source)
            // A schemeless string such as my_resource_name or 123 is resolved as a resource name.
            return if (uri.getScheme() != null) {
                // If it's got a scheme assume it’s a valid URI Ex: res:, file:
                uri
            } else {
                // We don't have a valid URI so assume it's a resource identifier Ex: my_resource_name, 123
                resolveResourceUri(context)
            }
        } catch (e: NullPointerException) {
            // Uri.parse throws on a null source, which then resolves to Uri.EMPTY and is marked as
            // a fallback.
            return resolveResourceUri(context)
        }
    }

    private fun resolveResourceUri(context: Context): Uri? {
        fallback = true
        // Try to resolve the resource ID and return the constructed URI
        return ResourceResolver.instance.resolveUri(context, source)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ImageSource
        // compareTo is used for weight so equality agrees with the boxed Double in hashCode, NaN
        // included.
        return (other.weight.compareTo(weight)) == 0 &&
                isFallback == other.isFallback &&
                uri == other.uri &&
                source == other.source &&
                cacheControl == other.cacheControl
    }

    override fun hashCode(): Int {
        return Objects.hash(uri, source, weight, isFallback, cacheControl)
    }

    companion object Factory {
        // Base64 encoded 1x1 png
        private const val PLACEHOLDER: String =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="

        /**
         * Creates a placeholder [ImageSource].
         */
        fun createPlaceholder(context: Context): ImageSource {
            // Zero weight.
            return ImageSource(context, PLACEHOLDER, 0.0, 0.0)
        }
    }
}
