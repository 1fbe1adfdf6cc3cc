package apptentive.com.android.util

/**
 * Written for MapExtensions (no served Apptentive build holds it): what its get functions throw
 * when the map has no value for the key.
 */
class MissingKeyException(key: String) : Exception("Missing key: $key")
