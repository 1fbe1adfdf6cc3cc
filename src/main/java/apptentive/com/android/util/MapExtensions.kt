package apptentive.com.android.util

/**
 * Returns an value of [this] map associated with the specified [key] or throws an exception.
 */
fun Map<String, Any?>.getString(key: String): String =
    this.optString(key) ?: throw MissingKeyException(key)

/**
 * Returns an value of [this] map associated with the specified [key] or [defaultValue].
 */
fun Map<String, Any?>.optString(key: String, defaultValue: String? = null): String? =
    this[key]?.toString() ?: defaultValue


/**
 * Returns an value of [this] map associated with the specified [key] or [defaultValue].
 */
fun Map<String, Any?>.optInt(key: String, defaultValue: Int): Int =
    when (val item = this[key]) {
        is Int -> item
        is Double -> item.toInt()
        else -> defaultValue
    }

/**
 * Returns an value of [this] map associated with the specified [key] or [defaultValue].
 */
fun Map<String, Any?>.optBoolean(key: String, defaultValue: Boolean = false): Boolean =
    this[key] as? Boolean ?: defaultValue

/**
 * returns a map contained within [this] map or throws an exception.
 */
fun Map<String, Any?>.getMap(key: String): Map<*, *> =
    this.optMap(key) ?: throw MissingKeyException(key)

/**
 * returns a map contained within [this] map or [defaultValue].
 */
fun Map<String, Any?>.optMap(key: String, defaultValue: Map<*, *>? = null): Map<*, *>? =
    this[key] as? Map<*, *> ?: defaultValue

/**
 * returns a list contained within [this] map or throws an exception.
 */
fun Map<String, Any?>.getList(key: String): List<*> =
    this.optList(key) ?: throw MissingKeyException(key)

/**
 * returns a list contained within [this] map or [defaultValue].
 */
fun Map<String, Any?>.optList(key: String, defaultValue: List<*>? = null): List<*>? =
    this[key] as? List<*> ?: defaultValue
