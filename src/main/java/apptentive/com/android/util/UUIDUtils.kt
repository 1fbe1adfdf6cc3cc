package apptentive.com.android.util

import java.util.UUID

/**
 * Generates a UUID
 *
 * @return the UUID as a string.
 */
fun generateUUID(): String = UUID.randomUUID().toString()
