/*
 * Sealed outcome: success carries data; error carries data and throwable.
 */
package apptentive.com.android.util

internal sealed class Result {
    data class Success(val data: Any) : Result()
    data class Error(val data: Any, val error: Throwable) : Result()
}
