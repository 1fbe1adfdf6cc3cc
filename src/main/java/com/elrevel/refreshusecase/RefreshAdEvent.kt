/*
 * Event payload with an ad name and a force flag, compared by value as a data class.
 */
package com.elrevel.refreshusecase

data class RefreshAdEvent(
    val adName: String,
    val force: Boolean
)
