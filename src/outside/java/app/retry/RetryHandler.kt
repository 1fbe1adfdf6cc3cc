/*
 * Decides whether a failed call gets another attempt under TokenManager's retry policy, suspending
 * for a backoff before answering yes; the caller-supplied retry count sets both the cap and the
 * delay.
 */
package app.retry

import android.util.Log
import auth.TokenManager
import kotlinx.coroutines.delay
import network.HttpResponseException
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class RetryHandler(
    val maxRetries: Int = 3,
    val httpCodesToRetry: List<IntRange> = listOf(500..599),
) : TokenManager.RetryPolicy {

    override suspend fun shouldRetry(exception: Exception, retryCount: Int): Boolean {
        Log.d("RetryHandler", "Exception: ${exception.message}, Retry Count: $retryCount")

        if (exception is HttpResponseException) {
            // Other exception types skip this range filter, and a rejected HTTP error returns
            // false before the count is checked.
            if (httpCodesToRetry.any { exception.response?.F() in it }.not()) {
                Log.d("RetryHandler", "Non-retriable exception (code not in 500-599). No retry.")
                return false
            }
        }

        // With the default of 3, counts 0 to 2 retry and count 3 stops.
        if (retryCount >= maxRetries) {
            Log.d("RetryHandler", "Max retry count exceeded. No more retries.")
            return false // 最大重試次數已達上限
        }

        // Counts 0, 1 and 2 give 1, 2 and 4 seconds.
        val delayTime: Duration = 2.0.pow(retryCount).toLong().seconds // 指數回退公式
        Log.d("RetryHandler", "Performing exponential backoff. Delay time: ${delayTime.inWholeSeconds} seconds")

        delay(delayTime) // 非阻塞延遲

        Log.d("RetryHandler", "Retrying...")
        return true
    }
}
