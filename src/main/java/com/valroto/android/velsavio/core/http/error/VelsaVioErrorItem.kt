/*
 * Wraps an exception, either with ErrorItem details in HttpErrorItem or on its own in
 * GenericErrorItem.
 */
package com.valroto.android.velsavio.core.http.error

sealed class VelsaVioErrorItem(val exception: Exception) {

    class HttpErrorItem(
        val errorItem: ErrorItem,
        exception: Exception
    ) : VelsaVioErrorItem(exception)

    class GenericErrorItem(exception: Exception) : VelsaVioErrorItem(exception)
}
